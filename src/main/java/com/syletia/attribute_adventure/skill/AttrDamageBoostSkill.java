/*
 * Attack-triggered skill tied to one attribute type key. When the attacker's main-hand item
 * carries that attribute, the skill hits the target again with damage of that attribute's damage
 * type. getDamage sets the bonus from the skill level and the item's main-hand damage factor. It
 * applies nothing that persists, so detaching does nothing.
 */
package com.syletia.attribute_adventure.skill;

import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.capability.ItemAttributesImpl;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.AttributeType;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AttrDamageBoostSkill extends AbstractSkill
{
    /**
     * Key into the AttributeType registry, resolved against the attacker's level registry on each
     * hit; its location also builds the translation keys.
     */
    public final ResourceKey<AttributeType> attribute;

    public final int color;

    /**
     * Levels 1 to 3 scale (factor + 1) by 2, 3 and 4. Levels 4 to 6 give 5 times the factor plus
     * 1.05, 1.10 or 1.20. Any other level, including 0, gives (5 + level) times (factor + 1.3).
     * With factor 0.5, level 2 gives 4.5 and level 4 gives 7.75.
     */
    public static float getDamage(int level, float factor){
        return switch (level){
            case 1 -> 2 * (factor + 1);
            case 2 -> 3 * (factor + 1);
            case 3 -> 4 * (factor + 1);
            case 4 -> 5 * (factor + 1.05F);
            case 5 -> 5 * (factor + 1.10F);
            case 6 -> 5 * (factor + 1.20F);
            default -> (5+level) * (factor + 1.3F);
        };
    }

    public AttrDamageBoostSkill(ResourceLocation identifier,int color, ResourceKey<AttributeType> attribute) {
        super(identifier);
        this.color = color;
        this.attribute = attribute;
    }

    @Override
    public int getJewelColor() {
        return color;
    }

    @Override
    public int getMaxLevel() {
        return 6;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        return SkillTrigger.ATTACK == trigger;
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237110_("skill.attr_boots", Component.m_237115_(attribute.m_135782_()+".skill"));
    }

    @Override
    public List<Component> getDescription() {
        ObjectArrayList<Component> component = new ObjectArrayList<>();
        // The same skill name fills both arguments of each level line.
        MutableComponent skill_name = Component.m_237115_(attribute.m_135782_()+".skill");
        component.add(Component.m_237110_("skill.attr_boots.tip", skill_name));
        for (int i = 1;i<=6;i++)
            component.add(Component.m_237110_("skill.attr_boots.tip.level."+i, skill_name,skill_name));
        return component;
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_(attribute.m_135782_()+".jewel");
    }

    public void applyDamage(LivingEntity livingEntity,LivingEntity target,int level){
        // Only the main-hand item is checked for the attribute, and its damage factor is read from
        // the main-hand slot as well.
        ItemStack stack = livingEntity.m_21205_();

        ItemAttributes attributes = CapabilityUtil.getCapability(
                stack, AACapabilities.ITEM_ATTRIBUTES
        );

        // An item without the attribute capability, or a key that is not in the registry, gives no
        // bonus hit.
        if (attributes == null) return;

        RegistryAccess access = livingEntity.m_9236_().m_9598_();
        AttributeType type = access.m_175515_(AttributeType.REGISTRY_KEY).m_6246_(attribute);

        if (type == null) return;

        if (attributes.contains(type)) {
            // Zeroing the target's invulnerability timer lets this second hit land right after the
            // attack that triggered it, instead of being reduced or ignored.
            target.f_19802_ = 0;
            // The source carries the attribute's damage type, with the attacker as the causing
            // entity.
            target.m_6469_(
                new DamageSource(
                    type.resolveDamageType(access),
                    livingEntity
                ),
                getDamage(
                        level,
                        ItemAttributesImpl.getDamageFactor(stack, EquipmentSlot.MAINHAND)
                )
            );
        }
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity entity, int skillLevel) {
        // A trigger without a target deals nothing.
        if(entity != null) {
            applyDamage(player, entity, skillLevel);
        }
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Overridden so that detaching skips removed, since this skill adds no modifiers.
     */
    @Override
    public void onDetached(Player player) {
        // Ignore
    }
}
