/*
 * Wraps a cancelable Forge event that carries a Sharpness capability, a target entity and a
 * mutable int amount. Listeners on the event bus can rewrite the amount through setAmount or
 * cancel the event outright.
 */
package com.syletia.attribute_adventure.event;

import com.syletia.attribute_adventure.capability.Sharpness;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class SharpnessEvents {
    @Cancelable
    public static class SharpnessConsumeEvent extends Event {
        public final Sharpness sharpness;
        /**
         * Public and non-final, like target, so listeners can change it directly as well as
         * through setAmount.
         */
        public int amount;
        public LivingEntity target;

        public SharpnessConsumeEvent(Sharpness sharpness, int amount, LivingEntity target) {
            this.sharpness = sharpness;
            this.amount = amount;
            this.target = target;
        }
        public void setAmount(int amount) {this.amount = amount;}
        public int getAmount() {return this.amount;}
    }
}
