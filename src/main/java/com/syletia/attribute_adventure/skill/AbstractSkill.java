/*
 * Base type for skills: each has a fixed identifier and declares its jewel color, maximum level,
 * accepted triggers, display text, effect and cooldown, while detaching funnels into a hook that
 * subclasses override to undo their effects.
 */
package com.syletia.attribute_adventure.skill;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractSkill {

    public final ResourceLocation identifier;
    public AbstractSkill(ResourceLocation identifier) {
        this.identifier = identifier;
    }

    public final ResourceLocation getId() {
        return identifier;
    }

    public abstract int getJewelColor();
    public abstract int getMaxLevel();

    public abstract boolean isValidTrigger(SkillTrigger trigger);

    public abstract Component getDisplayName();

    /**
     * Defaults to the display name; subclasses override it to use a separate jewel key.
     */
    public Component getJewelName() { return getDisplayName(); }


    public abstract List<Component> getDescription();

    public abstract void applyEffect(Player player, @Nullable LivingEntity entity, int skillLevel);

    /**
     *
     * @return the cooldown of the trigger
     */
    public abstract int getCooldown();

    @Deprecated
    void removed(Player player) {

    }

    public void onDetached(Player player) {
        removed(player);
    }
    
}
