/*
 * Passive skill that adds a flat bonus to one attribute and, at level 3, also raises the mod's
 * defense attribute by 10. The attribute is named by id and looked up in the Forge attribute
 * registry on every use. applyEffect first clears both of its modifiers through removed and then
 * re-adds them for the level; onDetached also runs removed. The two fixed UUIDs let removal find
 * exactly these modifiers.
 */
package com.syletia.attribute_adventure.skill;

import com.syletia.attribute_adventure.init.AAAttributes;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class AttrResistanceBoostSkill extends AbstractSkill{
    protected final static UUID BASE_RESISTANCE_UUID = UUID.fromString("2be3ee6b-2a9c-4dc7-9d32-82cafb9de98d");
    protected final static UUID BASE_DEFENSE_UUID = UUID.fromString("37b58e27-12f4-45c1-b0e5-a18a142fa5f0");

    /**
     * Looked up on every call through getAttribute, so the id only has to be registered by the
     * time a player or text method uses it.
     */
    private final ResourceLocation attributeId;

    public final int color;

    public AttrResistanceBoostSkill(ResourceLocation identifier, int color, ResourceLocation attribute) {
        super(identifier);
        this.color = color;
        this.attributeId = attribute;
    }

    @Override
    public int getJewelColor() {
        return color;
    }

    private Attribute getAttribute() { return ForgeRegistries.ATTRIBUTES.getValue(attributeId); }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public boolean isValidTrigger(SkillTrigger trigger) {
        return SkillTrigger.PASSIVE == trigger;
    }

    @Override
    public Component getDisplayName() {
        // The attribute's own translation key serves as the skill name inside the shared text.
        return Component.m_237110_("skill.attr_resistance", Component.m_237115_(getAttribute().m_22087_()));
    }

    @Override
    public List<Component> getDescription() {
        ObjectArrayList<Component> component = new ObjectArrayList<>();
        MutableComponent skill_name = Component.m_237115_(getAttribute().m_22087_());
        component.add(Component.m_237110_("skill.attr_resistance.tip", skill_name));
        // Three level lines, matching getMaxLevel; each line gets the name twice.
        for (int i = 1;i<=3;i++)
            component.add(Component.m_237110_("skill.attr_resistance.tip.level."+i, skill_name,skill_name));
        return component;
    }

    @Override
    public Component getJewelName() {
        return Component.m_237115_(getAttribute().m_22087_() +".jewel");
    }

    @Override
    public void applyEffect(Player player, @Nullable LivingEntity entity, int skillLevel) {
        AttributeInstance attributeInstance = player.m_21051_(getAttribute());
        AttributeInstance defense = player.m_21051_(AAAttributes.DEFENSE.get());
        // Both instances are needed: a player who lacks either attribute gets neither modifier.
        if(attributeInstance == null || defense == null) return;
        // Clearing before adding stops repeated calls from stacking and avoids adding a modifier
        // UUID that is already present.
        this.removed(player);
        int res = getRes(skillLevel);
        // Any positive level adds getRes: level 2 adds 12, level 3 adds 20 plus the 10 defense
        // below, and a level above 3 falls back to 6.
        if(skillLevel > 0 ) {
            attributeInstance.m_22125_(new AttributeModifier(BASE_RESISTANCE_UUID, "skill.attr_resistance", res, AttributeModifier.Operation.ADDITION));
        }
        if(skillLevel == 3) {
            defense.m_22125_(new AttributeModifier(BASE_DEFENSE_UUID, "skill.attr_resistance", 10D, AttributeModifier.Operation.ADDITION));
        }
    }

    @Override
    public void removed(Player player) {
        AttributeInstance attribute = player.m_21051_(getAttribute());
        AttributeInstance defense = player.m_21051_(AAAttributes.DEFENSE.get());
        // Returns without removing anything when either attribute is missing, the same case in
        // which applyEffect adds nothing.
        if(attribute == null || defense == null) return;

        if(attribute.m_22111_(BASE_RESISTANCE_UUID) != null)
            attribute.m_22120_(BASE_RESISTANCE_UUID);
        if(defense.m_22111_(BASE_DEFENSE_UUID) != null)
            defense.m_22120_(BASE_DEFENSE_UUID);
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    /**
     * Levels 1 to 3 map to 6, 12 and 20, and every other level returns 6; applyEffect uses the
     * result only for positive levels.
     */
    public static int getRes(int level) {
        switch (level) {
            case 1 -> {
                return 6;
            }
            case 2 -> {
                return 12;
            }
            case 3 -> {
                return 20;
            }
        }
        return 6;
    }
}
