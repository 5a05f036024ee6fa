/*
 * Carries a click on the talisman slot from client to server and applies it to the sender's
 * PLAYER_TALISMAN capability. handle() queues the work, then takes one of two paths. The shift
 * path moves the equipped talisman into the inventory and equips one item from sourceSlot. The
 * normal path exchanges stacks between the slot and the stack held through f_36096_. Whenever the
 * equipped talisman changes, removeTalismanSkills runs for the outgoing stack and
 * addTalismanSkills for the incoming one, so the sender's PlayerSkills follows the skills of the
 * talisman and its jewels. Both helpers end by syncing skills.
 */
package com.syletia.attribute_adventure.network.c2s;

import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.item.TalismanItem;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.SkillTrigger;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * button goes over the wire as one byte, so only -128 to 127 survive the round trip. sourceSlot is
 * a full int; a negative or out-of-range value skips the equip half of a shift click.
 */
public record TalismanClickPacket(int button, boolean shift, int sourceSlot) {
    public static void encode(TalismanClickPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.button);
        buf.writeBoolean(msg.shift);
        buf.writeInt(msg.sourceSlot);
    }

    /**
     * Reads the fields in the same order encode writes them; changing one without the other
     * misaligns the buffer.
     */
    public static TalismanClickPacket decode(FriendlyByteBuf buf) {
        return new TalismanClickPacket(buf.readByte(), buf.readBoolean(), buf.readInt());
    }

    public static void handle(TalismanClickPacket msg, Supplier<NetworkEvent.Context> context) {
        // A packet with no sender returns here, before anything is queued or marked handled.
        ServerPlayer player = context.get().getSender();
        if (player == null)
            return;

        context.get().enqueueWork(() -> {
            ITalisman accessory = CapabilityUtil.getCapability(player,
                    AACapabilities.PLAYER_TALISMAN);
            if (accessory == null)
                return;

            // Both stacks are read inside the queued work, so they reflect the state when the
            // click is applied, not when it arrived.
            ItemStack carried = player.f_36096_.m_142621_();
            ItemStack currentTalisman = accessory.getTalisman();

            if (msg.shift) {
                handleShiftClick(player, accessory, carried, currentTalisman, msg.sourceSlot);
            } else {
                handleNormalClick(player, accessory, carried, currentTalisman, msg.button);
            }
        });

        context.get().setPacketHandled(true);
    }

    private static void handleShiftClick(ServerPlayer player, ITalisman accessory, ItemStack carried,
            ItemStack currentTalisman, int sourceSlot) {
        Inventory inventory = player.m_150109_();

        // Outgoing skills are removed before m_36054_ is tried. If it returns false, the slot
        // keeps its talisman and the same skills are added back, so the skill totals still match
        // what stays equipped.
        if (!currentTalisman.m_41619_()) {
            removeTalismanSkills(player, currentTalisman);
            boolean success = inventory.m_36054_(currentTalisman.m_41777_());
            if (success) {
                accessory.setTalisman(ItemStack.f_41583_);
            } else {
                addTalismanSkills(player, currentTalisman);
            }
        }

        // The client-supplied index is checked against m_6643_ before the slot is read. Equipping
        // happens only if hasTalisman is now false, so after a failed move the source stack is
        // left alone.
        if (sourceSlot >= 0 && sourceSlot < inventory.m_6643_()) {
            ItemStack sourceStack = inventory.m_8020_(sourceSlot);
            if (!sourceStack.m_41619_() && sourceStack.m_41720_() instanceof TalismanItem) {
                if (!accessory.hasTalisman()) {
                    // Only the stack returned by m_41620_(1) is equipped and given skills. The
                    // source slot is reset to ItemStack.f_41583_ when m_41619_ holds for what
                    // remains.
                    ItemStack toEquip = sourceStack.m_41620_(1);
                    accessory.setTalisman(toEquip);
                    if (sourceStack.m_41619_()) {
                        inventory.m_6836_(sourceSlot, ItemStack.f_41583_);
                    }
                    addTalismanSkills(player, toEquip);
                }
            }
        }
    }

    private static void handleNormalClick(ServerPlayer player, ITalisman accessory, ItemStack carried,
            ItemStack currentTalisman, int button) {
        // Buttons 0 and 1 act identically; any other value does nothing.
        if (button == 0 || button == 1) {
            if (!currentTalisman.m_41619_()) {
                // With m_41619_ true for the carried stack, a copy of the equipped talisman is set
                // as the carried stack through m_142503_ and the slot becomes ItemStack.f_41583_.
                if (carried.m_41619_()) {
                    removeTalismanSkills(player, currentTalisman);
                    player.f_36096_.m_142503_(currentTalisman.m_41777_());
                    accessory.setTalisman(ItemStack.f_41583_);
                } else if (ItemStack.m_150942_(currentTalisman, carried)) {
                    // When m_150942_ matches the two stacks, as much as fits moves onto the
                    // carried stack. Example: m_41741_ 64 and m_41613_ 62 give space 2, and an
                    // equipped count of 5 gives toAdd 2, leaving 3 equipped. A space of 0 changes
                    // nothing.
                    int space = carried.m_41741_() - carried.m_41613_();
                    if (space > 0) {
                        int toAdd = Math.min(space, currentTalisman.m_41613_());
                        carried.m_41769_(toAdd);
                        // If the whole equipped count moved, the slot is cleared. Otherwise skills
                        // are removed and re-added around the m_41774_ call, so they are
                        // recomputed from the reduced stack.
                        if (toAdd >= currentTalisman.m_41613_()) {
                            removeTalismanSkills(player, currentTalisman);
                            accessory.setTalisman(ItemStack.f_41583_);
                        } else {
                            removeTalismanSkills(player, currentTalisman);
                            currentTalisman.m_41774_(toAdd);
                            accessory.setTalisman(currentTalisman);
                            addTalismanSkills(player, currentTalisman);
                        }
                        // carried was changed by m_41769_ above and is passed back through
                        // m_142503_ so the menu holds it.
                        player.f_36096_.m_142503_(carried);
                    }
                } else if (carried.m_41720_() instanceof TalismanItem) {
                    // A different TalismanItem is swapped in. The old talisman's skills are
                    // removed and its copy becomes the carried stack, then a copy of carried set
                    // to count 1 is equipped and carried is reduced by one.
                    removeTalismanSkills(player, currentTalisman);
                    player.f_36096_.m_142503_(currentTalisman.m_41777_());

                    ItemStack toEquip = carried.m_41777_();
                    toEquip.m_41764_(1);
                    accessory.setTalisman(toEquip);
                    carried.m_41774_(1);

                    if (carried.m_41619_()) {
                        player.f_36096_.m_142503_(currentTalisman.m_41777_());
                    }
                    addTalismanSkills(player, toEquip);
                }
            } else {
                // When m_41619_ holds for the equipped stack, only a TalismanItem can be placed. A
                // count-1 copy is equipped, and the carried slot gets the remainder, or
                // ItemStack.f_41583_ once m_41619_ holds for it.
                if (!carried.m_41619_() && carried.m_41720_() instanceof TalismanItem) {
                    ItemStack toEquip = carried.m_41777_();
                    toEquip.m_41764_(1);
                    accessory.setTalisman(toEquip);
                    carried.m_41774_(1);

                    if (carried.m_41619_()) {
                        player.f_36096_.m_142503_(ItemStack.f_41583_);
                    } else {
                        player.f_36096_.m_142503_(carried);
                    }
                    addTalismanSkills(player, toEquip);
                }
            }
        }
    }

    /**
     * Adds skills in a fixed order: the talisman's major and minor specs, then each jewel's major
     * and minor. Specs whose isEmpty is true and jewels for which m_41619_ holds are skipped. With
     * no PlayerSkills or no TALISMAN capability it returns before any change, including the sync.
     */
    private static void addTalismanSkills(ServerPlayer player, ItemStack talismanStack) {
        PlayerSkills playerSkills = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
        if (playerSkills == null)
            return;

        Talisman talisman = CapabilityUtil.getCapability(talismanStack,
                AACapabilities.TALISMAN);
        if (talisman == null)
            return;

        JewelSkillSpec majorSkill = talisman.getMajorSkill();
        if (!majorSkill.isEmpty()) {
            playerSkills.addSkill(majorSkill.skill(), majorSkill.level());
        }

        JewelSkillSpec minorSkill = talisman.getMinorSkill();
        if (!minorSkill.isEmpty()) {
            playerSkills.addSkill(minorSkill.skill(), minorSkill.level());
        }

        JewelSlots jewelSlots = CapabilityUtil.getCapability(talismanStack,
                AACapabilities.JEWEL_SLOTS);
        if (jewelSlots != null) {
            for (ItemStack jewel : jewelSlots.getJewels()) {
                if (jewel.m_41619_())
                    continue;
                Jewel jewelCap = CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL);
                if (jewelCap != null) {
                    JewelSkillSpec jMajorSkill = jewelCap.getMajorSkill();
                    if (!jMajorSkill.isEmpty()) {
                        playerSkills.addSkill(jMajorSkill.skill(), jMajorSkill.level());
                    }
                    JewelSkillSpec jMinorSkill = jewelCap.getMinorSkill();
                    if (!jMinorSkill.isEmpty()) {
                        playerSkills.addSkill(jMinorSkill.skill(), jMinorSkill.level());
                    }
                }
            }
        }

        // PASSIVE effects are applied once after all additions, then the result is synced. A
        // talisman with three non-empty specs therefore makes three addSkill calls but only one
        // applyEffect.
        playerSkills.applyEffect(player, SkillTrigger.PASSIVE);
        playerSkills.syncSkills();
    }

    /**
     * Mirrors addTalismanSkills spec for spec, issuing one removeSkill with the same skill and
     * level for each addSkill the same stack would produce. It ends with syncSkills only and never
     * calls applyEffect.
     */
    private static void removeTalismanSkills(ServerPlayer player, ItemStack talismanStack) {
        PlayerSkills playerSkills = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
        if (playerSkills == null)
            return;

        Talisman talisman = CapabilityUtil.getCapability(talismanStack,
                AACapabilities.TALISMAN);
        if (talisman == null)
            return;

        JewelSkillSpec majorSkill = talisman.getMajorSkill();
        if (!majorSkill.isEmpty()) {
            playerSkills.removeSkill(majorSkill.skill(), majorSkill.level());
        }

        JewelSkillSpec minorSkill = talisman.getMinorSkill();
        if (!minorSkill.isEmpty()) {
            playerSkills.removeSkill(minorSkill.skill(), minorSkill.level());
        }

        JewelSlots jewelSlots = CapabilityUtil.getCapability(talismanStack,
                AACapabilities.JEWEL_SLOTS);
        if (jewelSlots != null) {
            for (ItemStack jewel : jewelSlots.getJewels()) {
                if (jewel.m_41619_())
                    continue;
                Jewel jewelCap = CapabilityUtil.getCapability(jewel, AACapabilities.JEWEL);
                if (jewelCap != null) {
                    JewelSkillSpec jMajorSkill = jewelCap.getMajorSkill();
                    if (!jMajorSkill.isEmpty()) {
                        playerSkills.removeSkill(jMajorSkill.skill(), jMajorSkill.level());
                    }
                    JewelSkillSpec jMinorSkill = jewelCap.getMinorSkill();
                    if (!jMinorSkill.isEmpty()) {
                        playerSkills.removeSkill(jMinorSkill.skill(), jMinorSkill.level());
                    }
                }
            }
        }

        playerSkills.syncSkills();
    }
}
