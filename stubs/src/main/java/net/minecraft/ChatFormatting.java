// Stand-in for Minecraft 1.20.1: the chat colours the mod uses, with their RGB values.
package net.minecraft;

public enum ChatFormatting {
    BLUE(0x5555FF),
    GREEN(0x55FF55),
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** getColor: the RGB value */
    public Integer m_126665_() {
        return color;
    }
}
