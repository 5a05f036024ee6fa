/*
 * Exercises the capability implementations directly with no running game: jewel slot rolls and
 * upgrades, sharpness bands and their clamping, and the jewel and skill NBT formats. Each test
 * builds a fresh instance, changes it through setters, checks its getters, and where saving
 * matters loads the serialized tag into a second instance and compares the two.
 */
package com.syletia.attribute_adventure.capability;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.util.SharpnessStage;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * The capabilities' own rules, which need no running game.
 */
class CapabilityRulesTest {

    @Test
    void randomSlotsAreSortedLevelsUpToFour() {
        // Seed 7 makes the 200 rolls repeatable; each roll must give three levels in
        // non-increasing order, all from 0 to 4.
        Random random = new Random(7);
        for (int i = 0; i < 200; i++) {
            int[] slots = JewelSlotsImpl.randomSlots(random);
            assertEquals(3, slots.length);
            assertTrue(slots[0] >= slots[1] && slots[1] >= slots[2] && slots[2] >= 0 && slots[0] <= 4);
        }
    }

    @Test
    void addSlotFillsEmptySlotsThenRaisesInOrderAndDropsTheRest() {
        JewelSlotsImpl slots = new JewelSlotsImpl(ItemStack.f_41583_);
        slots.setSlots(new int[]{2, 0, 0});
        // From {2, 0, 0}, adding 4 must give {4, 1, 1}; a further 100 then leaves all three at the
        // cap of 4 with the rest dropped.
        slots.addSlot(4);
        assertArrayEquals(new int[]{4, 1, 1}, slots.getSlots());
        slots.addSlot(100);
        assertArrayEquals(new int[]{4, 4, 4}, slots.getSlots());

        JewelSlotsImpl loaded = new JewelSlotsImpl(ItemStack.f_41583_);
        // A fresh instance loaded from the saved tag must keep the capped levels.
        loaded.deserializeNBT(slots.serializeNBT());
        assertArrayEquals(new int[]{4, 4, 4}, loaded.getSlots());
    }

    @Test
    void sharpnessStagesAreConsecutiveBands() {
        SharpnessImpl sharpness = new SharpnessImpl();
        // With no stages set, the spec reads RED.
        assertEquals(SharpnessSpec.RED, sharpness.getSpec());
        // Stages of 30 and 50 make a maximum of 80 with GREEN up to 30 and BLUE from 31 to 80, as
        // the two checks at 30 and 31 show.
        sharpness.setStages(List.of(new SharpnessStage(SharpnessSpec.GREEN, 30), new SharpnessStage(SharpnessSpec.BLUE, 50)));
        assertEquals(80, sharpness.getMaxSharpness());
        sharpness.setSharpness(30);
        assertEquals(SharpnessSpec.GREEN, sharpness.getSpec());
        sharpness.setSharpness(31);
        assertEquals(SharpnessSpec.BLUE, sharpness.getSpec());
        // Setting 500 clamps to the maximum of 80, and restoring by -100 clamps at 0.
        sharpness.setSharpness(500);
        assertEquals(80, sharpness.getSharpness());
        sharpness.restore(-100);
        assertEquals(0, sharpness.getSharpness());

        sharpness.setSharpness(42);
        SharpnessImpl loaded = new SharpnessImpl();
        loaded.deserializeNBT(sharpness.serializeNBT());
        assertEquals(sharpness.getStages(), loaded.getStages());
        assertEquals(42, loaded.getSharpness());
    }

    @Test
    void fillRandomlyStaysUnderTheDurabilityCapAndStartsFull() {
        SharpnessImpl sharpness = new SharpnessImpl();
        // Seed 3 fixes the roll; the total must stay under 180, with at least one stage, and the
        // sharpness starts at that total.
        sharpness.fillRandomly(new Random(3));
        assertTrue(sharpness.getMaxSharpness() < 180 && !sharpness.getStages().isEmpty());
        assertEquals(sharpness.getMaxSharpness(), sharpness.getSharpness());
    }

    @Test
    void jewelNbtKeepsSkillsAndSwapsLevelKeys() {
        JewelImpl jewel = new JewelImpl();
        jewel.setMajorSkill(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 2));
        jewel.setMinorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1));
        jewel.setLevel(3);
        jewel.setRarity(9);
        CompoundTag tag = jewel.serializeNBT();
        // The keys are swapped in the tag: the jewel level 3 is saved under "slot" and the rarity
        // 9 under "level".
        assertEquals(3, tag.m_128451_("slot"));
        assertEquals(9, tag.m_128451_("level"));

        JewelImpl loaded = new JewelImpl();
        loaded.deserializeNBT(tag);
        assertEquals(jewel.getMajorSkill(), loaded.getMajorSkill());
        assertEquals(jewel.getMinorSkill(), loaded.getMinorSkill());
        assertEquals(3, loaded.getLevel());
        assertEquals(9, loaded.getRarity());

        // A minor skill without a major one is not saved; an unknown id reads as EMPTY.
        JewelImpl minorOnly = new JewelImpl();
        minorOnly.setMinorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1));
        // Loading the minor-only tag into the earlier instance must replace its minor skill with
        // EMPTY, not leave the previous one in place.
        loaded.deserializeNBT(minorOnly.serializeNBT());
        assertEquals(JewelSkillSpec.EMPTY, loaded.getMinorSkill());
        tag.m_128469_("major_skill").m_128359_("id", "attribute_adventure:nothing");
        // With the saved id changed to one naming no skill, resolveSpec returns EMPTY instead of
        // failing.
        assertEquals(JewelSkillSpec.EMPTY, JewelImpl.resolveSpec(tag, "major_skill"));
    }

    @Test
    void skillLevelsAddRemoveAndSurviveNbt() {
        SkillsImpl skills = new SkillsImpl();
        // Levels add up: 2 + 1 gives 3 for CRITICAL; the level-0 add leaves no entry, and taking 5
        // from FREE_MEAL's 2 drops it entirely, so one skill remains.
        skills.addSkill(AASkills.CRITICAL_SKILL, 2);
        skills.addSkill(AASkills.CRITICAL_SKILL, 1);
        skills.addSkill(AASkills.HEROICS_SKILL, 0);
        skills.addSkill(AASkills.FREE_MEAL_SKILL, 2);
        skills.removeSkill(AASkills.FREE_MEAL_SKILL, 5);
        assertEquals(3, skills.getLevel(AASkills.CRITICAL_SKILL));
        assertEquals(1, skills.getSkills().size());

        CompoundTag tag = skills.serializeNBT();
        // An unknown id written into the saved map must be skipped on load, so the loaded skills
        // equal the originals.
        tag.m_128469_("skills").m_128405_("attribute_adventure:unknown", 4);
        SkillsImpl loaded = new SkillsImpl();
        loaded.deserializeNBT(tag);
        assertEquals(skills.getSkills(), loaded.getSkills());
    }
}
