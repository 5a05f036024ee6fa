// Stand-in for Minecraft 1.20.1: the hurt effect a damage type plays.
package net.minecraft.world.damagesource;

import net.minecraft.util.StringRepresentable;

public enum DamageEffects implements StringRepresentable {
    /**
     * Vanilla's thorns, drowning, poking, freezing won't parse here.
     */
    HURTING("hurting"),
    BURNING("burning");

    public static final StringRepresentable.EnumCodec<DamageEffects> CODEC = StringRepresentable.m_216439_(DamageEffects::values);
    private final String id;

    DamageEffects(String id) {
        this.id = id;
    }

    @Override
    public String m_7912_() {
        return id;
    }
}
