/*
 * Draws a coloured beam over a dropped item as two open four-sided columns, an inner beam and a
 * wider, fainter glow, both sent to one render type built at class load. renderLootBeam fades the
 * beam when the client's f_91074_ entity is within 2 blocks, sets up the pose stack and calls the
 * two column methods, which emit quads through addVertex. Subclassing RenderType gives
 * createRenderType access to the inherited state shard fields.
 */
package com.syletia.attribute_adventure.client;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class LootBeamRenderer extends RenderType{
    private static final ResourceLocation LOOT_BEAM_TEXTURE = AttributeAdventureMod.makeId("textures/entity/loot_beam.png");
    /**
     * Declared after LOOT_BEAM_TEXTURE because static fields initialise in order; placed first,
     * createRenderType would read a null texture location.
     */
    private static final RenderType LOOT_BEAM_RENDERTYPE = createRenderType();

    private static final float BASE_BEAM_RADIUS = 0.05F;
    private static final float BASE_BEAM_HEIGHT = 1.5F;
    private static final float BASE_BEAM_ALPHA = 0.7F;

    public LootBeamRenderer(String pName, VertexFormat pFormat, VertexFormat.Mode pMode, int pBufferSize, boolean pAffectsCrumbling, boolean pSortOnUpload, Runnable pSetupState, Runnable pClearState) {
        super(pName, pFormat, pMode, pBufferSize, pAffectsCrumbling, pSortOnUpload, pSetupState, pClearState);
    }

    public static void renderLootBeam(
            PoseStack stack,
            MultiBufferSource buffer,
            float partialTick,
            long worldTime,
            ItemEntity item,
            int r, int g, int b) {

        float beamAlpha = BASE_BEAM_ALPHA;
        float distance = (float) Math.sqrt(Minecraft.m_91087_().f_91074_.m_20280_(item));

        // Within 2 blocks alpha scales with distance: at 1 block it is 0.7, and near 0.14 blocks
        // it drops to 0.1, where the early return skips drawing.
        if (distance < 2f) {
            beamAlpha *= distance;
        }

        if (beamAlpha <= 0.1f) return;

        float red = r / 255.0F;
        float green = g / 255.0F;
        float blue = b / 255.0F;

        float beamRadius = BASE_BEAM_RADIUS;
        float glowRadius = beamRadius * 1.4F;
        float beamHeight = BASE_BEAM_HEIGHT;

        // Two pushes: the inner level holds the rotation and lift for the beam only and is popped
        // before the glow, so the glow is lifted by 1 block again but not rotated; the outer pop
        // restores the caller's stack.
        stack.m_85836_();
        stack.m_85836_();
        // The tick count wraps every 40 ticks at 4.5 degrees per tick, so each cycle sweeps 180
        // degrees from -45; as the square column looks the same after every quarter turn, the wrap
        // shows no jump.
        float rotation = (worldTime % 40) + partialTick;
        stack.m_252781_(Axis.f_252436_.m_252977_(rotation * 4.5F - 45));
        stack.m_252880_(0.0F, 1.0F, 0.0F);

        renderBeamColumn(stack, buffer, red, green, blue, beamAlpha, beamHeight, beamRadius);

        stack.m_85849_();

        stack.m_252880_(0.0F, 1.0F, 0.0F);
        renderGlowColumn(stack, buffer, red, green, blue, beamAlpha * 0.4F, beamHeight, glowRadius);

        stack.m_85849_();
    }

    /**
     * Emits four quads from y=0 to height around a square whose corners sit halfRadius from the
     * axis at 0, 90, 180 and 270 degrees; with radius 0.05 the first quad spans (0.025, 0) to
     * about (0, 0.025). Only the left half of the texture is used, u running 0.5 to 0.
     */
    private static void renderBeamColumn(PoseStack stack, MultiBufferSource buffer,
                                         float red, float green, float blue,
                                         float alpha, float height, float radius) {
        PoseStack.Pose poseEntry = stack.m_85850_();
        Matrix4f pose = poseEntry.m_252922_();
        Matrix3f normal = poseEntry.m_252943_();

        VertexConsumer builder = buffer.m_6299_(LOOT_BEAM_RENDERTYPE);
        int segments = 4;

        float halfRadius = radius / 2.0F;

        for (int i = 0; i < segments; i++) {
            float angle1 = (float)(2.0 * Math.PI) * i / segments;
            float angle2 = (float)(2.0 * Math.PI) * (i + 1) / segments;

            float x1 = (float)Math.cos(angle1) * halfRadius;
            float z1 = (float)Math.sin(angle1) * halfRadius;
            float x2 = (float)Math.cos(angle2) * halfRadius;
            float z2 = (float)Math.sin(angle2) * halfRadius;

            // Vertices go top, bottom, bottom, top so each group of four forms one quad, as QUADS
            // mode needs, with v 0 at the top and 1 at the bottom.
            addVertex(builder, pose, normal, red, green, blue, alpha, height, x1, z1, 0.5F, 0.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, 0.0F, x1, z1, 0.5F, 1.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, 0.0F, x2, z2, 0.0F, 1.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, height, x2, z2, 0.0F, 0.0F);
        }
    }

    /**
     * Same geometry as renderBeamColumn but maps the full texture width, u from 1 to 0; with the
     * 0.07 radius passed in, corners sit 0.035 from the centre.
     */
    private static void renderGlowColumn(PoseStack stack, MultiBufferSource buffer,
                                         float red, float green, float blue,
                                         float alpha, float height, float radius) {
        PoseStack.Pose poseEntry = stack.m_85850_();
        Matrix4f pose = poseEntry.m_252922_();
        Matrix3f normal = poseEntry.m_252943_();

        VertexConsumer builder = buffer.m_6299_(LOOT_BEAM_RENDERTYPE);
        int segments = 4;

        float halfRadius = radius / 2.0F;

        for (int i = 0; i < segments; i++) {
            float angle1 = (float)(2.0 * Math.PI) * i / segments;
            float angle2 = (float)(2.0 * Math.PI) * (i + 1) / segments;

            float x1 = (float)Math.cos(angle1) * halfRadius;
            float z1 = (float)Math.sin(angle1) * halfRadius;
            float x2 = (float)Math.cos(angle2) * halfRadius;
            float z2 = (float)Math.sin(angle2) * halfRadius;

            addVertex(builder, pose, normal, red, green, blue, alpha, height, x1, z1, 1.0F, 0.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, 0.0F, x1, z1, 1.0F, 1.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, 0.0F, x2, z2, 0.0F, 1.0F);
            addVertex(builder, pose, normal, red, green, blue, alpha, height, x2, z2, 0.0F, 0.0F);
        }
    }

    /**
     * Takes y before x and z, so callers pass height or 0 first. Every vertex gets the same upward
     * normal, passed through the normal matrix, whichever face it belongs to.
     */
    private static void addVertex(VertexConsumer builder, Matrix4f pose, Matrix3f normal,
                                  float red, float green, float blue, float alpha,
                                  float y, float x, float z, float u, float v) {
        builder.m_252986_(pose, x, y, z)
                .m_85950_(red, green, blue, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    private static RenderType createRenderType() {
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
                .m_173292_(f_173068_)
                .m_173290_(new RenderStateShard.TextureStateShard(LOOT_BEAM_TEXTURE, false, false))
                .m_110685_(f_110139_)
                .m_110687_(f_110115_)
                .m_110691_(false);

        // Arguments follow the constructor's order: buffer size 256, no crumbling, sort on upload;
        // the texture shard above has blur and mipmaps off.
        return RenderType.m_173215_("loot_beam", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, true, state);
    }
}
