// Stand-in for Minecraft 1.20.1: named pieces of render state a render type is composed of.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected static final ShaderStateShard f_173068_ = new ShaderStateShard("beacon_beam_shader");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);

    protected final String f_110133_;

    /**
     * Only the name is kept. Unlike Minecraft, where each shard sets up and clears render state,
     * no shard in this stub sets up or clears anything.
     */
    public RenderStateShard(String name) {
        this.f_110133_ = name;
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String name) {
            super(name);
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state[color=" + writeColor + ", depth=" + writeDepth + "]");
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("no_texture");
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;

        /**
         * Blur and mipmap are ignored here, while Minecraft applies them as the texture's
         * filtering when the state is set up.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            this.texture = texture;
        }

        @Override
        public String toString() {
            return "texture[" + texture + "]";
        }
    }
}
