// Stand-in for Minecraft 1.20.1: reads the channels of a packed colour.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        public static int m_13655_(int color) {
            return color >>> 24;
        }

        public static int m_13665_(int color) {
            return color >> 16 & 255;
        }

        public static int m_13667_(int color) {
            return color >> 8 & 255;
        }

        public static int m_13669_(int color) {
            return color & 255;
        }
    }
}
