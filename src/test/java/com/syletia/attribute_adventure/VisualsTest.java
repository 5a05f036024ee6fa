/*
 * Starts a game through GameLauncher and reads back what the client recorded: tooltip texts, blits
 * and fills, item tints and loot-beam vertices. Most tests build their stack through reroll, which
 * runs an anvil with an attribute book, so the stack carries rolled attributes, sharpness and
 * jewel slots before anything is drawn. Expected values are read from the same stack's
 * capabilities instead of being hard-coded, so the checks hold for any roll. Each test assigns
 * game itself, and stop uses it after every test.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AAKeyBindings;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.SharpnessStage;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.Input;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.GameLauncher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * What the client draws of the mod's items (tooltips, slot decorations, tints, the loot beam) and the
 * movement input it freezes, read back from the recording GuiGraphics, Font and vertex buffers.
 */
class VisualsTest {
    /**
     * Assigned as the first step of every test rather than in a BeforeEach; stop reads it, so a
     * new test must assign it before anything that can fail.
     */
    private GameLauncher game;

    @AfterEach
    void stop() {
        // The flag is static and one test sets it, so it is reset here to keep the plain-tooltip
        // mode out of the other tests.
        Screen.shiftDown = false;
        game.stop();
    }

    /** Rerolls the item with an attribute book in an anvil, from a fixed anvil seed. */
    private ItemStack reroll(ItemStack item) {
        CompoundTag persisted = new CompoundTag();
        // The seed 7 is stored under PlayerPersisted in the player's persistent data before the
        // anvil exists, so the roll the anvil makes can draw on it.
        persisted.m_128405_("AA:AttrSeed", 7);
        game.player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        AnvilMenu anvil = new AnvilMenu(1, game.player.m_150109_());
        // The anvil is stored on the player before either input slot is set.
        game.player.f_36096_ = anvil;
        anvil.m_38853_(0).m_5852_(item);
        anvil.m_38853_(1).m_5852_(new ItemStack(AAItems.ATTR_BOOK.get()));
        // Slots 0 and 1 take the item and the book; the stack read back from slot 2 is the one the
        // tests inspect, not the stack passed in.
        return anvil.m_38853_(2).m_7993_();
    }

    /** The texts of the stack's tooltip as the client draws it. */
    private List<String> tooltip(ItemStack stack, GuiGraphics graphics) {
        Font font = game.client.f_91062_;
        // The font keeps every text it draws, so clearing it first leaves only this tooltip's
        // lines in the returned list.
        font.drawn.clear();
        // Draws at (20, 20) onto the caller's graphics, which keeps its blits and fills so the
        // caller can check them after the texts.
        graphics.m_280153_(font, stack, 20, 20);
        // Every texture drawn ships with the mod (vanilla ones aside).
        for (GuiGraphics.Blit blit : graphics.blits) {
            // Only textures in the mod's namespace are looked up on the test classpath, under
            // /assets/<mod id>/<path>.
            if (blit.texture().m_135827_().equals(AttributeAdventureMod.MOD_ID)) {
                assertNotNull(getClass().getResource("/assets/" + AttributeAdventureMod.MOD_ID + "/" + blit.texture().m_135815_()), blit.texture().toString());
            }
        }
        return font.drawn.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void theTooltipOfARerolledSwordShowsNameSharpnessAttributesAndSlots() {
        game = GameLauncher.start();
        ItemStack sword = reroll(new ItemStack(Items.f_42393_));
        GuiGraphics graphics = new GuiGraphics(480, 270);
        List<String> texts = tooltip(sword, graphics);

        var attributes = CapabilityUtil.getCapability(sword, AACapabilities.ITEM_ATTRIBUTES);
        // The crit rate is shown with a trailing percent sign: a rate of 15 must appear as the
        // text "15%".
        assertTrue(texts.containsAll(List.of("Netherite Sword", "Attack", "Sharpness", "Affinity", attributes.getCritRate() + "%", "Slots")), texts.toString());
        // The levels map may hold several elements; one "Element N" line matching any of their
        // levels is enough.
        assertTrue(attributes.getLevels().values().intStream().anyMatch(level -> texts.contains("Element " + level)), texts.toString());
        // The framed background, one bar segment per sharpness stage, and an icon per jewel slot.
        assertTrue(graphics.blits.stream().anyMatch(blit -> blit.texture().equals(ClientUtil.MH_BG)));
        for (SharpnessStage stage : CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS).getStages()) {
            // Every stage's spec colour must appear among the fills, and a failure names the stage
            // whose colour was not drawn.
            assertTrue(graphics.fills.stream().anyMatch(fill -> fill.color() == stage.spec().color), stage.toString());
        }
        for (int slot : CapabilityUtil.getCapability(sword, AACapabilities.JEWEL_SLOTS).getSlots()) {
            // A slot of level 0 draws no icon; a slot of level 3 must blit textures/ui/slot_3.png.
            if (slot > 0) assertTrue(graphics.blits.stream().anyMatch(blit -> blit.texture().m_135815_().equals("textures/ui/slot_" + slot + ".png")));
        }
    }

