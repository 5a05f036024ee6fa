/*
 * Fixed sharpness tiers, each with a serialized name, a multiplier that rises from 0.5 at red to
 * 1.6 at cyan, and a display color.
 */
package com.syletia.attribute_adventure.registry;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum SharpnessSpec implements StringRepresentable {

    RED("red", 0.5f, 0xFF0000),
    ORANGE("orange", 0.75f, 0xFF9200),
    YELLOW("yellow", 1.0f, 0xFFFF00),
    GREEN("green", 1.05f, 0x00D200),
    BLUE("blue", 1.20f, 0x00FF),
    WHITE("white", 1.32f, 0xFFFFFF),
    PURPLE("purple", 1.45f, 0x6400FF),
    CYAN("cyan", 1.60f, 0x00FFFF);

    /**
     * Reads and writes tiers by their serialized name; for example "green" decodes to GREEN.
     */
    public static final EnumCodec<SharpnessSpec> CODEC = StringRepresentable.m_216439_(SharpnessSpec::values);

    public final String name;
    public final float multiplier;

    public final int color;

    SharpnessSpec(
            String name,
            float multiplier,
            int color
    ) {
        this.name = name;
        this.multiplier = multiplier;
        // Forces the top byte to 0xFF so every color is opaque: 0xFF9200 becomes 0xFFFF9200.
        this.color = color | 0xFF000000;
    }

    @NotNull
    @Override
    public String m_7912_() {
        return this.name;
    }
}
