// Stand-in for Minecraft 1.20.1: the creature group enchantment bonuses are computed against.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
