/*
 * Looks up the mod's capability handles through CapabilityManager tokens and attaches new
 * capability implementations when Forge fires AttachCapabilitiesEvent. Item stacks get a set
 * chosen by item kind: tiered items, armour and TalismanItem each receive a different mix, and all
 * other items get none. Players get skill, talisman and temporary-skill implementations, each
 * built around that player. Neither attach method carries a subscription annotation, so each runs
 * only after it is registered as an event listener.
 */
package com.syletia.attribute_adventure.init;

import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.capability.ITemporarySkill;
import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.capability.ItemAttributesImpl;
import com.syletia.attribute_adventure.capability.ItemDefense;
import com.syletia.attribute_adventure.capability.ItemDefenseImpl;
import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.capability.JewelSlotsImpl;
import com.syletia.attribute_adventure.capability.MonsterMaterial;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.PlayerSkillsImpl;
import com.syletia.attribute_adventure.capability.PlayerTalismanImpl;
import com.syletia.attribute_adventure.capability.PlayerTemporarySkillImpl;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.capability.SharpnessImpl;
import com.syletia.attribute_adventure.capability.Skills;
import com.syletia.attribute_adventure.capability.SkillsImpl;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.capability.TalismanImpl;
import com.syletia.attribute_adventure.item.TalismanItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class AACapabilities {

    /**
     * Each handle is resolved from the generic type captured by its anonymous CapabilityToken. A
     * handle stays unusable until that capability type is registered with Forge.
     */
    public static final Capability<ItemAttributes> ITEM_ATTRIBUTES = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<Sharpness> SHARPNESS = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<MonsterMaterial> MONSTER_MATERIAL = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<Jewel> JEWEL = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<JewelSlots> JEWEL_SLOTS = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<Skills> SKILLS = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ItemDefense> ITEM_DEFENSE = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<PlayerSkills> PLAYER_SKILLS = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ITalisman> PLAYER_TALISMAN = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ITemporarySkill> TEMPORARY_SKILL = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<Talisman> TALISMAN = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Runs once for each stack being created. Each call builds new implementation objects, so no
     * two stacks get the same provider instance, and JewelSlotsImpl is given the stack itself.
     */
    public static void attachCapabilitiesItemStack(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        Item item = stack.m_41720_();

        // Only the first matching branch runs, so an item is never treated as two kinds. An item
        // that matches no branch gets no capabilities from this method.
        if (item instanceof TieredItem) {
            event.addCapability(ItemAttributes.IDENTIFIER, new ItemAttributesImpl());
            event.addCapability(Sharpness.IDENTIFIER, new SharpnessImpl());
            event.addCapability(JewelSlots.IDENTIFIER, new JewelSlotsImpl(stack));
            event.addCapability(Skills.IDENTIFIER, new SkillsImpl());
        } else if (item instanceof ArmorItem) {
            event.addCapability(ItemAttributes.IDENTIFIER, new ItemAttributesImpl());
            event.addCapability(JewelSlots.IDENTIFIER, new JewelSlotsImpl(stack));
            event.addCapability(Skills.IDENTIFIER, new SkillsImpl());
            event.addCapability(ItemDefense.IDENTIFIER, new ItemDefenseImpl());
        } else if (item instanceof TalismanItem) {
            event.addCapability(Talisman.IDENTIFIER, new TalismanImpl());
            event.addCapability(JewelSlots.IDENTIFIER, new JewelSlotsImpl(stack));
            event.addCapability(Skills.IDENTIFIER, new SkillsImpl());
        }
    }

    public static void attachCapabilitiesEntity(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities are skipped. Each player capability is constructed with the player
        // instance it is attached to.
        if (event.getObject() instanceof Player player) {
            event.addCapability(PlayerSkills.IDENTIFIER, new PlayerSkillsImpl(player));
            event.addCapability(ITalisman.IDENTIFIER, new PlayerTalismanImpl(player));
            event.addCapability(ITemporarySkill.IDENTIFIER, new PlayerTemporarySkillImpl(player));
        }
    }
}
