/*
 * Drives the mod's items through a launched game as a player would use them. Each test gets a
 * fresh GameLauncher from start, places stacks in hands or menus through the static helpers, calls
 * useItem or clicks a menu slot, and advances ticks. It then checks the server player and, where
 * syncing matters, the client player's copy. The helpers take the game or player as an argument
 * rather than reading the field. hold ticks once, so the client already has the stack before the
 * next step runs.
 */
package com.syletia.attribute_adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syletia.attribute_adventure.capability.ITemporarySkill;
import com.syletia.attribute_adventure.capability.ItemDefenseImpl;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.capability.TypedMonsterMaterial;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAEffect;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.util.AnvilMenuExtension;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.EntityUtil;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.loading.GameLauncher;
import net.minecraftforge.network.NetworkHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod's items used by a player the way the game uses them, the anvil reroll and cats.
 */
class ItemsTest {
    /**
     * Recreated by start before every test and stopped after it, so no player, level or client
     * state carries from one test to the next.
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

    /** Puts the stack in the server player's hand; the next tick sends it to the client. */
    static void hold(GameLauncher game, InteractionHand hand, ItemStack stack) {
        game.player.m_21008_(hand, stack);
        // This one tick is what gets the new stack to the client player; tests that read
        // game.client right after hold depend on it.
        game.tick(1);
    }

    /** A talisman giving the player the skills; the next equipment change rebuilds the skills from it. */
    static void giveSkills(Player player, JewelSkillSpec major, JewelSkillSpec minor) {
        ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
        Talisman.get(talisman).setMajorSkill(major);
        Talisman.get(talisman).setMinorSkill(minor);
        // Only the talisman is set here, and nothing rebuilds the skills yet; in the tests below a
        // hold follows, which puts a stack in a hand before the skills are needed.
        CapabilityUtil.getCapability(player, AACapabilities.PLAYER_TALISMAN).setTalisman(talisman);
    }

    static AnvilMenu openAnvil(GameLauncher game) {
        // The provider builds a plain AnvilMenu and the buffer writer adds nothing; the result is
        // read back from the player's f_36096_ and cast, so this fails if another menu ends up
        // open.
        NetworkHooks.openScreen(game.player, new SimpleMenuProvider((id, inventory, player) -> new AnvilMenu(id, inventory),
                Component.m_237115_("container.repair")), buf -> { });
        return (AnvilMenu) game.player.f_36096_;
    }

    /** The player clicks a menu slot with the stack (or an empty hand) on the cursor; returns what the cursor holds then. */
    static ItemStack click(GameLauncher game, int slot, ItemStack carried) {
        // The cursor is set first so the PICKUP click on the slot acts with it, the way a player
        // clicks while carrying an item; the anvil test passes ItemStack.f_41583_ to take the
        // output.
        game.player.f_36096_.m_142503_(carried);
        game.player.f_36096_.m_150399_(slot, 0, ClickType.PICKUP, game.player);
        return game.player.f_36096_.m_142621_();
    }

    static String json(Component component) {
        // Names and tooltip lines are compared in this serialized form, so lists of components
        // compare as plain strings that still include style such as the blue colour.
        return Component.Serializer.m_130703_(component);
    }

