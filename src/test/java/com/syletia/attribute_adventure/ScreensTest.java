/*
 * Exercises the mod's screens from the client side, following each action to the server and back.
 * Tests press the jewel or skill key with KeyMapping.click, or open an InventoryScreen, then click
 * at pixel positions derived from the centred 176 by 166 panel. One tick lets the action reach the
 * server and the result return. The tests then check the server player, the client player and what
 * GuiGraphics or the font recorded. The click helpers set Screen.shiftDown for a single click and
 * reset it, so a shift click never carries over to the next one.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.capability.PlayerSkillsImpl;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.client.gui.JewelScreen;
import com.syletia.attribute_adventure.client.gui.SkillScreen;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAEnchantments;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.inventory.JewelMenu;
import com.syletia.attribute_adventure.inventory.JewelSlot;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The jewel menu, jewels in and out, the talisman slot of the inventory screen and the skill screen,
 * each from the key or the click in the client to its result on the server and back.
 */
class ScreensTest {
    /**
     * Assigned at the start of each test; stop runs after each one.
     */
    private GameLauncher game;

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A worn sword with jewel slots of the given levels, and affinity 25 from critical attack 4. */
    private void wearSword(int... slots) {
        ItemStack sword = new ItemStack(Items.f_42393_);
        sword.m_41663_(AAEnchantments.CRITICAL_ATTACK.get(), 4);
        // A 0 entry gives no jewel slot in the menu, as the first test's List.of(2, 1) for slots
        // (2, 1, 0) shows.
        CapabilityUtil.getCapability(sword, AACapabilities.JEWEL_SLOTS).setSlots(slots);
        game.player.m_8061_(EquipmentSlot.MAINHAND, sword);
    }

    /** A jewel of the given level and skill, put into the player's inventory at index 9. */
    private void carryJewel(int level, AbstractSkill skill) {
        ItemStack jewel = new ItemStack(AAItems.JEWEL_2.get());
        JewelImpl jewelCap = (JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL);
        // The jewel level and the major skill level are the same number, so a level 3 jewel gives
        // its skill at level 3.
        jewelCap.setLevel(level);
        jewelCap.setMajorSkill(new JewelSkillSpec(skill, level));
        // Index 9 is where inventorySlot(screen, 9) later finds the jewel.
        game.player.m_150109_().m_6836_(9, jewel);
    }

    /** Opens the jewel menu with its key (93 by default), as the player does. */
    private JewelScreen openJewelScreen() {
        // The first tick syncs the setup before the key press; the second lets the key open the
        // menu on the server and the screen on the client.
        game.tick(1);
        KeyMapping.click(InputConstants.Type.KEYSYM, 93);
        game.tick(1);
        return assertInstanceOf(JewelScreen.class, game.client.f_91080_);
    }

    /** The screen's slot showing the player's inventory at the given index. */
    private static Slot inventorySlot(AbstractContainerScreen<?> screen, int index) {
        // A slot matches when its container is the player Inventory and m_150661_ equals index;
        // orElseThrow fails the test if the screen has no such slot.
        return screen.m_6262_().f_38839_.stream()
                .filter(slot -> slot.f_40218_ instanceof Inventory && slot.m_150661_() == index).findFirst().orElseThrow();
    }

    /** A click on the screen in the middle of the slot, as the stand-in mouse gives it. */
    private static void click(AbstractContainerScreen<?> screen, Slot slot, boolean shift) {
        Screen.shiftDown = shift;
        // Worked example: for f_96543_ = 320 the panel offset is (320 - 176) / 2 = 72; with
        // f_40220_ = 8 the click lands at 72 + 8 + 8 = 88, the extra 8 being half of a 16-pixel
        // slot.
        screen.m_6375_((screen.f_96543_ - 176) / 2 + slot.f_40220_ + 8, (screen.f_96544_ - 166) / 2 + slot.f_40221_ + 8, 0);
        Screen.shiftDown = false;
    }

    /** A click in the talisman slot the mixin adds to the inventory screen. */
    private static void clickTalismanSlot(InventoryScreen screen, boolean shift) {
        Screen.shiftDown = shift;
        // The talisman slot is hit at 80, 44 from the panel corner; once equipped, the talisman
        // item is expected to be drawn at 77, 41.
        screen.m_6375_((screen.f_96543_ - 176) / 2 + 80, (screen.f_96544_ - 166) / 2 + 44, 0);
        Screen.shiftDown = false;
    }

