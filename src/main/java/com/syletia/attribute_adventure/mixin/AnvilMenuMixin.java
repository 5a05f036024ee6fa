/*
 * Gives every AnvilMenu an integer seed held in a DataSlot and exposed through AnvilMenuExtension.
 * At the end of the anvil constructor the seed is loaded, then the slot is registered with
 * m_38895_ so the menu carries its value. The seed lives in the f_39771_ player's persistent data,
 * inside the "PlayerPersisted" compound under EntityUtil.KEY_ATTR_SEED; the first time it is
 * missing, a value is drawn from that player's random source and stored, so later anvil menus for
 * the same player reuse it.
 */
package com.syletia.attribute_adventure.mixin;

import com.syletia.attribute_adventure.util.AnvilMenuExtension;
import com.syletia.attribute_adventure.util.EntityUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu implements AnvilMenuExtension {
    @Unique
    private final DataSlot attribute_adventure$seed = DataSlot.m_39401_();

    /**
     * Exists only so the class compiles against ItemCombinerMenu; Mixin merges these members into
     * AnvilMenu and never builds this class itself.
     */
    private AnvilMenuMixin(@Nullable MenuType<?> pType, int pContainerId, Inventory pMenuInventory, ContainerLevelAccess pAccess) {
        super(pType, pContainerId, pMenuInventory, pAccess);
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void onConstruct(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        // Loading comes before registration so the slot already holds the stored seed when it is
        // added.
        attribute_adventure$syncSeed();
        m_38895_(attribute_adventure$seed);
    }

    @Override
    public int attribute_adventure$getSeed() {
        return attribute_adventure$seed.m_6501_();
    }

    @Override
    public void attribute_adventure$syncSeed() {
        CompoundTag root = f_39771_.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");

        if (persisted.m_128441_(EntityUtil.KEY_ATTR_SEED)) {
            attribute_adventure$seed.m_6422_(persisted.m_128451_(EntityUtil.KEY_ATTR_SEED));
        } else {
            // A missing key yields an empty compound that may not be attached to root, so an empty
            // one is put into root before writing; a non-empty one already came from root.
            if (persisted.m_128456_()) {
                root.m_128365_("PlayerPersisted", persisted);
            }
            // The new seed is written to the persisted tag as well as the slot, so the next sync
            // finds it instead of drawing again.
            int seed = f_39771_.m_217043_().m_188502_();
            persisted.m_128405_(EntityUtil.KEY_ATTR_SEED, seed);
            attribute_adventure$seed.m_6422_(seed);
        }
    }
}
