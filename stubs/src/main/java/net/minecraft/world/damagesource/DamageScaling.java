// Stand-in for Minecraft 1.20.1: when damage scales with difficulty.
package net.minecraft.world.damagesource;

import net.minecraft.util.StringRepresentable;

public enum DamageScaling implements StringRepresentable {
    NEVER("never"),
    WHEN_CAUSED_BY_LIVING_NON_PLAYER("when_caused_by_living_non_player"),
    ALWAYS("always");

    public static final StringRepresentable.EnumCodec<DamageScaling> CODEC = StringRepresentable.m_216439_(DamageScaling::values);
    private final String id;

    DamageScaling(String id) {
        this.id = id;
    }

    @Override
    public String m_7912_() {
        return id;
    }
}
