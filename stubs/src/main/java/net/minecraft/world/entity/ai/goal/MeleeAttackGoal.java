// Stand-in for Minecraft 1.20.1: a mob hits its target when in reach, once per 20 ticks (no walking to it).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private int ticksUntilNextAttack;

    /**
     * Both extra arguments are ignored here; the game uses them to walk the mob to its target,
     * even when the target is out of sight.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = f_25540_.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = f_25540_.m_20191_().f_82291_ - f_25540_.m_20191_().f_82288_;
        reach = reach * 2.0 * reach * 2.0 + (target.m_20191_().f_82291_ - target.m_20191_().f_82288_);
        if (ticksUntilNextAttack <= 0 && f_25540_.m_20280_(target) <= reach) {
            ticksUntilNextAttack = 20;
            f_25540_.m_7327_(target);
        }
    }
}
