// Stand-in for Minecraft 1.20.1: collects finished vertices in a list instead of a GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    // Each vertex: x, y, z, red, green, blue, alpha, u, v, overlay u, overlay v, light u, light v, normal x, y, z.
    public final List<float[]> vertices = new ArrayList<>();
    private float[] building = new float[16];

    private BufferBuilder set(int at, float... values) {
        System.arraycopy(values, 0, building, at, values.length);
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return set(0, (float) x, (float) y, (float) z);
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return set(3, red, green, blue, alpha);
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return set(7, u, v);
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return set(9, u, v);
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return set(11, u, v);
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return set(13, x, y, z);
    }

    @Override
    public void m_5752_() {
        vertices.add(building);
        building = new float[16];
    }
}
