/*
 * Turns an item use into a randomly rolled talisman. When level.f_46443_ is false, the use handler
 * builds a talisman stack through generateRandomTalisman, gives it to the player's inventory or to
 * m_36176_ as a fallback, and applies m_41774_(1) to the held stack. Generation fills the stack's
 * Talisman capability with a rarity, a major skill, an optional minor skill and a jewel slot
 * layout, all drawn from the player's RandomSource. The tooltip adds one fixed blue line.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.capability.JewelSlotsImpl;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class UnknownTalismanItem extends Item {
    public UnknownTalismanItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Nothing is rolled or consumed when f_46443_ is true; the same holder with the unchanged
        // stack is returned either way.
        if (!level.f_46443_) {
            ItemStack talisman = generateRandomTalisman(player.m_217043_());
            // If m_36054_ returns false the talisman goes to m_36176_ instead, so a rolled
            // talisman isn't discarded.
            if (!player.m_150109_().m_36054_(talisman)) {
                player.m_36176_(talisman, false);
            }
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Callers always get a talisman stack back even when setup stops early: with no Talisman
     * capability it is bare, and with an empty skill registry it carries only the rarity.
     */
    private ItemStack generateRandomTalisman(RandomSource random) {
        ItemStack stack = new ItemStack(AAItems.TALISMAN.get());
        Talisman talisman = Talisman.get(stack);
        if (talisman == null) {
            return stack;
        }

        // Rarity is drawn with m_216339_ between the bounds 1 and 13 before any skill is picked,
        // which is why an empty registry still leaves it set.
        int rarity = random.m_216339_(1, 13);
        talisman.setRarity(rarity);

        // Copying the registry values into a list allows index-based picks, with every registered
        // skill equally likely.
        List<AbstractSkill> skills = new ArrayList<>(AASkills.REGISTRY.values());
        if (skills.isEmpty()) {
            return stack;
        }

        AbstractSkill major = skills.get(random.m_188503_(skills.size()));
        // The draw is used like a list index, so it runs from 0 to getMaxLevel() - 1 and the +1
        // gives levels 1 through max; a skill with max level 3 yields 1, 2 or 3.
        int majorLevel = random.m_188503_(major.getMaxLevel()) + 1;
        talisman.setMajorSkill(new JewelSkillSpec(major, majorLevel));

        // About 70% of rolls add a minor skill; it is drawn from the same full list, so it can
        // name the same skill as the major one.
        if (random.m_188501_() < 0.7f) {
            AbstractSkill minor = skills.get(random.m_188503_(skills.size()));
            int minorLevel = random.m_188503_(minor.getMaxLevel()) + 1;
            talisman.setMinorSkill(new JewelSkillSpec(minor, minorLevel));
        }

        JewelSlots slots = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL_SLOTS);
        if (slots != null) {
            // A java.util.Random seeded from one int of the RandomSource is built because
            // JewelSlotsImpl.randomSlots takes that type; the slot layout still follows from the
            // player's random stream.
            Random javaRandom = new Random(random.m_188502_());
            int[] slotValues = JewelSlotsImpl.randomSlots(javaRandom);
            slots.setSlots(slotValues);
        }

        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        // The same blue translated line is added for every stack, ignoring the level and flag.
        components.add(Component.m_237115_("item.attribute_adventure.talisman.tooltip").m_130940_(ChatFormatting.BLUE));
    }
}