    @Test
    void aFeystoneUsedByAPlayerGivesAJewelOfItsRarityWindow() {
        // Two feystones are held so one stays in the hand after use (asserted 1) and the jewel is
        // read from inventory index 1.
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.FEYSTONE_1.get(), 2));
        game.useItem(InteractionHand.MAIN_HAND);

        assertEquals(1, game.player.m_21205_().m_41613_());
        JewelImpl jewel = (JewelImpl) CapabilityUtil.getCapability(game.player.m_150109_().m_8020_(1), AACapabilities.JEWEL);
        // The roll is random, so only the FEYSTONE_1 window of rarity 3 to 6 inclusive and a
        // non-empty major skill are checked.
        assertTrue(jewel.getRarity() >= 3 && jewel.getRarity() <= 6);
        assertFalse(jewel.getMajorSkill().isEmpty());
    }

    @Test
    void anUnknownTalismanUsedByAPlayerBecomesARolledTalisman() {
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.UNKNOWN_TALISMAN.get(), 2));
        game.useItem(InteractionHand.MAIN_HAND);

        assertEquals(1, game.player.m_21205_().m_41613_());
        ItemStack rolled = game.player.m_150109_().m_8020_(1);
        Talisman talisman = Talisman.get(rolled);
        // A rolled talisman must land in rarity 1 to 12 inclusive, with a major skill and at least
        // one jewel slot.
        assertTrue(talisman.getRarity() >= 1 && talisman.getRarity() <= 12);
        assertFalse(talisman.getMajorSkill().isEmpty());
        assertTrue(CapabilityUtil.getCapability(rolled, AACapabilities.JEWEL_SLOTS).getSlots().length > 0);
        // One more tick lets the inventory reach the client, where index 1 must also hold the
        // TALISMAN item.
        game.tick(1);
        assertSame(AAItems.TALISMAN.get(), game.client.f_91074_.m_150109_().m_8020_(1).m_41720_());
    }

    @Test
    void greenTeaHealsAndMaxPotionRestoresHealthWhenTheirUseTimeIsUp() {
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.GREEN_TEA.get(), 3));
        // Health starts at 4 so that the tea's heal shows as a change.
        game.player.m_21153_(4.0F);
        game.useItem(InteractionHand.MAIN_HAND);

        // The client shows the use running down on the tea's bar.
        ItemStack shown = game.client.f_91074_.m_21205_();
        // Halfway, after 40 ticks, the use is still running: the client stack's bar is shown at
        // width 6 and health is still 4.
        game.tick(40);
        assertTrue(shown.m_41720_().m_142522_(shown));
        assertEquals(6, shown.m_41720_().m_142158_(shown));
        assertEquals(4.0F, game.player.m_21223_());
        // The next 40 ticks complete the 80-tick use: health rises by 10 to 14, and one of three
        // teas is spent on both server and client, leaving 2.
        game.tick(40);
        assertEquals(14.0F, game.player.m_21223_());
        assertEquals(2, game.player.m_21205_().m_41613_());
        assertEquals(2, game.client.f_91074_.m_21205_().m_41613_());

        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.MAX_POTION.get()));
        game.useItem(InteractionHand.MAIN_HAND);
        // A single potion over its 40 ticks: health must reach the player's maximum and m_41619_
        // must hold for the hand stack, the only potion having been used.
        game.tick(40);
        assertEquals(game.player.m_21233_(), game.player.m_21223_());
        assertTrue(game.player.m_21205_().m_41619_());
    }

    @Test
    void aWhetstoneRestoresTheSwordInTheOtherHandAndGrantsProtectivePolish() {
        // Protective polish level 2 sits on the talisman; that 2 reappears as the multiplier in
        // the effect duration below.
        giveSkills(game.player, new JewelSkillSpec(AASkills.PROTECTIVE_POLISH_SKILL, 2), JewelSkillSpec.EMPTY);
        ItemStack sword = new ItemStack(Items.f_42393_);
        SharpnessImpl sharpness = (SharpnessImpl) CapabilityUtil.getCapability(sword, AACapabilities.SHARPNESS);
        // Seed 3 keeps the sharpness stages the same on every run; sharpness is then set down to
        // 10 so the restore is measurable.
        sharpness.fillRandomly(new Random(3));
        sharpness.setSharpness(10);
        hold(game, InteractionHand.MAIN_HAND, sword);
        // The whetstone sits in the off hand and is used from there, so the sword it restores is
        // the main-hand stack.
        hold(game, InteractionHand.OFF_HAND, new ItemStack(AAItems.WHET_STONE.get(), 2));

        game.useItem(InteractionHand.OFF_HAND);
        // 180 ticks cover the whole use; sharpness ends at 60 and one of the two whetstones is
        // spent.
        game.tick(180);
        assertEquals(60, sharpness.getSharpness());
        assertEquals(1, game.player.m_21206_().m_41613_());
        // Expected duration: skill level 2 × 30 seconds × 20 ticks per second = 1200 ticks.
        assertEquals(2 * 30 * 20, game.player.m_21220_().stream()
                .filter(effect -> effect.m_19544_() == AAEffect.PROTECTIVE_POLISH.get()).findFirst().orElseThrow().m_19557_());
        // The client's main-hand sword must show 60 as well, proving the restored value was
        // synced.
        Sharpness shown = CapabilityUtil.getCapability(game.client.f_91074_.m_21205_(), AACapabilities.SHARPNESS);
        assertEquals(60, shown.getSharpness());
    }

    @Test
    void aSkillFruitGrantsItsSkillForItsDuration() {
        hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.ATTACK_FRUIT_2.get()));
        game.useItem(InteractionHand.MAIN_HAND);
        game.tick(20);

        assertTrue(game.player.m_21205_().m_41619_());
        ITemporarySkill temporary = CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL);
        // Expected expiry is the level's time at this check plus 60 × 20 = 1200 ticks.
        assertEquals(game.player.m_9236_().m_46467_() + 60 * 20, temporary.getExpiryTick());
        // While active, the temporary skill counts in the player's skills at the fruit's level 2.
        assertEquals(2, CapabilityUtil.getCapability(game.player, AACapabilities.PLAYER_SKILLS).getLevel(AASkills.ATTACK_BOOST_SKILL));
    }

    @Test
    void eatingSkillsShortenTheMealMayKeepItAndShareTheEatersEffects() {
        // Speed eating 3 is the major skill and wide range 5 the minor; free meal 3 is added as a
        // temporary skill expiring at Long.MAX_VALUE, so it stays active for the whole test.
        giveSkills(game.player, new JewelSkillSpec(AASkills.SPEED_EATING_SKILL, 3), new JewelSkillSpec(AASkills.WIDE_RANGE_SKILL, 5));
        CapabilityUtil.getCapability(game.player, AACapabilities.TEMPORARY_SKILL).set(AASkills.FREE_MEAL_SKILL, 3, Long.MAX_VALUE);
        // A second player in the same level is the one who should receive the shared effects.
        ServerPlayer friend = new ServerPlayer(game.server.m_129783_(), UUID.randomUUID());
        game.server.m_129783_().m_7967_(friend);
        // The eater's effect has amplifier 2 for 600 ticks; at the end the friend's effect list
        // must hold exactly one entry whose m_19564_ is that 2.
        game.player.m_7292_(new MobEffectInstance(AAEffect.PROTECTIVE_POLISH.get(), 600, 2));

        // Free meal keeps the tea at 45 %: within 40 meals it is kept at least once.
        boolean kept = false;
        // The loop stops at the first kept meal or after 40 tries; at 45 % per meal, the chance
        // that none of the 40 is kept is 0.55^40, about 4e-11.
        for (int meal = 0; meal < 40 && !kept; meal++) {
            // A fresh pair of teas on each pass, so a kept meal leaves a count of 2 and an eaten
            // one leaves 1.
            hold(game, InteractionHand.MAIN_HAND, new ItemStack(AAItems.GREEN_TEA.get(), 2));
            game.useItem(InteractionHand.MAIN_HAND);
            // The use time is the tea's 80 ticks divided by 1.45 and truncated: 80 / 1.45 = 55.17,
            // so 55, which is exactly what the loop then ticks.
            assertEquals((int) (80 / 1.45F), game.player.m_21212_());
            game.tick(55);
            // After those 55 ticks the use must already be over, so the shortened time is the one
            // actually applied.
            assertFalse(game.player.m_6117_());
            kept = game.player.m_21205_().m_41613_() == 2;
        }
        assertTrue(kept);
        // Wide range 5 shares the effects at their full strength.
        assertEquals(List.of(2), friend.m_21220_().stream().map(MobEffectInstance::m_19564_).toList());
    }

    @Test
    void theModsItemsNameAndDescribeThemselves() {
        // Each tooltip line is serialized so that whole tooltips compare as lists; every stack
        // here is queried with TooltipFlag.f_256752_.
        Function<ItemStack, List<String>> tooltip = stack -> stack.m_41651_(game.player, TooltipFlag.f_256752_).stream().map(ItemsTest::json).toList();

        ItemStack jewel = new ItemStack(AAItems.JEWEL_3.get());
        JewelImpl jewelCap = (JewelImpl) CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL);
        jewelCap.setMajorSkill(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 2));
        jewelCap.setLevel(3);
        jewelCap.setRarity(5);
        assertEquals(List.of(json(Component.m_237110_("skill.jewel.name", AASkills.CRITICAL_SKILL.getJewelName(), "II", 3)),
                json(Component.m_237110_("tooltip.attribute_adventure.rarity", 5).m_130940_(ChatFormatting.BLUE))), tooltip.apply(jewel));
        // Once a minor skill is set, the name switches to the two-skill key, which carries both
        // jewel names and no levels.
        jewelCap.setMinorSkill(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1));
        assertEquals(json(Component.m_237110_("skills.jewel.name", AASkills.CRITICAL_SKILL.getJewelName(), AASkills.HEROICS_SKILL.getJewelName())),
                json(jewel.m_41786_()));

        ItemStack scale = new ItemStack(AAItems.SCALE.get());
        TypedMonsterMaterial material = (TypedMonsterMaterial) CapabilityUtil.getCapability(scale, AACapabilities.MONSTER_MATERIAL);
        material.setSource(EntityType.f_20501_);
        assertEquals(json(Component.m_237110_("item.attribute_adventure.monster_material.tooltip.1", EntityType.f_20501_.m_20676_())), tooltip.apply(scale).get(1));
        Registry<MonsterMaterialSpec> specs = game.player.m_9236_().m_9598_().m_175515_(MonsterMaterialSpec.REGISTRY_KEY);
        // Types are looked up by mod id in the level's MonsterMaterialSpec registry; the
        // zombie_scale type turns the display name into the entity-scale key for the source.
        material.setType(specs.m_7745_(AttributeAdventureMod.makeId("zombie_scale")));
        assertEquals(json(Component.m_237110_("item.attribute_adventure.scale.entity.1", EntityType.f_20501_.m_20676_())), json(scale.m_41786_()));
        material.setType(specs.m_7745_(AttributeAdventureMod.makeId("pig")));
        material.setSource(EntityType.f_20510_);
        assertEquals(List.of(json(Component.m_237110_("item.attribute_adventure.pig_celestial_scale", EntityType.f_20510_.m_20676_())),
                json(Component.m_237115_("item.attribute_adventure.pig_celestial_scale.entity"))), tooltip.apply(scale));

        ItemStack talisman = new ItemStack(AAItems.TALISMAN.get());
        Talisman.get(talisman).setRarity(7);
        // A talisman's name key is chosen by rarity, with suffix 7 for rarity 7.
        assertEquals(json(Component.m_237115_("item.attribute_adventure.talisman.name.7")), json(talisman.m_41786_()));
        // The fruit's name is built from the attack boost skill's jewel name and the fruit's level
        // 2.
        assertEquals(json(Component.m_237110_("item.attribute_adventure.skill_fruit", AASkills.ATTACK_BOOST_SKILL.getJewelName(), 2)),
                json(new ItemStack(AAItems.ATTACK_FRUIT_2.get()).m_41786_()));
        assertEquals(json(Component.m_237115_("item.attribute_adventure.feystone.tooltip").m_130940_(ChatFormatting.BLUE)),
                tooltip.apply(new ItemStack(AAItems.FEYSTONE_1.get())).get(1));
        assertEquals(json(Component.m_237115_("item.attribute_adventure.talisman.tooltip").m_130940_(ChatFormatting.BLUE)),
                tooltip.apply(new ItemStack(AAItems.UNKNOWN_TALISMAN.get())).get(1));
        assertEquals(json(Component.m_237115_("item.attribute_adventure.moon_flower.tooltip")), tooltip.apply(new ItemStack(AAItems.MOON_FLOWER.get())).get(1));
    }

    @Test
    void anAttributeBookOnArmorInAnAnvilPreviewsARerolledCopyAndTakingItAdvancesTheSeed() {
        // f_36078_ starts at 3, and must drop to 2 once the output is taken, matching the cost
        // m_39028_ asserted to be 1.
        game.player.f_36078_ = 3;
        AnvilMenu anvil = openAnvil(game);
        // A freshly opened anvil carries the seed stored on the player under KEY_ATTR_SEED.
        int seed = EntityUtil.getPersistentInt(game.player, EntityUtil.KEY_ATTR_SEED);
        assertEquals(seed, ((AnvilMenuExtension) anvil).attribute_adventure$getSeed());

        // Armor goes into slot 0 and two books into slot 1; output slot 2 then holds the preview.
        click(game, 0, new ItemStack(Items.f_42469_));
        click(game, 1, new ItemStack(AAItems.ATTR_BOOK.get(), 2));
        ItemStack preview = anvil.m_38853_(2).m_7993_();
        assertEquals(1, anvil.m_39028_());
        // The preview's defense must equal ItemDefenseImpl.fillRandomly with a Random seeded by
        // the player's seed, so the result follows from the seed alone.
        assertEquals(ItemDefenseImpl.fillRandomly(new Random(seed)),
                CapabilityUtil.getCapability(preview, AACapabilities.ITEM_DEFENSE).getDefense());

        // Taking the output: the cursor receives the same armor item, and one of the two books
        // stays in slot 1.
        ItemStack taken = click(game, 2, ItemStack.f_41583_);
        assertSame(Items.f_42469_, taken.m_41720_());
        assertEquals(2, game.player.f_36078_);
        assertEquals(1, anvil.m_38853_(1).m_7993_().m_41613_());
        // The next seed is the first nextInt of a Random seeded with the old one; both the
        // player's stored value and the open anvil's copy must move to it, so the next preview
        // differs.
        int next = new Random(seed).nextInt();
        assertEquals(next, EntityUtil.getPersistentInt(game.player, EntityUtil.KEY_ATTR_SEED));
        assertEquals(next, ((AnvilMenuExtension) anvil).attribute_adventure$getSeed());
    }

    @Test
    void aTamedCatAttacksWhatItsOwnerAttacks() {
        // A cat tamed by the player and a zombie, both spawned into the player's level.
        Cat cat = EntityType.f_20553_.m_20615_(game.player.m_9236_());
        cat.m_21828_(game.player);
        game.player.m_9236_().m_7967_(cat);
        PathfinderMob zombie = EntityType.f_20501_.m_20615_(game.player.m_9236_());
        game.player.m_9236_().m_7967_(zombie);

        // m_5706_ on the zombie is the owner's hit; the zombie's health right after it is the
        // baseline for spotting the cat's attack.
        game.player.m_5706_(zombie);
        float afterOwnersHit = zombie.m_21223_();
        // 21 ticks give the cat time to target the zombie and hit it, changing its health again,
        // and the level records the cat's hiss sound.
        game.tick(21);
        assertSame(zombie, cat.m_5448_());
        assertNotEquals(afterOwnersHit, zombie.m_21223_());
        assertTrue(game.player.m_9236_().sounds.contains("entity.cat.hiss"));
    }
}
