/*
 * Adds a talisman slot to the player inventory screen that isn't a real menu slot: it is drawn,
 * hovered and clicked by hand at TALISMAN_X, TALISMAN_Y from the screen's f_97735_, f_97736_
 * origin. renderBg draws the frame and either the equipped talisman from the player's
 * PLAYER_TALISMAN capability or a placeholder icon; render adds a tooltip on hover; mouseClicked
 * sends a TalismanClickPacket to the server and stops further click handling. All three hooks use
 * the same 18x18 box and first check f_91074_.m_6084_().
 */
package com.syletia.attribute_adventure.mixin;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.network.c2s.TalismanClickPacket;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends AbstractContainerScreen<InventoryMenu> {
    /**
     * Offsets from the screen origin to the slot frame's top-left corner.
     */
    private static final int TALISMAN_X = 76;
    private static final int TALISMAN_Y = 40;
    private static final ResourceLocation TALISMAN_SLOT_BG = AttributeAdventureMod.makeId("textures/gui/talisman_icon.png");
    /**
     * Only the 18x18 frame at (7, 7) of this texture is used, giving the slot the same frame as
     * the inventory's own slots.
     */
    private static final ResourceLocation INVENTORY_LOCATION = new ResourceLocation("textures/gui/container/inventory.png");

    public InventoryScreenMixin(InventoryMenu container, Inventory playerInventory, net.minecraft.network.chat.Component title) {
        super(container, playerInventory, title);
    }

    @Inject(method = "renderBg", at = @At("RETURN"))
    private void renderTalismanSlot(GuiGraphics graphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Nothing is drawn while f_91074_.m_6084_() is false.
        if (!f_96541_.f_91074_.m_6084_()) return;
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        int x = this.f_97735_ + TALISMAN_X;
        int y = this.f_97736_ + TALISMAN_Y;

        // The frame goes down first; the item then sits 1 pixel inside it and the 14x14
        // placeholder 2 pixels inside it.
        graphics.m_280163_(INVENTORY_LOCATION, x, y, 7, 7, 18, 18, 256, 256);


        // A missing capability and an empty slot both fall back to ItemStack.f_41583_, which leads
        // to the placeholder branch.
        ITalisman talisman = CapabilityUtil.getCapability(f_96541_.f_91074_, AACapabilities.PLAYER_TALISMAN);
        ItemStack talismanStack = ItemStack.f_41583_;
        if (talisman != null && talisman.hasTalisman()) {
            talismanStack = talisman.getTalisman();
        }

        if (!talismanStack.m_41619_()) {
            // The item is drawn, then its decorations with a null count text.
            graphics.m_280480_(talismanStack, x + 1, y + 1);
            graphics.m_280302_(this.f_96547_, talismanStack, x + 1, y + 1, null);
        } else {
            graphics.m_280163_(TALISMAN_SLOT_BG, x + 2, y + 2, 0, 0, 14, 14, 14, 14);
        }
        RenderSystem.disableBlend();
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void renderTalismanTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!f_96541_.f_91074_.m_6084_()) return;
        int x = this.f_97735_ + TALISMAN_X;
        int y = this.f_97736_ + TALISMAN_Y;
        // Same hit box as the click handler: left and top edges inclusive, right and bottom
        // exclusive, so with f_97735_ = 100 columns 176 to 193 count.
        if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
            ITalisman talisman = CapabilityUtil.getCapability(f_96541_.f_91074_, AACapabilities.PLAYER_TALISMAN);
            ItemStack talismanStack = ItemStack.f_41583_;
            if (talisman != null && talisman.hasTalisman()) {
                talismanStack = talisman.getTalisman();
            }
            if (!talismanStack.m_41619_()) {
                // An equipped talisman shows its item tooltip; an empty slot shows the translated
                // empty-slot text.
                graphics.m_280153_(this.f_96547_, talismanStack, mouseX, mouseY);
            } else {
                graphics.m_280557_(this.f_96547_, Component.m_237115_("gui.attribute_adventure.talisman.empty"), mouseX, mouseY);
            }
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onTalismanClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!f_96541_.f_91074_.m_6084_()) return;
        int x = this.f_97735_ + TALISMAN_X;
        int y = this.f_97736_ + TALISMAN_Y;
        // Clicks are caught at the head of mouseClicked, so vanilla handling never sees a click
        // inside the box.
        if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
            boolean isShift = Screen.m_96638_();
            // sourceSlot is the index reported by f_97734_ at click time, or -1 when it is null,
            // and is sent along with the button and shift state.
            int sourceSlot = this.f_97734_ != null ? this.f_97734_.m_150661_() : -1;
            NetworkHandler.CHANNEL.sendToServer(new TalismanClickPacket(button, isShift, sourceSlot));
            // Setting the return value to true cancels the rest of mouseClicked and reports the
            // click as handled.
            cir.setReturnValue(true);
        }
    }
}
