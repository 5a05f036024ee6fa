// Stand-in for Minecraft 1.20.1: a named way of drawing (vertex format, primitive mode, composed state).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {
    /**
     * This type is built with no shards, while Minecraft's gui overlay type composes at least a
     * shader and translucent transparency.
     */
    private static final RenderType GUI_OVERLAY = m_173215_("gui_overlay", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_110691_(false));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;

    /**
     * The crumbling and sorting flags and both state runnables are dropped in this stub, while
     * Minecraft keeps them and runs the runnables around drawing.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    public static RenderType m_286086_() {
        return GUI_OVERLAY;
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    @Override
    public String toString() {
        return f_110133_ + "[" + format + ", " + mode + ", " + bufferSize + "]";
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
            this.state = state;
        }

        @Override
        public String toString() {
            return super.toString() + state.states;
        }
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard shard) {
                states.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173292_(ShaderStateShard shader) {
                return add(shader);
            }

            public CompositeStateBuilder m_173290_(EmptyTextureStateShard texture) {
                return add(texture);
            }

            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) {
                return add(transparency);
            }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) {
                return add(writeMask);
            }

            /**
             * The outline flag is ignored here; in Minecraft it decides the composite state's
             * outline property.
             */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states));
            }
        }
    }
}
