/*
 * Starts a fresh game before each test and stops it after, then drives attacks, incoming hits,
 * equipment changes and ticks, checking health, attributes, queued packets and drawn text. The
 * stack helper builds items that look loaded from save, grant sets a temporary skill, and zombie
 * spawns a mob near the player. Several tests equip an item after granting or setting skills,
 * because the skill table is rebuilt on an equipment change.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.PlayerSkillsImpl;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AADamageTypes;
import com.syletia.attribute_adventure.init.AAEnchantments;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.skill.HealthBoostSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.SharpnessStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Combat, equipment, ticks and skills, each started the way the stand-in game starts it (the attack test also
 * covers the denied vanilla crit and the weapon enchantment's post-attack hit).
 */
class CombatTest {
    /**
     * Reassigned before every test, so no world state carries from one test to the next.
     */
    private GameLauncher game;

    @BeforeEach
    void start() {
        game = GameLauncher.start();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A stack carrying the given values in one capability's NBT, as a saved stack would. */
    private static ItemStack stack(ItemLike item, String cap, Map<String, Integer> values) {
        CompoundTag inner = new CompoundTag();
        // Each entry becomes an int tag, and the inner tag sits under MOD_ID + ":" + cap; for
        // example, cap "item_attrs" with crit_rate 100 gives {MOD_ID:item_attrs: {crit_rate:
        // 100}}.
        values.forEach(inner::m_128405_);
        CompoundTag caps = new CompoundTag();
        caps.m_128365_(AttributeAdventureMod.MOD_ID + ":" + cap, inner);
        return new ItemStack(item, 1, caps);
    }

    /** A temporary skill, counted once the worn equipment next changes. */
    private void grant(AbstractSkill skill, int level, long expiry) {
        // Long.MAX_VALUE keeps the skill through the whole test; the tick test passes 3 and finds
        // it gone after three ticks.
        CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).set(skill, level, expiry);
    }

    private PathfinderMob zombie() {
        PathfinderMob zombie = new PathfinderMob(EntityType.f_20501_, game.server.m_129783_());
        // Placed at (0, 0, 2) and added to the server's level, so it can deal and take hits there.
        zombie.m_6034_(0, 0, 2);
        game.server.m_129783_().m_7967_(zombie);
        return zombie;
    }

    @Test
    void aPlayersAttackWithAFireSwordDealsSharpCritAndFireDamageAndShowsTheNumber() {
        ItemStack sword = stack(Items.f_42393_, "item_attrs", Map.of("crit_rate", 100, "attribute_adventure:fire", 3));
        sword.m_41663_(AAEnchantments.FIRE_ATTR_BOOST.get(), 1);
        SharpnessImpl sharpness = (SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        // The stages add up to 60, so sharpness 60 sits in the last stage, BLUE, which the
        // expected 1.2 factor below belongs to.
        sharpness.setStages(List.of(new SharpnessStage(SharpnessSpec.RED, 10), new SharpnessStage(SharpnessSpec.BLUE, 50)));
        sharpness.setSharpness(60);
        grant(AASkills.FIRE_ATTR_BOOST_SKILL, 2, Long.MAX_VALUE);
        game.player.m_8061_(EquipmentSlot.MAINHAND, sword);
        PathfinderMob zombie = zombie();
        game.player.f_19789_ = 2.0F; // falling: a vanilla crit, which the mod denies

        game.player.m_5706_(zombie);
        // 8 attack damage (1 + the netherite sword's 7), BLUE sharpness 1.2 and the mod's crit 1.3; the sword's
        // damage factor is 0.8 (half of 4 - 2.4 attack speed) and fire hits a zombie at 0.5: fire level 3 deals
        // 3 x 0.8, the fire boost skill (level 2) 3 x 1.8 and the enchantment (level 1) 2 x 1.8.
        float fire = (3 * 0.8F + 3 * 1.8F + 2 * 1.8F) * 0.5F;
        // Fire part (2.4 + 5.4 + 3.6) x 0.5 = 5.7 and physical part 8 x 1.2 x 1.3 = 12.48, leaving
        // 20 - 12.48 - 5.7 = 1.82 health.
        assertEquals(20 - 8 * 1.2F * 1.3F - fire, zombie.m_21223_(), 1e-4);
        // One hit costs one sharpness point.
        assertEquals(59, sharpness.getSharpness());
        List<Packet<?>> sent = new ArrayList<>();
        game.player.f_8906_.flush(sent::add);
        // The queued packets must include an animate packet naming the zombie's id with action 4.
        assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundAnimatePacket a && a.getId() == zombie.m_19879_() && a.getAction() == 4));