    @Test
    void armorAndTalismanTooltipsHaveTheirOwnLayoutsAndShiftShowsThePlainOne() {
        game = GameLauncher.start();
        ItemStack chestplate = reroll(new ItemStack(Items.f_42469_));
        var defense = CapabilityUtil.getCapability(chestplate, AACapabilities.ITEM_DEFENSE);
        List<String> texts = tooltip(chestplate, new GuiGraphics(480, 270));
        // Armour gets its own block: the defense value as a separate text beside LV and Slots, and
        // no sharpness line.
        assertTrue(texts.containsAll(List.of("Defense", String.valueOf(defense.getDefense()), "LV", "Slots")), texts.toString());
        // The Fire Res line must appear exactly when the rolled fire resistance is non-zero, so
        // one assertion covers both a zero and a non-zero roll.
        assertEquals(defense.getFireResistance() != 0, texts.stream().anyMatch(text -> text.startsWith("Fire Res ")), texts.toString());
        assertFalse(texts.contains("Sharpness"));

        ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
        var data = CapabilityUtil.getCapability(talisman, AACapabilities.TALISMAN);
        // Rarity and major skill are written straight into the capability, so the tooltip must
        // show "Rarity 3" and the skill's display name.
        data.setRarity(3);
        data.setMajorSkill(new JewelSkillSpec(AASkills.CRITICAL_BOOST_SKILL, 2));
        texts = tooltip(talisman, new GuiGraphics(480, 270));
        assertTrue(texts.containsAll(List.of("Bishop Talisman", "Rarity 3", "Slots", "Critical Eye")), texts.toString());

        // With shift held the tooltip is the plain one: only the item's name and no textures at
        // all.
        Screen.shiftDown = true;
        GuiGraphics graphics = new GuiGraphics(480, 270);
        assertEquals(List.of("Netherite Sword"), tooltip(reroll(new ItemStack(Items.f_42393_)), graphics));
        assertTrue(graphics.blits.isEmpty());
    }

    @Test
    void itemSlotsDrawTheSharpnessBarAndTheGreatIcon() {
        game = GameLauncher.start();
        ItemStack sword = reroll(new ItemStack(Items.f_42393_));
        Sharpness sharpness = CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        GuiGraphics graphics = new GuiGraphics(480, 270);
        graphics.m_280302_(game.client.f_91062_, sword, 40, 60, null);
        // A stack drawn at (40, 60) gets its bar at x 42 to 55, y 73 to 75: a black two-pixel
        // strip with the current spec's colour over its top row.
        assertTrue(graphics.fills.contains(new GuiGraphics.Fill(42, 73, 55, 75, 0xFF000000)), graphics.fills.toString());
        assertTrue(graphics.fills.contains(new GuiGraphics.Fill(42, 73, 55, 74, sharpness.getSpec().color)), graphics.fills.toString());

        // Both teas draw onto one graphics, and the blit list must then hold a single entry, the
        // GREAT icon at (-5, -5) and 32 pixels square.
        graphics.m_280302_(game.client.f_91062_, new ItemStack(AAItems.GREEN_TEA_G.get()), 0, 0, null);
        graphics.m_280302_(game.client.f_91062_, new ItemStack(AAItems.GREEN_TEA.get()), 0, 0, null);
        assertEquals(List.of(new GuiGraphics.Blit(ClientUtil.GREAT, -5, -5, 32, 32)), graphics.blits);
    }

