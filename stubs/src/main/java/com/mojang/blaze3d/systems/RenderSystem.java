// Stand-in for Minecraft 1.20.1: records the render state drawing code sets; there is no GPU.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static boolean blend;
    private static boolean depthTest;
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
