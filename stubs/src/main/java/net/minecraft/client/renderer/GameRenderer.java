// Stand-in for Minecraft 1.20.1: draws a frame of the level by posting Forge's render events; no pixels.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Quaternionf;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    /**
     * Views the level from the local player's eyes: every other entity is placed relative to the camera and its
     * name tag event posted (full-bright light), then each stage of the level is posted.
     */
    public void m_109089_(float partialTick, PoseStack poseStack) {
        ClientLevel level = minecraft.f_91073_;
        if (level == null || minecraft.f_91074_ == null) return;
        mainCamera.m_90575_(minecraft.f_91074_, partialTick);
        Vec3 camera = mainCamera.m_90583_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf(mainCamera.m_253121_()).conjugate());
        for (Entity entity : level.m_104735_()) {
            if (entity == minecraft.f_91074_) continue;
            Vec3 pos = entity.m_20182_();
            poseStack.m_85836_();
            poseStack.m_85837_(pos.f_82479_ - camera.f_82479_, pos.f_82480_ - camera.f_82480_, pos.f_82481_ - camera.f_82481_);
            MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(entity, Component.m_237119_(), poseStack, buffers, 15728880, partialTick));
            poseStack.m_85849_();
        }
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick));
        }
        poseStack.m_85849_();
    }
}
