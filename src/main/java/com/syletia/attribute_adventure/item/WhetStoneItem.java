/*
 * Sharpens the item in the opposite hand when a timed use of the whetstone finishes. The use
 * handler refuses to start while that other hand is empty; once use completes on a ServerPlayer,
 * the target's Sharpness capability is restored by this stone's amount, a protective polish effect
 * is granted if the player has that skill, the stone gets m_41774_(1) unless the f_35937_ ability
 * flag is set, and the changed target is pushed to the client. Use shows the bow animation.
 */
package com.syletia.attribute_adventure.item;

import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAEffect;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.EntityUtil;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class WhetStoneItem extends MHPropsItem {

    /**
     * Amount passed to Sharpness.restore for each completed use, fixed per stone instance.
     */
    public final int sharpness;

    public WhetStoneItem(int sharpness, int useTime, Properties prop) {
        super(useTime, prop);
        this.sharpness = sharpness;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // Only a ServerPlayer is handled; any other entity, or a client-side call, gets the stack
        // back untouched.
        if (livingEntity instanceof ServerPlayer player) {
            boolean isOffHandUse = player.m_7655_() == InteractionHand.OFF_HAND;
            // The target is whichever hand did not hold the stone: using from the off hand
            // sharpens the main-hand item and vice versa.
            ItemStack target = isOffHandUse ? player.m_21205_() : player.m_21206_();
            if(target.m_41619_()) return stack;

            Sharpness sharpness = CapabilityUtil.getCapability(target, AACapabilities.SHARPNESS);
            // Items without a Sharpness capability are left alone and the stone isn't consumed.
            if(sharpness == null) return stack;
            PlayerSkills playerSkills = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if (playerSkills != null) {
                // The stored skill level is capped at the skill's max level; the effect lasts
                // polishLevel * 30 * 20, so level 2 gives 1200.
                int polishLevel = Math.min(playerSkills.getLevel(AASkills.PROTECTIVE_POLISH_SKILL), AASkills.PROTECTIVE_POLISH_SKILL.getMaxLevel());
                if (polishLevel > 0) {
                    livingEntity.m_7292_(new MobEffectInstance(AAEffect.PROTECTIVE_POLISH.get(), polishLevel * 30 * 20));
                }
            }


            sharpness.restore(this.sharpness);

            if(!player.m_150110_().f_35937_) stack.m_41774_(1);
            // The target was changed through its capability rather than through a slot, so its new
            // state is sent to the client explicitly: the main hand through EntityUtil, the off
            // hand as a raw slot packet carrying the menu's container id and m_182425_ state id.
            if(isOffHandUse) EntityUtil.forcedSyncMainHand(player, target);
                else{
                    InventoryMenu menu = player.f_36095_;
                    // 45 is the offhand slot in the player's inventory menu
                    player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(),45, target));
                }
        }

        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Mirrors the target choice in m_5922_: if the hand opposite the stone is empty, use isn't
        // started and the stack comes back through m_19098_.
        if(player.m_21120_(hand == InteractionHand.OFF_HAND ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND).m_41619_())
        {
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        }

        // Otherwise m_6672_ starts the timed use; m_5922_ still re-checks the target because the
        // hands can change while the stone is in use.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }
}
