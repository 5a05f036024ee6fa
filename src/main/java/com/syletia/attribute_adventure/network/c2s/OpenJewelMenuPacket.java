package com.syletia.attribute_adventure.network.c2s;

import com.syletia.attribute_adventure.inventory.JewelMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Sent by the jewel key. The message has no content; the server opens JewelMenu for the sender.
 */
public record OpenJewelMenuPacket() {
    public static void encode(OpenJewelMenuPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenJewelMenuPacket decode(FriendlyByteBuf buf) {
        return new OpenJewelMenuPacket();
    }

    public static void handle(OpenJewelMenuPacket msg, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        if (player == null)
            return;

        // JewelMenu.fromPacket only checks that the extra buffer arrives, so one byte is written
        // to it.
        context.get().enqueueWork(() -> NetworkHooks.openScreen(player,
                new SimpleMenuProvider((id, inventory, p) -> new JewelMenu(inventory, id),
                        Component.m_237115_("gui.attribute_adventure.jewel")),
                buf -> buf.writeBoolean(true)));
        context.get().setPacketHandled(true);
    }
}
