// Stand-in for Minecraft 1.20.1: how a slot is clicked (plain click or shift click).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
