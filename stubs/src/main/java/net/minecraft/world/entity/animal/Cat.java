// Stand-in for Minecraft 1.20.1: the cat (mixin/CatMixin adds its fighting goals to registerGoals).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    /** The game's own cat goals (sitting, following, begging) only move the cat, so none are added here. */
    @Override
    protected void registerGoals() {
        super.registerGoals();
    }

    /** Hisses. */
    public void m_28167_() {
        m_9236_().playSound("entity.cat.hiss");
    }
}
