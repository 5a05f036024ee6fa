// Stand-in for Minecraft 1.20.1: a status effect type (registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }
}
