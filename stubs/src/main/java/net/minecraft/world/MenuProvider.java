// Stand-in for Minecraft 1.20.1: something a menu can be opened from, with the title of its screen.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    /** getDisplayName: the screen's title */
    Component m_5446_();
}
