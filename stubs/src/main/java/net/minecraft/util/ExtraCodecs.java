// Stand-in for Minecraft 1.20.1: more codecs, here the bounded ints.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ExtraCodecs {
    public static final Codec<Integer> f_144628_ = atLeast(0);
    public static final Codec<Integer> f_144629_ = atLeast(1);

    private static Codec<Integer> atLeast(int min) {
        // The game's own error messages say non-negative or positive instead.
        return Codec.INT.comapFlatMap(i -> i >= min ? DataResult.success(i) : DataResult.error(() -> "Value must be at least " + min + ": " + i), i -> i);
    }
}
