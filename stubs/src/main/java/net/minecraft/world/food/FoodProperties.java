// Stand-in for Minecraft 1.20.1: marks an item as food (eaten over 32 ticks); hunger is not modelled.
package net.minecraft.world.food;

public class FoodProperties {
}
