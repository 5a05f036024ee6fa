// Stand-in for Minecraft 1.20.1: applies the game packets the server sends to the client's player and level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A packet to the server: the local player's server side takes it at once, game and network sharing one thread. */
    public void send(Packet<ServerGamePacketListenerImpl> packet) {
        ServerPlayer sender = minecraft.f_91074_ == null || ServerLifecycleHooks.getCurrentServer() == null ? null
                : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(minecraft.f_91074_.m_20148_());
        if (sender != null) packet.handle(sender.f_8906_);
    }

    /** A packet arriving from the server's connection. */
    @SuppressWarnings("unchecked")
    public void receive(Packet<?> packet) {
        ((Packet<ClientGamePacketListener>) packet).handle(this);
    }

    @Override
    public void handleAnimate(ClientboundAnimatePacket packet) {
        ClientLevel level = minecraft.f_91073_;
        Entity entity = level == null ? null : level.m_6815_(packet.getId());
        // Action 4 starts the critical-hit particles around the entity.
        if (entity != null && packet.getAction() == 4) {
            // Other actions, such as arm swings and waking up, are ignored here, unlike Minecraft,
            // which plays them.
            level.particles.add("crit@" + entity.m_19879_());
        }
    }

    @Override
    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        Player player = minecraft.f_91074_;
        if (player == null) return;
        // Container id -2 is ignored and no creative screen is checked, unlike Minecraft, which
        // writes -2 straight into an inventory slot.
        if (packet.getContainerId() == -1) {
            player.f_36096_.m_142503_(packet.getItem());
        } else if (packet.getContainerId() == player.f_36096_.f_38840_) {
            player.f_36096_.m_182406_(packet.getSlot(), packet.getStateId(), packet.getItem());
        } else if (packet.getContainerId() == 0) {
            player.f_36095_.m_182406_(packet.getSlot(), packet.getStateId(), packet.getItem());
        }
    }

    /** The entity's attributes take the server's base values and modifiers. */
    @Override
    public void handleUpdateAttributes(ClientboundUpdateAttributesPacket packet) {
        Entity entity = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(packet.getEntityId());
        // A non-living entity is skipped silently, unlike Minecraft, which throws
        // IllegalStateException for it.
        if (!(entity instanceof LivingEntity living)) return;
        for (ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot : packet.getValues()) {
            AttributeInstance instance = living.m_21051_(snapshot.attribute());
            if (instance == null) continue;
            instance.m_22100_(snapshot.base());
            instance.m_22132_();
            snapshot.modifiers().forEach(instance::m_22118_);
        }
    }
}
