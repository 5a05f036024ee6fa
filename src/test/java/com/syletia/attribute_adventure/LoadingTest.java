/*
 * Checks that the mod is loaded into the launched game and that its data survives copying, saving
 * and a relog. There is no BeforeEach: each test starts its own GameLauncher, and one test
 * restarts from a saved player tag. The shared stop after each test needs every test to have
 * assigned game. One test covers registration, one covers the stack capabilities, and one runs
 * logout, login from the tag, an equip and a respawn while comparing server and client skills.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.capability.Skills;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.util.AnvilMenuExtension;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The mod as the stand-in game loads it, its capabilities, and a player's login and respawn.
 */
class LoadingTest {
    /**
     * Assigned inside each test, and reassigned in the relog test; stop runs after every test on
     * whichever game is current.
     */
    private GameLauncher game;

    @AfterEach
    void stop() {
        game.stop();
    }

    @Test
    void theGameLoadsTheMod() {
        game = GameLauncher.start();
        assertInstanceOf(AttributeAdventureMod.class, GameLauncher.MODS.get(AttributeAdventureMod.MOD_ID));
        assertSame(AAItems.JEWEL_1.get(), BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(AttributeAdventureMod.MOD_ID, "jewel_1")));
        assertNotNull(game.player.m_21051_(AAAttributes.LIGHTNING_RESISTANCE.get()));
        // Five message types are expected on the channel, so adding or removing a packet changes
        // this count.
        assertEquals(5, NetworkHandler.CHANNEL.messageTypes().size());
        // AnvilMenu must implement AnvilMenuExtension, since the anvil test in ItemsTest casts its
        // menu to that interface to read the seed.
        assertTrue(AnvilMenuExtension.class.isAssignableFrom(AnvilMenu.class));
    }

    @Test
    void stackCapabilitiesSurviveSaveLoadAndCopy() {
        game = GameLauncher.start();
        ItemStack sword = new ItemStack(Items.f_42393_);
        // A sword must get all four capabilities before any values are set.
        for (var cap : java.util.List.of(AACapabilities.ITEM_ATTRIBUTES, AACapabilities.SHARPNESS, AACapabilities.JEWEL_SLOTS, AACapabilities.SKILLS)) {
            assertNotNull(CapabilityUtil.getCapability(sword, cap));
        }
        ((SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS)).fillRandomly(new Random(1));
        // Seed 1 makes the stages repeatable; slots {3, 2, 0} and critical level 2 give known
        // values to compare on each copy.
        CapabilityUtil.getCapability(sword, AACapabilities.JEWEL_SLOTS).setSlots(new int[]{3, 2, 0});
        CapabilityUtil.getCapability(sword, AACapabilities.SKILLS).addSkill(AASkills.CRITICAL_SKILL, 2);

        // Two other stacks are checked: one rebuilt by m_41712_ from the tag m_41739_ wrote, and
        // one from m_41777_; each must carry the stages, the first slot level 3 and critical level
        // 2.
        for (ItemStack other : new ItemStack[]{ItemStack.m_41712_(sword.m_41739_(new CompoundTag())), sword.m_41777_()}) {
            Sharpness sharpness = CapabilityUtil.getCapability(other, AACapabilities.SHARPNESS);
            assertEquals(CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS).getStages(), sharpness.getStages());
            assertEquals(3, CapabilityUtil.getCapability(other, AACapabilities.JEWEL_SLOTS).getSlots()[0]);
            Skills skills = CapabilityUtil.getCapability(other, AACapabilities.SKILLS);
            assertEquals(2, skills.getLevel(AASkills.CRITICAL_SKILL));
        }
        // The item f_42469_ also has the item defense capability.
        assertNotNull(CapabilityUtil.getCapability(new ItemStack(Items.f_42469_), AACapabilities.ITEM_DEFENSE));

        ItemStack jewel = new ItemStack(AAItems.JEWEL_2.get());
        ((JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL)).setMajorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2));
        // The major skill survives m_41777_; the new JewelSkillSpec compares equal by its skill
        // and level.
        Jewel copied = CapabilityUtil.getCapability(jewel.m_41777_(), AACapabilities.JEWEL);
        assertEquals(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2), copied.getMajorSkill());
    }

    @Test
    void loginAndRespawnCarrySkillsAndTalismanToTheClient() {
        game = GameLauncher.start();
        ItemStack talismanStack = new ItemStack(AAItems.TALISMAN.get());
        CapabilityUtil.getCapability(talismanStack, AACapabilities.TALISMAN).setMajorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2));
        CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).setTalisman(talismanStack);
        // Critical 1 is put straight into the player's skills; after the stop it must be gone, and
        // the login below must show heroics from the talisman instead.
        CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS).addSkill(AASkills.CRITICAL_SKILL, 1);
        // The temporary skill expired long before the next login.
        CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).set(AASkills.CRITICAL_SKILL, 1, -1);
        // Logging out drops the stored skills before the player is saved.
        game.stop();
        // Checked after the stop and before the tag is written, so the saved tag carries no skills
        // of its own.
        assertTrue(CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS).getSkills().isEmpty());
        CompoundTag saved = game.player.m_20240_(new CompoundTag());

        // At login the expired temporary skill is cleared and the skills rebuilt from the talisman; both reach the client.
        game = GameLauncher.start(saved);
        // Heroics 2 exists only on the talisman, so seeing it on the client shows that login
        // rebuilt skills from the talisman.
        assertEquals(2, CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.HEROICS_SKILL));
        ITalisman talisman = CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_TALISMAN);
        assertSame(AAItems.TALISMAN.get(), talisman.getTalisman().m_41720_());
        assertFalse(CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).hasActiveSkill());

        // Equipping rebuilds them the same way; a respawn keeps talisman and skills.
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        // Still 2 rather than 4 after the equip, so the rebuild replaces the old level instead of
        // adding to it.
        assertEquals(2, CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.HEROICS_SKILL));
        // After respawn the talisman is read on the server and the skill level on the client.
        game.respawn();
        assertSame(AAItems.TALISMAN.get(), CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).getTalisman().m_41720_());
        assertEquals(2, CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.HEROICS_SKILL));
    }
}
