/*
 * Keeps a list of floating damage numbers on the client and draws them in the world each frame.
 * add stamps each number with the level's current tick; onRenderLevel, at the after-particles
 * stage only, ages each entry from that stamp, raises and fades it, draws it facing the camera and
 * drops it once it reaches LIFETIME.
 */
package com.syletia.attribute_adventure.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "attribute_adventure", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DamageIndicatorRenderer {
    private static final float LIFETIME = 1.2f; // seconds
    private static final float RISE_SPEED = 0.6f; // blocks per second upward
    /**
     * A copy-on-write list lets onRenderLevel remove expired entries during its for-each, since
     * the loop walks a snapshot, and lets add append meanwhile without a
     * ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    private record Entry(double x, double y, double z, float amount, boolean critical, long spawnTick) {}

    /**
     * Returns without recording anything when no level is loaded, because each entry needs the
     * level's tick as its spawn time.
     */
    public static void add(double x, double y, double z, float amount, boolean critical) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        ENTRIES.add(new Entry(x, y, z, amount, critical, level.m_46467_()));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        Font font = mc.f_91062_;
        if (level == null || font == null) return;

        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        float partial = event.getPartialTick();
        long now = level.m_46467_();

        for (Entry e : ENTRIES) {
            // Age in seconds at 20 ticks per second, with the partial tick smoothing between
            // ticks: spawned at 100, now 110, partial 0.5 gives 10.5 / 20 = 0.525 s, so yOff is
            // 0.315, fade is 0.5625 and alpha is 143.
            float age = (now - e.spawnTick + partial) / 20.0f;
            if (age >= LIFETIME) {
                ENTRIES.remove(e);
                continue;
            }

            float yOff = age * RISE_SPEED;
            float fade = 1.0f - (age / LIFETIME);
            // The clamp matters because an age below zero (spawnTick ahead of now) would push fade
            // above 1. It stops at 4, since the font draws a lower alpha fully opaque.
            int alpha = Math.max(4, Math.min(255, (int)(255 * fade)));
            int baseColor = e.critical ? 0xFFC400 : 0xFFFFFF; // gold for critical
            int color = (alpha << 24) | (baseColor & 0x00FFFFFF);

            Component text = Component.m_237113_(String.valueOf(Math.round(e.amount)));
            float halfWidth = font.m_92852_(text) / 2f;

            pose.m_85836_();
            pose.m_85837_(e.x - camPos.f_82479_, e.y + yOff - camPos.f_82480_, e.z - camPos.f_82481_);
            // Rotating by the camera orientation turns the text toward the viewer; the negative x
            // and y scale then flips it so text laid out downward in screen space reads upright.
            pose.m_252781_(camera.m_253121_());
            float s = 0.025f;
            pose.m_85841_(-s, -s, s);

            // Shifts left by half the text width to centre it on the entry's position, and up by 9
            // units.
            pose.m_252880_(-halfWidth, -9, 0);
            font.m_272077_(text, 0, 0, color, false, pose.m_85850_().m_252922_(), buffer,
                    Font.DisplayMode.SEE_THROUGH, 0, 15728880);
            pose.m_85849_();
        }
    }
}
