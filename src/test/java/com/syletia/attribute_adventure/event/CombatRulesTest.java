/*
 * Runs combat through a started game: before each test a zombie is spawned in the server level,
 * and the player's hits, equipment changes and incoming damage are checked against expected
 * numbers. A temporary skill only counts once an equipment change follows, so equipWithSkills sets
 * the skill and then equips. Damage is read as 20 minus the zombie's remaining health, so each hit
 * is preceded by resetting its health to 20 and f_19802_ to 0.
 */
package com.syletia.attribute_adventure.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AADamageTypes;
import com.syletia.attribute_adventure.init.AAEffect;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.SharpnessStage;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the combat jobs rest on, run through the game's own hits and equipment changes.
 */
class CombatRulesTest {
    private GameLauncher game;
    /**
     * A fresh zombie every test, added to the server level so the player's hits land on a live
     * mob.
     */
    private PathfinderMob zombie;

    @BeforeEach
    void start() {
        game = GameLauncher.start();
        zombie = new PathfinderMob(EntityType.f_20501_, game.server.m_129783_());
        game.server.m_129783_().m_7967_(zombie);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A temporary skill, counted by the equipment change that follows. */
    private void equipWithSkills(ItemStack mainHand, AbstractSkill skill, int level) {
        CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).set(skill, level, Long.MAX_VALUE);
        game.player.m_8061_(EquipmentSlot.MAINHAND, mainHand);
    }

    /** Damage a bare-handed (1 attack damage) sure crit deals. */
    private float critHit() {
        // Critical set to 100 makes every hit a crit, so the damage of a 1-damage hit equals the
        // crit factor.
        game.player.m_21051_(AAAttributes.CRITICAL.get()).m_22100_(100);
        zombie.m_21153_(20);
        zombie.f_19802_ = 0;
        game.player.m_5706_(zombie);
        // Health lost is the damage: 20 - 18.7 = 1.3 means a factor of 1.3.
        return 20 - zombie.m_21223_();
    }

    @Test
    void critFactorIsTheBetterOfCriticalAndWhatNoRefundLends() {
        // Expected factors: 1.3 with nothing, 1.4 with no-refund level 3 counted, 1.35 with
        // critical level 2.
        assertEquals(1.3F, critHit(), 1e-5);
        equipWithSkills(new ItemStack(Items.f_42747_), AASkills.NO_REFUND_SKILL, 3);
        assertEquals(1.4F, critHit(), 1e-5);
        equipWithSkills(ItemStack.f_41583_, AASkills.CRITICAL_SKILL, 2);
        assertEquals(1.35F, critHit(), 1e-5);
    }

    @Test
    void resistanceIsClampedTo100AndThenTakesTheWholeElementalHit() {
        CompoundTag defense = new CompoundTag();
        // 150 is written straight into the chestplate's capability tag, above the cap.
        defense.m_128405_("fire_resistance", 150);
        CompoundTag caps = new CompoundTag();
        caps.m_128365_(AttributeAdventureMod.MOD_ID + ":item_defense", defense);
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_, 1, caps));
        // The attribute reads 100, not 150.
        assertEquals(100, game.player.m_21133_(AAAttributes.FIRE_RESISTANCE.get()));
        game.player.m_6469_(new DamageSource(game.server.m_206579_().m_255025_(Registries.f_268580_).m_255043_(AADamageTypes.FIRE_ATTR), zombie), 10);
        // A fire hit of 10 leaves the player at 20 health: at 100 the resistance absorbs the whole
        // hit.
        assertEquals(20, game.player.m_21223_());
    }

    @Test
    void mergedLevelsPastTheMaximumApplyAtTheMaximum() {
        equipWithSkills(new ItemStack(Items.f_42747_), AASkills.ATTACK_BOOST_SKILL, 9);
        // Level 9 acts as the maximum: from a base of 1, adding 10 and then 10% on top gives (1 +
        // 10) * 1.1 = 12.1, while the stored level stays 9.
        assertEquals((1 + 10) * 1.1, game.player.m_21133_(Attributes.f_22281_), 1e-5);
        assertEquals(9, CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.ATTACK_BOOST_SKILL));
    }

    /** How many of 200 hits razor sharp at the given level spares the sword's sharpness. */
    private int sparedHits(int level) {
        ItemStack sword = new ItemStack(Items.f_42393_);
        SharpnessImpl sharpness = (SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        // A single white stage of 500, starting full, so any loss comes only from hits that were
        // not spared.
        sharpness.setStages(List.of(new SharpnessStage(SharpnessSpec.WHITE, 500)));
        sharpness.setSharpness(500);
        // The main hand is emptied first so that equipping the sword counts as a change and the
        // skill is picked up.
        game.player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        equipWithSkills(sword, AASkills.RAZOR_SHARP_SKILL, level);
        // Seeding the player's random by level makes each run repeatable.
        game.player.m_217043_().random().setSeed(level);
        for (int i = 0; i < 200; i++) {
            zombie.m_21153_(20);
            zombie.f_19802_ = 0;
            game.player.m_5706_(zombie);
        }
        // Each point of sharpness lost counts as one hit not spared: losing 150 points means 50
        // spared hits.
        return 200 - (500 - sharpness.getSharpness());
    }

    @Test
    void razorSharpSparesSharpnessMoreOftenAtHigherLevels() {
        int low = sparedHits(1);
        int high = sparedHits(3);
        // Level 1 must spare fewer than 40 of 200 hits, level 3 more than 80.
        assertTrue(low < 40 && high > 80, low + " at level 1, " + high + " at level 3");
    }

    @Test
    void sharpnessCostsAreCancelledByProtectivePolishAndRedCostsDurability() {
        ItemStack sword = new ItemStack(Items.f_42393_);
        SharpnessImpl sharpness = (SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        // Two stages of 10: RED up to 10, WHITE from 11 to 20, so 11 sits in WHITE.
        sharpness.setStages(List.of(new SharpnessStage(SharpnessSpec.RED, 10), new SharpnessStage(SharpnessSpec.WHITE, 10)));
        sharpness.setSharpness(11);
        game.player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // While the 20-tick effect lasts the hit costs nothing and uses WHITE's multiplier: 8 *
        // 1.32 = 10.56 damage.
        game.player.m_7292_(new MobEffectInstance(AAEffect.PROTECTIVE_POLISH.get(), 20));
        game.player.m_5706_(zombie);
        assertEquals(11, sharpness.getSharpness());
        assertEquals(20 - 8 * 1.32F, zombie.m_21223_(), 1e-4);

        // 21 ticks outlast the effect.
        game.tick(21);
        zombie.m_21153_(20);
        game.player.m_5706_(zombie);
        // The cost is taken first; the spec it leaves (RED) sets this hit's multiplier.
        assertEquals(10, sharpness.getSharpness());
        // RED's multiplier gives 8 * 0.5 = 4 damage, leaving 16 health.
        assertEquals(20 - 8 * 0.5F, zombie.m_21223_(), 1e-4);
        // Reset so the zombie takes the third hit.
        zombie.f_19802_ = 0;
        game.player.m_5706_(zombie);
        assertEquals(8, sharpness.getSharpness());
        // From 10 in RED the next hit costs 2, down to 8, and m_41773_ on the held stack reads 1,
        // so a RED hit also costs durability.
        assertEquals(1, game.player.m_21205_().m_41773_());
    }
}
