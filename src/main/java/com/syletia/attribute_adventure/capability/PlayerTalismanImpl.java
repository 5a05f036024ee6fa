/*
 * Holds the single talisman stack a player wears, sends it to that player's client when it is set
 * and at login, and carries it from the old player entity to the new one on clone. The stack is
 * stored as a one-item copy, saved under "talisman" only when present, and loaded back as empty
 * when that key is missing.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.network.s2c.SyncTalismanPayload;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class PlayerTalismanImpl implements ITalisman, ICapabilitySerializable<CompoundTag> {
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        event.getEntity().getCapability(AACapabilities.PLAYER_TALISMAN)
                .ifPresent(ITalisman::syncTalisman);
    }

    public static void onPlayerRespawn(PlayerEvent.Clone event) {
        final Player oldPlayer = event.getOriginal();
        final Player newPlayer = event.getEntity();
        // carry the talisman over from the old player to the new player; the old player's
        // capabilities were invalidated when it was removed, so they are revived for the read
        oldPlayer.reviveCaps();
        final var oldOp = oldPlayer.getCapability(AACapabilities.PLAYER_TALISMAN).resolve();
        final var newOp =  newPlayer.getCapability(AACapabilities.PLAYER_TALISMAN).resolve();
        // If either player lacks the capability, nothing is copied.
        if (oldOp.isPresent() && newOp.isPresent()) {
            ItemStack oldTalisman = oldOp.get().getTalisman();
            ITalisman newCap = newOp.get();
            // setTalisman copies the old stack and sends it to the new player's client.
            newCap.setTalisman(oldTalisman);
        }
        // Invalidates the old player's capabilities again once the read is done.
        oldPlayer.invalidateCaps();
    }

    //region instance
    public final Player player;
    private ItemStack accessory = ItemStack.f_41583_;
    private final LazyOptional<ITalisman> holder = LazyOptional.of(() -> this);

    public PlayerTalismanImpl(Player player) { this.player = player; }

    @Override
    public ItemStack getTalisman() { return this.accessory; }

    @Override
    public void setTalisman(ItemStack stack) {
        // Copying keeps later edits to the caller's stack out of the stored talisman; a stack of 3
        // is stored as 1.
        this.accessory = stack.m_41777_();
        if (!accessory.m_41619_() && accessory.m_41613_() > 1)
            accessory.m_41764_(1);
        // 设置物品后同步到客户端
        this.syncTalisman();
    }

    @Override
    public boolean hasTalisman() {
        return !accessory.m_41619_();
    }

    @Override
    public void syncTalisman() {
        // Only server-side players get the packet, which carries the whole serialized state.
        if (this.player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncTalismanPayload(serializeNBT()));
        }
    }
    //endregion

    @Override
    public CompoundTag serializeNBT() {
        final CompoundTag tag = new CompoundTag();
        // An empty talisman writes no key, and deserializeNBT turns a missing key back into the
        // empty stack.
        if (!this.accessory.m_41619_())
            tag.m_128365_("talisman", this.accessory.m_41739_(new CompoundTag()));
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        if (tag.m_128441_("talisman"))
            this.accessory = ItemStack.m_41712_(tag.m_128469_("talisman"));
        else
            this.accessory = ItemStack.f_41583_;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only PLAYER_TALISMAN is exposed; other requests get an empty optional.
        return cap == AACapabilities.PLAYER_TALISMAN ? this.holder.cast() : LazyOptional.empty();
    }
}
