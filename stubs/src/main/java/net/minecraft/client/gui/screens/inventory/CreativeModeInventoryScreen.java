// Stand-in for Minecraft 1.20.1: the creative inventory; opening it builds the creative tabs' contents.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;

public class CreativeModeInventoryScreen extends Screen {
    public CreativeModeInventoryScreen() {
        super(Component.m_237119_());
    }

    @Override
    protected void m_7856_() {
        CreativeModeTabs.tryRebuildTabContents(f_96541_.f_91073_.m_9598_());
    }
}
