// Stand-in for Minecraft 1.20.1: data of a tooltip part that a client component draws.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
