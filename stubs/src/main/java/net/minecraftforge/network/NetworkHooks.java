// Stand-in for Forge 47: opens a menu on the server and, with the extra data, its screen on the player's client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_9230_();
        int containerId = player.m_9217_();
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        // Forge throws IllegalArgumentException here when the extra data is empty or longer than
        // 32600 bytes; this stub accepts any length.
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        // Forge also posts PlayerContainerEvent.Open on its event bus at this point; this stub
        // posts no event.
        player.m_143399_(menu);
        // The open message reaches this JVM's client only when the player is the local one.
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_()))
            openOnClient(client, menu.m_6772_(), containerId, provider.m_5446_(), extraData);
    }

    private static <T extends AbstractContainerMenu> void openOnClient(Minecraft client, MenuType<T> type, int containerId,
            Component title, FriendlyByteBuf extraData) {
        Inventory inventory = client.f_91074_.m_150109_();
        MenuScreens.getScreenFactory(type, client, containerId, title).ifPresent(factory -> {
            T menu = type.create(containerId, inventory, extraData);
            client.f_91074_.f_36096_ = menu;
            client.m_91152_(factory.m_96214_(menu, inventory, title));
        });
    }
}
