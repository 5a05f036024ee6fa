// Stand-in for Minecraft 1.20.1: a mob's goals by priority (lower first); no movement flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
        availableGoals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
    }

    /** Stops goals that may not go on, starts those that now can, then ticks every running goal. */
    public void m_25373_() {
        for (WrappedGoal wrapped : availableGoals) {
            Goal goal = wrapped.m_26015_();
            if (wrapped.running && !goal.m_8045_()) {
                wrapped.running = false;
                goal.m_8041_();
            } else if (!wrapped.running && goal.m_8036_()) {
                wrapped.running = true;
                goal.m_8056_();
            }
            if (wrapped.running) goal.m_8037_();
        }
    }
}