        // Rendering a frame at partial tick 0 draws the indicator; the last text drawn is "12",
        // the 12.48 physical part without its fraction.
        game.client.f_91063_.m_109089_(0.0F, new PoseStack());
        List<GuiGraphics.Text> drawn = game.client.f_91062_.drawn;
        assertEquals("12", drawn.get(drawn.size() - 1).text());
        assertEquals(0xFFFFC400, drawn.get(drawn.size() - 1).color());
    }

    @Test
    void elementalDamageToAPlayerIsScaledAndResistedButNotDefended() {
        game.player.m_8061_(EquipmentSlot.CHEST, stack(Items.f_42469_, "item_defense", Map.of("item_defense", 40, "fire_resistance", 25)));
        Holder<DamageType> fire = game.server.m_206579_().m_255025_(Registries.f_268580_).m_255043_(AADamageTypes.FIRE_ATTR);
        game.player.m_6469_(new DamageSource(fire, zombie()), 10);
        // 10 x 0.5 x 0.75 = 3.75 taken, 16.25 left: the 0.75 follows the chestplate's fire
        // resistance of 25, while its defense of 40 changes nothing.
        assertEquals(20 - 10 * 0.5F * 0.75F, game.player.m_21223_(), 1e-4);
    }

    @Test
    void defenseReducesAMobsHitOnThePlayer() {
        game.player.m_8061_(EquipmentSlot.CHEST, stack(Items.f_42469_, "item_defense", Map.of("item_defense", 40)));
        zombie().m_7327_(game.player);
        // A mob hit of 3 becomes 3 x 0.8 = 2.4 under defense 40, leaving 17.6.
        assertEquals(20 - 3 * 0.8F, game.player.m_21223_(), 1e-4);
    }

    @Test
    void divineBlessingSometimesReducesTheDamage() {
        grant(AASkills.DIVINE_BLESSING_SKILL, 6, Long.MAX_VALUE); // past its maximum of 5, it acts as 5
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_)); // counts the skill
        PathfinderMob zombie = zombie();
        Set<Float> taken = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            // Health is refilled and f_19802_ zeroed before each of the 60 hits, so every hit
            // lands and is measured from 20.
            game.player.m_21153_(20);
            game.player.f_19802_ = 0;
            zombie.m_7327_(game.player);
            // Rounding to one decimal keeps float noise from adding near-duplicate values to the
            // set.
            taken.add(Math.round((20 - game.player.m_21223_()) * 10) / 10.0F);
        }
        // Both the full 3 and the reduced 1.2 must appear, and nothing else.
        assertEquals(Set.of(3.0F, 3 * 0.4F), taken);
    }

    @Test
    void aLethalHitWithNoRefundTakesTheTotemAndDropsEverything() {
        grant(AASkills.NO_REFUND_SKILL, 1, Long.MAX_VALUE);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42747_));
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
        game.player.m_150109_().m_6836_(9, new ItemStack(Items.f_42393_));
        // At health 2 the mob's hit of 3 is lethal.
        game.player.m_21153_(2);

        zombie().m_7327_(game.player);
        // The held item is used up, not dropped: the items on the ground are only the chestplate
        // and the sword from slot 9.
        assertTrue(game.player.m_21205_().m_41619_());
        assertTrue(game.player.m_150109_().m_8020_(9).m_41619_());
        List<ItemEntity> dropped = game.server.m_129783_().m_45976_(ItemEntity.class, new AABB(-10, -10, -10, 10, 10, 10));
        assertEquals(Set.of(Items.f_42469_, Items.f_42393_), Set.copyOf(dropped.stream().map(e -> e.m_32055_().m_41720_()).toList()));
    }

    @Test
    void equipmentSetsCritDefenseResistancesAndMergedPassiveSkills() {
        ItemStack sword = stack(Items.f_42393_, "item_attrs", Map.of("crit_rate", 30));
        sword.m_41663_(AAEnchantments.CRITICAL_ATTACK.get(), 3);
        ItemStack chestplate = stack(Items.f_42469_, "item_defense", Map.of("item_defense", 40, "fire_resistance", 30));
        ItemStack jewel = new ItemStack(AAItems.JEWEL_1.get());
        ((JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL)).setMajorSkill(new JewelSkillSpec(AASkills.ATTACK_BOOST_SKILL, 1));
        CapabilityUtil.getCapability(chestplate, AACapabilities.JEWEL_SLOTS).setSlots(new int[]{1, 0, 0});
        CapabilityUtil.getCapability(chestplate, AACapabilities.JEWEL_SLOTS).m_6836_(0, jewel);
        grant(AASkills.ATTACK_BOOST_SKILL, 1, Long.MAX_VALUE);

        game.player.m_8061_(EquipmentSlot.CHEST, chestplate);
        game.player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // Crit 30 from the sword's data, 3 x 5 from enchantment level 3 and 5 more, 50 in all.
        assertEquals(30 + 3 * 5 + 5, game.player.m_21133_(AAAttributes.CRITICAL.get()));
        assertEquals(40, game.player.m_21133_(AAAttributes.DEFENSE.get()));
        assertEquals(30, game.player.m_21133_(AAAttributes.FIRE_RESISTANCE.get()));
        // Attack boost 1 from the jewel and 1 from the temporary skill: level 2 adds 6.
        assertEquals(1 + 7 + 6, game.player.m_21133_(Attributes.f_22281_));
        // Read from the client's player, so the merged level of 2 has reached the client.
        assertEquals(2, CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.ATTACK_BOOST_SKILL));
    }

    @Test
    void anEquipmentChangeDropsEveryOldSkillAtOnce() {
        PlayerSkillsImpl skills = (PlayerSkillsImpl) CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS);
        // Fresh skills hash anew each round, so some round's table has a chain running past its end.
        for (int round = 0; round < 50; round++) {
            Map<AbstractSkill, Integer> many = new HashMap<>();
            for (int i = 0; i < 20; i++) many.put(new HealthBoostSkill(3, AttributeAdventureMod.makeId("test_" + i)), 1);
            // setSkillsSilently fills the table directly, and the next equipment change must still
            // drop all 20; alternating sword and chestplate makes each round a change of the held
            // item.
            skills.setSkillsSilently(many);
            game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(round % 2 == 0 ? Items.f_42393_ : Items.f_42469_));
            assertTrue(skills.getSkills().isEmpty());
        }
    }

    @Test
    void ticksRunHeroicsAndClearAnExpiredTemporarySkill() {
        grant(AASkills.HEROICS_SKILL, 2, 3);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        game.player.m_21153_(5);
        // After one tick at health 5, heroics level 2 gives defense 50 and attack (1 + 7) x 1.05 =
        // 8.4.
        game.tick(1);
        assertEquals(50, game.player.m_21133_(AAAttributes.DEFENSE.get()));
        assertEquals((1 + 7) * 1.05, game.player.m_21133_(Attributes.f_22281_), 1e-5);
        // Two more ticks pass the expiry of 3: the temporary skill, its defense and the client's
        // skill table are all cleared.
        game.tick(2);
        assertFalse(CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).hasActiveSkill());
        assertEquals(0, game.player.m_21133_(AAAttributes.DEFENSE.get()));
        assertTrue(CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getSkills().isEmpty());
    }
}
