// Stand-in for Minecraft 1.20.1: a tamed animal targets whatever its owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtTargetGoal extends Goal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private int timestamp = -1;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        // Unlike the game, this stub does not first check that the animal is tame, not sitting and
        // willing to attack.
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        ownerLastHurt = owner.m_21214_();
        return owner.m_21215_() != timestamp && ownerLastHurt != null && ownerLastHurt != tameAnimal && ownerLastHurt.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return ownerLastHurt.m_6084_() && tameAnimal.m_5448_() == ownerLastHurt;
    }

    @Override
    public void m_8056_() {
        tameAnimal.m_6710_(ownerLastHurt);
        timestamp = tameAnimal.m_269323_().m_21215_();
    }
}
