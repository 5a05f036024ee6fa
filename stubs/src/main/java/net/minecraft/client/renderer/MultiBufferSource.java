// Stand-in for Minecraft 1.20.1: hands out one vertex buffer per render type; the buffers keep what is drawn.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        // The vertices drawn so far, per render type, in the order the types were first used.
        public final Map<RenderType, BufferBuilder> batches = new LinkedHashMap<>();

        @Override
        public BufferBuilder m_6299_(RenderType renderType) {
            return batches.computeIfAbsent(renderType, type -> new BufferBuilder());
        }
    }
}