    private int clientSkillLevel(AbstractSkill skill) {
        // Reads the client player's copy, so a nonzero level also proves the skills were synced.
        return CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_SKILLS).getLevel(skill);
    }

    @Test
    void theJewelKeyOpensTheJewelMenuWithTheWornItemsSlotsAndClosingItGivesBackTheCarriedJewel() {
        game = GameLauncher.start();
        wearSword(2, 1, 0);
        carryJewel(1, AASkills.CRITICAL_BOOST_SKILL);
        JewelScreen screen = openJewelScreen();

        // Server and client menus must have the same number of slots, or a click by index would
        // hit different slots on each side.
        JewelMenu serverMenu = assertInstanceOf(JewelMenu.class, game.player.f_36096_);
        JewelMenu clientMenu = screen.m_6262_();
        assertEquals(serverMenu.f_38839_.size(), clientMenu.f_38839_.size());
        // Only jewel slots of levels 2 and 1 appear, in the sword's order.
        assertEquals(List.of(2, 1), clientMenu.f_38839_.stream().filter(JewelSlot.class::isInstance)
                .map(slot -> ((JewelSlot) slot).getLevel()).toList());
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        // Rendering records blits and texts in this GuiGraphics, which the asserts below read.
        screen.m_88315_(graphics, 0, 0, 0);
        // Each empty jewel slot shows the frame of its level.
        assertEquals(List.of("textures/ui/slot_2.png", "textures/ui/slot_1.png"), graphics.blits.stream()
                .map(blit -> blit.texture().m_135815_()).filter(path -> path.startsWith("textures/ui/slot_")).toList());
        // The player's state shows the server's affinity.
        assertTrue(graphics.texts.stream().anyMatch(text -> text.text().equals("25%")));

        // The jewel picked up, then the screen closed (Escape): the server's menu closes and puts it back.
        click(screen, inventorySlot(screen, 9), false);
        // After closing, f_36096_ must be f_36095_ again and a JEWEL_2 must be somewhere in
        // f_35974_, so the jewel on the cursor was not lost.
        game.client.m_91152_(null);
        assertSame(game.player.f_36095_, game.player.f_36096_);
        assertTrue(game.player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(AAItems.JEWEL_2.get())));
    }

    @Test
    void quickMovingAJewelIntoTheSwordAndOutAddsAndTakesItsSkills() {
        game = GameLauncher.start();
        wearSword(2, 1, 0);
        carryJewel(2, AASkills.CRITICAL_BOOST_SKILL);
        JewelScreen screen = openJewelScreen();

        // A shift click moves the level 2 jewel from index 9 into the sword's level 2 slot, which
        // is jewel index 0.
        click(screen, inventorySlot(screen, 9), true);
        game.tick(1);
        JewelSlots serverSlots = CapabilityUtil.getCapability(game.player.m_21205_(), AACapabilities.JEWEL_SLOTS);
        assertSame(AAItems.JEWEL_2.get(), serverSlots.getJewels().get(0).m_41720_());
        assertTrue(game.player.m_150109_().m_8020_(9).m_41619_());
        // The skill must show both on the sword's own skills and, after the tick, on the client
        // player.
        assertEquals(2, CapabilityUtil.getCapability(game.player.m_21205_(), AACapabilities.SKILLS).getLevel(AASkills.CRITICAL_BOOST_SKILL));
        assertEquals(2, clientSkillLevel(AASkills.CRITICAL_BOOST_SKILL));

        // The first jewel slot in the menu is the one that now holds the jewel.
        Slot jewelSlot = screen.m_6262_().f_38839_.stream().filter(JewelSlot.class::isInstance).findFirst().orElseThrow();
        click(screen, jewelSlot, true);
        game.tick(1);
        assertTrue(serverSlots.getJewels().get(0).m_41619_());
        assertEquals(0, CapabilityUtil.getCapability(game.player.m_21205_(), AACapabilities.SKILLS).getLevel(AASkills.CRITICAL_BOOST_SKILL));
        assertEquals(0, clientSkillLevel(AASkills.CRITICAL_BOOST_SKILL));
        // orElseThrow fails the test if the jewel did not come back into the inventory.
        ItemStack jewel = game.player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(AAItems.JEWEL_2.get())).findFirst().orElseThrow();

        // Taken out without an update, as a menu clearing its container does, the jewel takes its skills along.
        serverSlots.m_6836_(0, jewel.m_41777_());
        // A copy is put in with m_6836_ and taken back with m_8016_, and the sword's level must
        // still read 0 after the pair.
        serverSlots.m_8016_(0);
        assertEquals(0, CapabilityUtil.getCapability(game.player.m_21205_(), AACapabilities.SKILLS).getLevel(AASkills.CRITICAL_BOOST_SKILL));
    }

    @Test
    void aTalismanShiftClicksIntoTheJewelMenusTalismanSlotAndOutToTheLastFreeInventorySlot() {
        game = GameLauncher.start();
        wearSword(3, 3, 3);
        ItemStack chestplate = new ItemStack(Items.f_42469_);
        CapabilityUtil.getCapability(chestplate, AACapabilities.JEWEL_SLOTS).setSlots(new int[]{1, 1, 1});
        game.player.m_8061_(EquipmentSlot.CHEST, chestplate);
        // Twelve equipment and jewel slots come before the inventory's, whose last three are the only free ones.
        for (int index = 9; index < 33; index++) game.player.m_150109_().m_6836_(index, new ItemStack(Items.f_42594_, 64));
        game.player.m_150109_().m_6836_(33, new ItemStack(AAItems.TALISMAN.get()));
        JewelScreen screen = openJewelScreen();

        click(screen, inventorySlot(screen, 33), true);
        game.tick(1);
        assertSame(AAItems.TALISMAN.get(), CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).getTalisman().m_41720_());
        // Menu slot 0 is the talisman slot, so shift clicking it takes the talisman off.
        click(screen, screen.m_6262_().f_38839_.get(0), true);
        game.tick(1);
        assertFalse(CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).hasTalisman());
        // The talisman returns at index 35, the highest index, not at 33 where it started.
        assertSame(AAItems.TALISMAN.get(), game.player.m_150109_().m_8020_(35).m_41720_());
    }

    @Test
    void aJewelGoesOnlyIntoASlotOfItsLevelAndOneInTheTalismanCountsForTheWearer() {
        game = GameLauncher.start();
        ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
        // The talisman's own jewel slots are levels 1 and 3; the 0 entry adds none.
        CapabilityUtil.getCapability(talisman, AACapabilities.JEWEL_SLOTS).setSlots(new int[]{1, 3, 0});
        CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).setTalisman(talisman);
        carryJewel(3, AASkills.CRITICAL_BOOST_SKILL);
        JewelScreen screen = openJewelScreen();

        click(screen, inventorySlot(screen, 9), true);
        game.tick(1);
        // The level 1 slot comes first and refuses it; the level 3 slot takes it.
        ItemStack worn = CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).getTalisman();
        List<ItemStack> jewels = CapabilityUtil.getCapability(worn, AACapabilities.JEWEL_SLOTS).getJewels();
        assertTrue(jewels.get(0).m_41619_());
        assertSame(AAItems.JEWEL_2.get(), jewels.get(1).m_41720_());
        // Level 3 on the client shows that a jewel in the worn talisman counts for the player.
        assertEquals(3, clientSkillLevel(AASkills.CRITICAL_BOOST_SKILL));
    }

    @Test
    void theTalismanSlotOfTheInventoryScreenEquipsTheCarriedTalismanAndShiftClickPutsItBack() {
        game = GameLauncher.start();
        ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
        CapabilityUtil.getCapability(talisman, AACapabilities.TALISMAN).setMajorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2));
        CapabilityUtil.getCapability(talisman, AACapabilities.TALISMAN).setMinorSkill(new JewelSkillSpec(AASkills.HEALTH_BOOST_SKILL, 2));
        game.player.m_150109_().m_6836_(9, talisman);
        // One tick so the client inventory holds the talisman before the screen is built from the
        // client player.
        game.tick(1);
        InventoryScreen screen = new InventoryScreen(game.client.f_91074_);
        game.client.m_91152_(screen);
        // Panel corner, used below for hovering the slot and locating the drawn item.
        int left = (screen.f_96543_ - 176) / 2;
        int top = (screen.f_96544_ - 166) / 2;
        // Hovered while empty, its tooltip says so.
        game.client.f_91062_.drawn.clear();
        // Rendering with the mouse at 80, 44 inside the panel hovers the still-empty talisman
        // slot; the font's list was cleared so only this frame's text is searched.
        screen.m_88315_(new GuiGraphics(screen.f_96543_, screen.f_96544_), left + 80, top + 44, 0);
        assertTrue(game.client.f_91062_.drawn.stream().anyMatch(text -> text.text().equals(Component.m_237115_("gui.attribute_adventure.talisman.empty").getString())));

        // Picked up, then put into the talisman slot.
        click(screen, inventorySlot(screen, 9), false);
        // Clicking with the talisman on the cursor equips it; the cursor must then be empty on
        // both server and client.
        clickTalismanSlot(screen, false);
        game.tick(1);
        assertSame(AAItems.TALISMAN.get(), CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).getTalisman().m_41720_());
        assertTrue(game.player.f_36096_.m_142621_().m_41619_());
        assertTrue(game.client.f_91074_.f_36096_.m_142621_().m_41619_());
        assertEquals(2, clientSkillLevel(AASkills.HEROICS_SKILL));
        assertEquals(30, game.player.m_21233_()); // its passive health boost 2 at once
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        // Rendered with the mouse at 0, 0; the equipped talisman must appear at 77, 41 from the
        // panel corner.
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.items.stream().anyMatch(item -> item.stack().m_150930_(AAItems.TALISMAN.get()) && item.x() == left + 77 && item.y() == top + 41));

        // A shift click takes it off into inventory index 0, and the client's heroics level falls
        // to 0.
        clickTalismanSlot(screen, true);
        game.tick(1);
        assertFalse(CapabilityUtil.getCapability(game.client.f_91074_, AACapabilities.PLAYER_TALISMAN).hasTalisman());
        assertSame(AAItems.TALISMAN.get(), game.client.f_91074_.m_150109_().m_8020_(0).m_41720_());
        assertEquals(0, clientSkillLevel(AASkills.HEROICS_SKILL));
    }

    @Test
    void aCarriedTalismanSwapsWithTheEquippedOneAndAnEmptyHandTakesItOff() {
        game = GameLauncher.start();
        // Two talismans at indices 9 and 10, with heroics 1 and critical boost 1 respectively.
        for (int i = 0; i < 2; i++) {
            ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
            CapabilityUtil.getCapability(talisman, AACapabilities.TALISMAN)
                    .setMajorSkill(new JewelSkillSpec(i == 0 ? AASkills.HEROICS_SKILL : AASkills.CRITICAL_BOOST_SKILL, 1));
            game.player.m_150109_().m_6836_(9 + i, talisman);
        }
        game.tick(1);
        InventoryScreen screen = new InventoryScreen(game.client.f_91074_);
        game.client.m_91152_(screen);
        // The first is equipped; clicking the slot again with the second on the cursor swaps them,
        // leaving the heroics talisman on the cursor.
        click(screen, inventorySlot(screen, 9), false);
        clickTalismanSlot(screen, false);
        click(screen, inventorySlot(screen, 10), false);
        clickTalismanSlot(screen, false);
        game.tick(1);
        assertEquals(0, clientSkillLevel(AASkills.HEROICS_SKILL));
        assertEquals(1, clientSkillLevel(AASkills.CRITICAL_BOOST_SKILL));
        Talisman carried = CapabilityUtil.getCapability(game.player.f_36096_.m_142621_(), AACapabilities.TALISMAN);
        assertEquals(AASkills.HEROICS_SKILL, carried.getMajorSkill().skill());

        // Index 9 emptied when the first talisman was picked up, so this click puts the carried
        // one there; the next click on the talisman slot comes with an empty hand and lifts the
        // equipped one onto the cursor.
        click(screen, inventorySlot(screen, 9), false);
        clickTalismanSlot(screen, false);
        game.tick(1);
        assertFalse(CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_TALISMAN).hasTalisman());
        assertEquals(0, clientSkillLevel(AASkills.CRITICAL_BOOST_SKILL));
        assertSame(AAItems.TALISMAN.get(), game.client.f_91074_.f_36096_.m_142621_().m_41720_());
    }

    @Test
    void theSkillKeyOpensTheSkillScreenWithTheLevelEachWornItemGives() {
        game = GameLauncher.start();
        ItemStack jewel = new ItemStack(AAItems.JEWEL_2.get());
        ((JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL)).setMajorSkill(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 2));
        ItemStack sword = new ItemStack(Items.f_42393_);
        // The jewel is placed straight into jewel slot 0 of the sword with m_6836_, not through
        // the menu, before the sword is worn.
        CapabilityUtil.getCapability(sword, AACapabilities.JEWEL_SLOTS).m_6836_(0, jewel);
        game.player.m_8061_(EquipmentSlot.MAINHAND, sword);
        game.tick(1);
        // The skill key, 92 by default.
        KeyMapping.click(InputConstants.Type.KEYSYM, 92);
        game.tick(1);

        SkillScreen screen = assertInstanceOf(SkillScreen.class, game.client.f_91080_);
        // The skill screen panel is 340 by 180 and centred; rows and columns are measured from
        // this corner.
        int x = (screen.f_96543_ - 340) / 2;
        int y = (screen.f_96544_ - 180) / 2;
        game.client.f_91062_.drawn.clear();
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        // The mouse at x + 20, y + 50 hovers the first row, which sits 50 pixels below the top.
        screen.m_88315_(graphics, x + 20, y + 50, 0);
        // The row: the skill, its level, and the sword's level in the first column; the hovered row's description.
        List<String> row = graphics.texts.stream().filter(text -> text.y() == y + 50).map(GuiGraphics.Text::text).toList();
        // Texts at exactly the row's y are the skill name, the level label and the sword's column
        // value 2, in that order.
        assertEquals(List.of(AASkills.CRITICAL_BOOST_SKILL.getDisplayName().getString(),
                Component.m_237110_("skill.level", 2).getString(), "2"), row);
        // The sword's 2 must fall strictly between x + 118 and x + 153, the column for the first
        // worn item.
        assertTrue(graphics.texts.stream().anyMatch(text -> text.text().equals("2") && text.x() > x + 118 && text.x() < x + 153));
        String description = AASkills.CRITICAL_BOOST_SKILL.getDescription().get(0).getString();
        assertTrue(game.client.f_91062_.drawn.stream().anyMatch(text -> text.text().equals(description)));

        // With every skill, hovering each row shows that row's skill's description.
        Map<AbstractSkill, Integer> all = new HashMap<>();
        // Every registered skill at level 1, set through setSkillsSilently, so the list is longer
        // than five rows and scrolling is exercised.
        AASkills.REGISTRY.values().forEach(skill -> all.put(skill, 1));
        ((PlayerSkillsImpl) CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS)).setSkillsSilently(all);
        // A new screen is opened so it reads the full map; the loop therefore uses
        // game.client.f_91080_ rather than the earlier screen object.
        game.client.m_91152_(new SkillScreen());
        for (int index = 0; index < all.size(); index++) {
            // Five rows fit; past them the wheel scrolls each next row into the last place, as far as the list goes.
            if (index > 4) game.client.f_91080_.m_6050_(x + 20, y + 50, -1);
            // Rows are 22 pixels apart from y + 50, shifted back by the scroll but never past 120
            // - 22n. For 10 skills at index 6 the shift is -44; at index 9, -110 is raised to
            // -100, so that row is at y + 50 + 198 - 100 = y + 148.
            int rowY = y + 50 + 22 * index + Math.max(-22 * Math.max(0, index - 4), 120 - 22 * all.size());
            game.client.f_91062_.drawn.clear();
            graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
            game.client.f_91080_.m_88315_(graphics, x + 20, rowY, 0);
            // The first text at rowY is taken as the skill name and matched back to a skill by
            // display name; with two equal names findFirst could pick the wrong skill.
            String name = graphics.texts.stream().filter(text -> text.y() == rowY).findFirst().orElseThrow().text();
            AbstractSkill hovered = all.keySet().stream().filter(skill -> skill.getDisplayName().getString().equals(name)).findFirst().orElseThrow();
            List<String> drawn = game.client.f_91062_.drawn.stream().map(GuiGraphics.Text::text).toList();
            // The row's name is the failure message, so a failure names the skill whose
            // description was missing.
            assertTrue(hovered.getDescription().stream().allMatch(line -> drawn.contains(line.getString())), name);
        }
    }
}
