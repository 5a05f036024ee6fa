/*
 * Starts a game before each test and stops it after. It drives the player's own item use and anvil
 * clicks through ItemsTest's hold, click and openAnvil helpers. The tests check feystone jewel
 * rarities, whetstone use and the anvil's reroll preview.
 */
package com.syletia.attribute_adventure;

import static com.syletia.attribute_adventure.ItemsTest.click;
import static com.syletia.attribute_adventure.ItemsTest.hold;
import static com.syletia.attribute_adventure.ItemsTest.openAnvil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.item.FeystoneItem;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the item jobs rest on: the feystone's rarity window, the whetstone's hands and the anvil's seeded preview.
 */
class ItemRulesTest {
    private GameLauncher game;

    @BeforeEach
    void start() {
        game = GameLauncher.start();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    @Test
    void feystoneJewelsStayInsideTheRarityWindowAndAnEmptyWindowFails() {
        // A creative player keeps the feystone; rarities run from 3 up to level + 5, both ends included.
        game.player.m_150110_().f_35937_ = true;
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.FEYSTONE_1.get()));
        int lowest = Integer.MAX_VALUE, highest = 0;
        // 36 uses sample the window; each new jewel is read from inventory slot 1, and the lowest
        // and highest rarity seen are tracked.
        for (int use = 0; use < 36; use++) {
            game.useItem(InteractionHand.MAIN_HAND);
            JewelImpl jewel = (JewelImpl) CapabilityUtil.getCapability(game.player.m_150109_().m_8016_(1), AACapabilities.JEWEL);
            lowest = Math.min(lowest, jewel.getRarity());
            highest = Math.max(highest, jewel.getRarity());
        }
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertTrue(lowest >= 3);
        // For FEYSTONE_1 the top of the window, 6, must come up at least once in 36 uses.
        assertEquals(6, highest);

        game.player.m_150110_().f_35937_ = false;
        // Level -3 gives a window from 3 up to -3 + 5 = 2, which is empty, so use fails, the stone
        // is kept at one and slot 1 stays empty.
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(new FeystoneItem(-3, new Item.Properties())));
        assertEquals(InteractionResult.FAIL, game.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertTrue(game.player.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void theWhetstoneWorksOnTheOtherHandOnlyWhenItHoldsSharpness() {
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.WHET_STONE.get(), 3));
        // With nothing in the other hand the use passes at once.
        assertEquals(InteractionResult.PASS, game.useItem(InteractionHand.MAIN_HAND));
        assertFalse(game.player.m_6117_());

        // Without sharpness in the other hand the whetstone is used in vain and kept.
        hold(game, InteractionHand.OFF_HAND, new ItemStack(Items.f_42517_));
        game.useItem(InteractionHand.MAIN_HAND);
        // 180 ticks are enough for a use to finish, as the sword case below shows.
        game.tick(180);
        assertEquals(3, game.player.m_21205_().m_41613_());

        ItemStack sword = new ItemStack(Items.f_42393_);
        SharpnessImpl sharpness = (SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        // Seed 5 gives the same stages on every run; sharpness is then emptied so the gain is
        // measured from 0.
        sharpness.fillRandomly(new Random(5));
        sharpness.setSharpness(0);
        hold(game, InteractionHand.OFF_HAND, sword);
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(180);
        // One finished use raises sharpness from 0 to 50 and costs one whetstone, 3 to 2.
        assertEquals(50, sharpness.getSharpness());
        assertEquals(2, game.player.m_21205_().m_41613_());
        // Read from the client player's off hand, so the new sharpness was synced.
        assertEquals(50, ((SharpnessImpl) CapabilityUtil.getCapability(game.client.f_91074_.m_21206_(), AACapabilities.SHARPNESS)).getSharpness());
    }

    @Test
    void theAnvilPreviewRepeatsForOneSeedAndChangesOnceTaken() {
        game.player.f_36078_ = 5;
        AnvilMenu anvil = openAnvil(game);
        click(game, 0, new ItemStack(Items.f_42469_));
        click(game, 1, new ItemStack(AAItems.ATTR_BOOK.get(), 4));
        // The output stack saved to NBT is the value compared across openings.
        CompoundTag first = anvil.m_38853_(2).m_7993_().m_41739_(new CompoundTag());

        // Taking the armor back out and reopening the anvil keep the seed, so the same reroll shows.
        ItemStack armor = click(game, 0, ItemStack.f_41583_);
        // Without an armor input the output slot empties.
        assertTrue(anvil.m_38853_(2).m_7993_().m_41619_());
        game.player.m_150109_().m_36054_(armor);
        anvil = openAnvil(game);
        click(game, 0, new ItemStack(Items.f_42469_));
        click(game, 1, new ItemStack(AAItems.ATTR_BOOK.get(), 4));
        assertEquals(first, anvil.m_38853_(2).m_7993_().m_41739_(new CompoundTag()));

        // Taking the output uses up the seed, so the same chestplate and book then show a
        // different roll.
        click(game, 2, ItemStack.f_41583_);
        click(game, 0, new ItemStack(Items.f_42469_));
        assertNotEquals(first, anvil.m_38853_(2).m_7993_().m_41739_(new CompoundTag()));

        // A tiered item rerolls its sharpness too; an item that is neither armor nor tiered gets no output.
        click(game, 0, ItemStack.f_41583_);
        click(game, 0, new ItemStack(Items.f_42393_));
        assertFalse(CapabilityUtil.getCapability(anvil.m_38853_(2).m_7993_(), AACapabilities.SHARPNESS).getStages().isEmpty());
        click(game, 0, ItemStack.f_41583_);
        click(game, 0, new ItemStack(Items.f_42415_));
        assertTrue(anvil.m_38853_(2).m_7993_().m_41619_());
        // The anvil reports 0 for this input, and the item stays in slot 0 as it was.
        assertEquals(0, anvil.m_39028_());
        assertSame(Items.f_42415_, anvil.m_38853_(0).m_7993_().m_41720_());
    }
}
