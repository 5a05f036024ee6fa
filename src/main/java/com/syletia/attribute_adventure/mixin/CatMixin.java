/*
 * Makes cats fight: after Cat registers its goals, a melee attack goal is added to f_21345_ at
 * priority 4 and two owner-based target goals to f_21346_, so a tamed cat goes after whatever its
 * owner hits or whatever hits its owner. The melee goal also calls m_28167_ on the cat when it
 * starts and on about one in ten m_8037_ calls while it runs.
 */
package com.syletia.attribute_adventure.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Cat.class)
public abstract class CatMixin extends TamableAnimal {

    protected CatMixin(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(
            method = "registerGoals()V",
            at = @At("TAIL")
    )
    private void addAttackGoals(CallbackInfo ci) {
        // (Cat) (Object) this casts through Object because the compile-time type is the mixin
        // class, while at run time this code lives in Cat.
        this.f_21345_.m_25352_(4, new MeleeAttackGoal((Cat) (Object) this, 1.0D, false) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                ((Cat) f_25540_).m_28167_();
            }
            @Override
            public void m_8037_() {
                super.m_8037_();
                if (f_25540_.m_217043_().m_188501_() < 0.1f) {
                    ((Cat) f_25540_).m_28167_();
                }
            }
        });
        // Priorities 1 and 2 put the owner's target ahead of the owner's attacker when both apply,
        // since lower numbers win in a goal selector.
        this.f_21346_.m_25352_(1, new OwnerHurtTargetGoal((Cat) (Object) this));
        this.f_21346_.m_25352_(2, new OwnerHurtByTargetGoal((Cat) (Object) this));
    }
}
