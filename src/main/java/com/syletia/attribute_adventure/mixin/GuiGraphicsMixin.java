/*
 * Adds two overlays to GuiGraphics.renderItemDecorations. Just before the method calls
 * ItemStack.isBarVisible, renderSharpnessBar draws a one-pixel colored bar for stacks with a
 * positive max sharpness; at the pose field read ahead of the first pushPose, greatIcon draws a
 * 32x32 texture over items tagged AAItemTags.IS_GREAT. Drawing goes through the shadowed
 * m_280168_, m_285944_ and m_280398_ methods of GuiGraphics.
 */
package com.syletia.attribute_adventure.mixin;

import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.tags.AAItemTags;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {

    @Shadow
    public abstract PoseStack m_280168_();

    @Shadow
    public abstract void m_285944_(RenderType renderType, int minX, int minY, int maxX, int maxY, int color);

    @Shadow
    public abstract void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight);



    @Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;isBarVisible()Z"))
    public void renderSharpnessBar(Font font, ItemStack stack, int x, int y, @Nullable String text, CallbackInfo ci){
        Sharpness sharpness = CapabilityUtil.getCapability(stack, AACapabilities.SHARPNESS);
        // Stacks without the capability, or with a max sharpness of 0 or below, get no bar.
        if(sharpness == null || sharpness.getMaxSharpness() <= 0) return;

        // The bar is 13 pixels wide starting 2 in from the slot's left edge; for a slot at x = 10,
        // y = 20 it spans columns 12 to 25 on row 33.
        int barX = x + 2;
        int barY = y + 13;
        // When m_150947_ is true the bar moves up to y + 12, leaving row y + 13 to the stack's own
        // bar; otherwise a two-row backdrop in color -16777216 is filled at y + 13 first and the
        // bar is drawn over its top row.
        if(stack.m_150947_())
        {
            barY = y + 12;
        }
        else
        {
            this.m_285944_(RenderType.m_286086_(), barX, y + 13, barX + 13, y + 13 + 2, -16777216);
        }
        this.m_285944_(RenderType.m_286086_(), barX, barY, barX + 13, barY + 1, sharpness.getSpec().color);
    }

    /**
     * The slice makes only pose reads before the first pushPose call match, so the icon is drawn
     * before the method's own pose work.
     */
    @Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/GuiGraphics;pose:Lcom/mojang/blaze3d/vertex/PoseStack;", opcode = Opcodes.GETFIELD),
            slice = @Slice(
                    to = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V")
            )
    )
    public void greatIcon(Font font, ItemStack stack, int x, int y, @Nullable String text, CallbackInfo ci)
    {
        if(stack.m_204117_(AAItemTags.IS_GREAT))
        {
            // The pose is saved, shifted by -5, -5 and raised to z 200 to sit in front, then
            // restored so the offset doesn't reach the rest of the method; the 32x32 image at x, y
            // thus lands at x - 5, y - 5 and overhangs a 16-pixel item by 5 pixels on the left and
            // top and 11 on the right and bottom.
            this.m_280168_().m_85836_();
            this.m_280168_().m_252880_(-5,-5, 200f);
            this.m_280398_(ClientUtil.GREAT, x, y, 0, 0, 0, 32, 32, 32, 32);
            this.m_280168_().m_85849_();
        }
    }
}