    @Test
    void itemsAreDrawnInTheirRegisteredColours() {
        game = GameLauncher.start();
        ItemStack jewel = new ItemStack(AAItems.JEWEL_2.get());
        JewelImpl data = (JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL);
        // Name, rarity text and tint are read from the capability, so it is filled before anything
        // is drawn.
        data.setMajorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 2));
        data.setRarity(5);
        GuiGraphics graphics = new GuiGraphics(480, 270);
        // The jewel's tooltip names it, gives its rarity and its skill, and draws it tinted in its slot.
        List<String> texts = tooltip(jewel, graphics);
        assertTrue(texts.containsAll(List.of("Potential Jewel 4 II", "Rarity 5", "Heroics")), texts.toString());
        // The first recorded item is the jewel, tinted with its major skill's jewel colour.
        assertEquals(AASkills.HEROICS_SKILL.getJewelColor(), graphics.items.get(0).tint());

        // Expected tints per stack: a fixed colour with alpha, a skill's jewel colour, a fixed
        // colour without alpha, and -1 (all bits set) for the plain item.
        Map<ItemStack, Integer> tints = Map.of(new ItemStack(AAItems.FEYSTONE_3.get()), 0xffe6e570,
                new ItemStack(AAItems.ATTACK_FRUIT_1.get()), AASkills.ATTACK_BOOST_SKILL.getJewelColor(),
                new ItemStack(AAItems.WHET_STONE.get()), 0xf7cf65, new ItemStack(Items.f_42393_), -1);
        tints.forEach((stack, tint) -> {
            // Cleared for each stack, so index 0 is always the stack drawn just before the check.
            graphics.items.clear();
            graphics.m_280480_(stack, 0, 0);
            assertEquals(tint, graphics.items.get(0).tint(), stack.toString());
        });
    }

    /** The vertices drawn as loot beams in one frame of the level. */
    private List<float[]> drawnBeams() {
        var buffers = game.client.m_91269_().m_110104_();
        // Clearing the recorded batches first leaves only what this frame draws.
        buffers.batches.clear();
        game.client.f_91063_.m_109089_(0.5F, new PoseStack());
        // If no beam was drawn there is no loot_beam batch, and the empty BufferBuilder turns that
        // into an empty list instead of an exception.
        BufferBuilder beams = buffers.batches.entrySet().stream().filter(entry -> entry.getKey().toString().contains("loot_beam"))
                .map(Map.Entry::getValue).findFirst().orElse(new BufferBuilder());
        return beams.vertices;
    }

    @Test
    void droppedCelestialScalesGetALootBeam() {
        game = GameLauncher.start();
        var level = game.client.f_91073_;
        // Two celestial scales, one 3 blocks away and one at the player's feet, plus a plain
        // scale; only the distant celestial scale is expected to leave a beam.
        level.m_7967_(new ItemEntity(level, 3, 0, 0, new ItemStack(AAItems.CELESTIAL_SCALE.get())));
        level.m_7967_(new ItemEntity(level, 0, 0, 3, new ItemStack(AAItems.SCALE.get())));
        // One at the player's feet fades out.
        level.m_7967_(new ItemEntity(level, 0, 0, 0, new ItemStack(AAItems.CELESTIAL_SCALE.get())));
        List<float[]> beam = drawnBeams();
        // One beam: a spinning core and its glow, four quads each, purple, the glow fainter.
        assertEquals(32, beam.size());
        // Entries 3 to 6 of a vertex hold its colour; the core's first vertex is (180, 0, 255) at
        // alpha 178.
        assertEquals(List.of(180F, 0F, 255F, 178F), List.of(beam.get(0)[3], beam.get(0)[4], beam.get(0)[5], beam.get(0)[6]));
        // The last vertex belongs to the glow, whose alpha 71 is fainter than the core's 178.
        assertEquals(71F, beam.get(31)[6]);
    }

    @Test
    void usingAnIsItemItemFreezesMovementAndTheKeysAreRegistered() {
        game = GameLauncher.start();
        var player = game.client.f_91074_;
        Input input = player.f_108618_;
        // Both input fields start at 1, so a freeze shows as both falling to 0.
        input.f_108567_ = 1;
        input.f_108566_ = 1;
        // Eating bread leaves the player free to walk.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42406_));
        player.m_6672_(InteractionHand.MAIN_HAND);
        // One tick lets the use take effect before the input is read.
        game.tick(1);
        assertEquals(1, input.f_108567_);
        player.m_5810_();
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(AAItems.GREEN_TEA.get()));
        player.m_6672_(InteractionHand.MAIN_HAND);
        game.tick(1);
        assertEquals(0, input.f_108567_);
        assertEquals(0, input.f_108566_);
        // The client's key list must hold both of the mod's key bindings.
        assertTrue(List.of(game.client.f_91066_.f_92059_).containsAll(List.of(AAKeyBindings.OPEN_SKILL_UI, AAKeyBindings.OPEN_JEWEL_UI)));
    }
}
