// Stand-in for Minecraft 1.20.1: a player on the server, with its connection and menu synchronisation.
package net.minecraft.server.level;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    /** Sends menu contents to this player's client as slot packets (slot -1 of window -1: the carried stack). */
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void m_142589_(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data) {
            for (int i = 0; i < items.size(); i++) m_142074_(menu, i, items.get(i));
            m_142529_(menu, carried);
        }

        @Override
        public void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack) {
            f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), slot, stack.m_41777_()));
        }

        @Override
        public void m_142529_(AbstractContainerMenu menu, ItemStack carried) {
            f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-1, menu.m_182425_(), -1, carried.m_41777_()));
        }

        @Override
        public void m_142145_(AbstractContainerMenu menu, int id, int value) {
            // Data slots stay on the server: no client code here reads a menu's data.
        }
    };
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID id) {
        super(level, id);
        m_143399_(f_36095_);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** Forge makes this public for NetworkHooks: the id of the next menu opened, 1-100. */
    public int m_9217_() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Each tick the open menu sends what changed in its slots to the client, and the changed syncable attributes follow. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
        Set<AttributeInstance> dirty = m_21204_().m_22145_();
        if (!dirty.isEmpty()) f_8906_.m_9829_(new ClientboundUpdateAttributesPacket(m_19879_(), dirty));
        dirty.clear();
    }

    /** doCloseContainer: the open menu closes and the player is back in the inventory menu. */
    public void m_9230_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** Slot changes of the menu go to this player's client. */
    public void m_143399_(AbstractContainerMenu menu) {
        menu.m_150416_(containerSynchronizer);
    }
}
