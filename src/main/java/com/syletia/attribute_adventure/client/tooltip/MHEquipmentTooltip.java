/*
 * Replaces the default tooltip for items whose item attributes capability has levels. It redraws
 * the same components inside a nine-sliced background. The handler cancels the event and measures
 * the components, taking the widest width and the summed height. It then adds padding and asks the
 * event's positioner where to place the box. Finally it draws the background, an image pass and a
 * text pass. The pose stack is pushed before drawing and popped at the end, so the z lift stays
 * local.
 */
package com.syletia.attribute_adventure.client.tooltip;

import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.client.ClientUtil;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;

import org.joml.Vector2ic;

public class MHEquipmentTooltip {

    public static void onRenderTooltip(RenderTooltipEvent.Pre ev) {
        // When Screen.m_96638_ returns true, the event is left untouched and the default tooltip
        // shows.
        if (Screen.m_96638_()) {
            return;
        }

        ItemStack itemStack = ev.getItemStack();
        ItemAttributes itemAttribute = CapabilityUtil.getCapability(itemStack, AACapabilities.ITEM_ATTRIBUTES);
        // Items without the capability, or whose levels are empty, also keep the default tooltip.
        if (itemAttribute == null || itemAttribute.getLevels().isEmpty()) {
            return;
        }

        List<ClientTooltipComponent> components = ev.getComponents();
        Font font = ev.getFont();
        GuiGraphics graphics = ev.getGraphics();
        PoseStack poseStack = graphics.m_280168_();
        int width = 0;
        int height = 0;
        poseStack.m_85836_();
        // Cancelling stops the default tooltip drawing as well, so the code below has to draw the
        // whole tooltip itself.
        ev.setCanceled(true);
        for (ClientTooltipComponent component : components) {
            int componentWidth = component.m_142069_(font);
            if (componentWidth > width) {
                width = componentWidth;
            }
            height += component.m_142103_();
        }
        // Padding is applied on both sides: with padding 8×6, a 120×40 content area becomes a
        // 136×52 box.
        width = width + ClientUtil.MH_HORIZONTAL_PADDING * 2;
        height = height + ClientUtil.MH_VERTICAL_PADDING * 2;
        Vector2ic vector2ic = ev.getTooltipPositioner().m_262814_(graphics.m_280182_(), graphics.m_280206_(), ev.getX(), ev.getY(), width, height);

        int x = vector2ic.x();
        int y = vector2ic.y();
        // Moves everything drawn after this 400 units forward in z so the tooltip sits in front of
        // earlier GUI content.
        poseStack.m_252880_(0, 0, 400);

        RenderSystem.enableBlend();
        // Stretches the 54×59 texture over the box, with 22 and 29 px border slices.
        graphics.blitNineSlicedSized(ClientUtil.MH_BG, x, y,
                width, height,
                22, 29,
                54, 59,
                0, 0,
                54, 59);
        RenderSystem.disableBlend();

        x = x + ClientUtil.MH_HORIZONTAL_PADDING;
        y = y + ClientUtil.MH_VERTICAL_PADDING;
        int contentTop = y;
        // The image pass runs first and the text pass second. Both advance y by the same component
        // heights, so each component's text lands on its own images.
        for (ClientTooltipComponent component : components) {
            component.m_183452_(ev.getFont(), x, contentTop, graphics);
            contentTop += component.m_142103_();
        }
        contentTop = y;
        for (ClientTooltipComponent component : components) {
            // The text takes the current pose matrix, so the z lift and padding offsets apply to
            // it too.
            component.m_142440_(ev.getFont(), x, contentTop, poseStack.m_85850_().m_252922_(), graphics.m_280091_());
            contentTop += component.m_142103_();
        }
        poseStack.m_85849_();
    }
}
