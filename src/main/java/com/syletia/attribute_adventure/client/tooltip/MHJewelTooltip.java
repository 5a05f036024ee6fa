/*
 * Replaces the default tooltip for any item with a jewel capability. It draws the event's
 * components inside a nine-sliced jewel background. The handler cancels the event, sizes the box
 * from the widest component and the summed heights plus padding, and places it with the event's
 * positioner. It then draws the background, the component images and the component text in that
 * order. The push and pop around the work keep the 400 z lift local.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;

import org.joml.Vector2ic;

public class MHJewelTooltip {

    public static void onRenderTooltip(RenderTooltipEvent.Pre ev) {
        ItemStack itemStack = ev.getItemStack();
        Jewel jewel = CapabilityUtil.getCapability(itemStack, AACapabilities.JEWEL);
        // Items without the capability keep the default tooltip.
        if (jewel == null) {
            return;
        }

        List<ClientTooltipComponent> components = ev.getComponents();
        Font font = ev.getFont();
        GuiGraphics graphics = ev.getGraphics();
        PoseStack poseStack = graphics.m_280168_();
        int width = 0;
        int height = 0;
        poseStack.m_85836_();
        // Once cancelled, the default tooltip no longer draws, so this handler must draw every
        // component.
        ev.setCanceled(true);
        for (ClientTooltipComponent component : components) {
            int componentWidth = component.m_142069_(font);
            if (componentWidth > width) {
                width = componentWidth;
            }
            height += component.m_142103_();
        }
        // Padding is counted on both sides: with padding 6, a 100 px content width becomes a 112
        // px box.
        width = width + ClientUtil.MH_JEWEL_HORIZONTAL_PADDING * 2;
        height = height + ClientUtil.MH_JEWEL_VERTICAL_PADDING * 2;
        Vector2ic vector2ic = ev.getTooltipPositioner().m_262814_(graphics.m_280182_(), graphics.m_280206_(), ev.getX(), ev.getY(), width, height);

        int x = vector2ic.x();
        int y = vector2ic.y();
        poseStack.m_252880_(0, 0, 400);

        RenderSystem.enableBlend();
        // Stretches the 32×32 background to the box with 13 px border slices.
        graphics.blitNineSlicedSized(ClientUtil.JEWEL_BG, x, y,
                width, height,
                13, 13,
                32, 32,
                0, 0,
                32, 32);
        RenderSystem.disableBlend();

        x = x + ClientUtil.MH_JEWEL_HORIZONTAL_PADDING;
        y = y + ClientUtil.MH_JEWEL_VERTICAL_PADDING;
        // Images are drawn in one pass and text in a second pass with the same y steps, so text
        // lies over its own component's images.
        int contentTop = y;
        for (ClientTooltipComponent component : components) {
            component.m_183452_(ev.getFont(), x, contentTop, graphics);
            contentTop += component.m_142103_();
        }
        contentTop = y;
        for (ClientTooltipComponent component : components) {
            component.m_142440_(ev.getFont(), x, contentTop, poseStack.m_85850_().m_252922_(), graphics.m_280091_());
            contentTop += component.m_142103_();
        }
        // Pops the pose pushed at the start, removing the z lift for whatever renders next.
        poseStack.m_85849_();
    }
}
