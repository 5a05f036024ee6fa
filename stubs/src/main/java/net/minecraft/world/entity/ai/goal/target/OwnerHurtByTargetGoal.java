// Stand-in for Minecraft 1.20.1: a tamed animal targets whatever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends Goal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp = -1;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        // Unlike the game, this stub does not first check that the animal is tame, not sitting and
        // willing to attack.
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner == null) return false;
        ownerLastHurtBy = owner.m_21188_();
        return owner.m_21213_() != timestamp && ownerLastHurtBy != null && ownerLastHurtBy != tameAnimal && ownerLastHurtBy.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return ownerLastHurtBy.m_6084_() && tameAnimal.m_5448_() == ownerLastHurtBy;
    }

    @Override
    public void m_8056_() {
        tameAnimal.m_6710_(ownerLastHurtBy);
        timestamp = tameAnimal.m_269323_().m_21213_();
    }
}
