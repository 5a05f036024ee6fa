// Stand-in for Minecraft 1.20.1: the game's random numbers, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    Random random();

    static RandomSource m_216327_() {
        Random random = new Random();
        return () -> random;
    }

    default int m_188502_() {
        return random().nextInt();
    }

    default int m_188503_(int bound) {
        return random().nextInt(bound);
    }

    /** From origin up to bound, bound left out. */
    default int m_216339_(int origin, int bound) {
        return origin + random().nextInt(bound - origin);
    }

    default float m_188501_() {
        return random().nextFloat();
    }
}
