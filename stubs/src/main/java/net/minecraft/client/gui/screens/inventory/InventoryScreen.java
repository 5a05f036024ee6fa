// Stand-in for Minecraft 1.20.1: the player's inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

// The plain-named methods are the ones the inventory screen mixin hooks; the SRG-named ones delegate to them.
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final ResourceLocation INVENTORY_LOCATION = new ResourceLocation("textures/gui/container/inventory.png");

    public InventoryScreen(Player player) {
        // The title stays at x 8 here, unlike Minecraft's inventory screen, which moves it to x
        // 97.
        super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting"));
    }

    // The entity itself is not drawn by the stand-in, only recorded where it stands.
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        graphics.entities.add(new GuiGraphics.Entity(entity, x, y, scale));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280163_(INVENTORY_LOCATION, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_, 256, 256);
        m_274545_(graphics, f_97735_ + 51, f_97736_ + 75, 30, f_97735_ + 51 - mouseX, f_97736_ + 25 - mouseY, f_96541_.f_91074_);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        render(graphics, mouseX, mouseY, partialTick);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No recipe book is drawn or placed beside the slots, unlike Minecraft's inventory screen,
        // which has one.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return mouseClicked(mouseX, mouseY, button);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX, mouseY, button);
    }
}
