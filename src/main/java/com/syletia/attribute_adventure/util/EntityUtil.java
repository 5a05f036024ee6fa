/*
 * Groups entity helpers for reading and writing ints inside the PlayerPersisted compound of
 * persistent data. It also folds attribute modifiers onto a base value, turns entity types into a
 * registry holder set, and sends a main-hand item update to a player's client.
 */
package com.syletia.attribute_adventure.util;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.HolderSet;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityUtil
{
    public static final String KEY_ATTR_SEED = "AA:AttrSeed";

    public static void putPersistentInt(Entity entity, String key, int value)
    {
        CompoundTag data = entity.getPersistentData();
        // When the key is absent, the compound read here is a new empty one, so it must be stored
        // back before writing or the int would be lost.
        CompoundTag playerData = data.m_128469_("PlayerPersisted");

        if (playerData.m_128456_()) {
            data.m_128365_("PlayerPersisted", playerData);
        }

        playerData.m_128405_(key, value);
    }

    public static int getPersistentInt(Entity entity, String key)
    {
        CompoundTag data = entity.getPersistentData();
        CompoundTag pData = data.m_128469_("PlayerPersisted");

        // A missing key reads as 0, so a stored 0 cannot be told apart from a value never set.
        return pData.m_128451_(key);
    }

    public static double populateAttr(double base, Collection<AttributeModifier> modifiers)
    {
        // Additions are summed into the base first, MULTIPLY_BASE amounts add to one factor, and
        // MULTIPLY_TOTAL amounts multiply together; for example base 10 with +2 addition, +0.5
        // multiply-base and +0.1 multiply-total gives 12 * 1.5 * 1.1 = 19.8.
        double ret = base;

        double baseFactor = 1;
        double totalFactor = 1;
        for (AttributeModifier modifier : modifiers)
        {
            switch (modifier.m_22217_())
            {
                case ADDITION -> ret += modifier.m_22218_();
                case MULTIPLY_BASE -> baseFactor += modifier.m_22218_();
                case MULTIPLY_TOTAL -> totalFactor *= 1.0 + modifier.m_22218_();
            }
        }


        return ret * baseFactor * totalFactor;
    }

    public static HolderSet<EntityType<?>> resolveHolderSet(Stream<EntityType<?>> entityTypes)
    {
        // Entity types that have no registry holder are dropped silently, so the set can hold
        // fewer entries than the stream supplied.
        return HolderSet.m_205800_(entityTypes.map(ForgeRegistries.ENTITY_TYPES::getHolder)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList());
    }

    public static void forcedSyncMainHand(ServerPlayer player, ItemStack stack)
    {
        Inventory inv = player.m_150109_();
        AbstractContainerMenu menu = player.f_36096_;
        NonNullList<Slot> slots = menu.f_38839_;

        // Searches the open menu's slots from last to first for the one backed by the player's
        // inventory at the selected hotbar index, sends a slot-set packet for that slot only and
        // stops; if no slot matches, nothing is sent.
        for (int i = slots.size() - 1, sel = inv.f_35977_; i >= 0; i--)
        {
            Slot slot = slots.get(i);
            if (slot.f_40218_ == inv && slot.m_150661_() == sel)
            {
                player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), i, stack));
                break;
            }
        }
    }
}
