// Stand-in for Minecraft 1.20.1 with Forge 47: one measured and drawn part of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;

import org.joml.Matrix4f;

public interface ClientTooltipComponent {
    // The client part registered for the data's class (RegisterClientTooltipComponentFactoriesEvent).
    static ClientTooltipComponent m_169950_(TooltipComponent component) {
        ClientTooltipComponent created = ClientTooltipComponentManager.createClientTooltipComponent(component);
        if (created == null) throw new IllegalArgumentException("Unknown TooltipComponent");
        return created;
    }

    int m_142103_();

    int m_142069_(Font font);

    default void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
    }

    default void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
    }
}
