// Stand-in for Minecraft 1.20.1: a screen showing a menu's slots at leftPos/topPos, with hover and clicks.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;
    @Nullable
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T m_6262_() {
        return f_97732_;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is written, unlike Minecraft, which also writes the player inventory's
        // name.
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);
    }

    // Background, then each slot's item and decorations, the hovered slot's highlight, labels and the
    // carried stack.
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        this.f_97734_ = m_97744_(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            graphics.m_280302_(this.f_96547_, slot.m_7993_(), slot.f_40220_, slot.f_40221_, null);
            if (slot == f_97734_) graphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0x80FFFFFF);
        }
        m_280003_(graphics, mouseX, mouseY);
        ItemStack carried = f_97732_.m_142621_();
        graphics.m_280480_(carried, mouseX - f_97735_ - 8, mouseY - f_97736_ - 8);
        graphics.m_280302_(this.f_96547_, carried, mouseX - f_97735_ - 8, mouseY - f_97736_ - 8, null);
        graphics.m_280168_().m_85849_();
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            graphics.m_280153_(this.f_96547_, f_97734_.m_7993_(), mouseX, mouseY);
        }
    }

    // The slot whose 16x16 box holds the point.
    @Nullable
    private Slot m_97744_(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_;
            double y = mouseY - f_97736_ - slot.f_40221_;
            // Inactive slots are hovered and clicked too, unlike Minecraft, which skips a slot
            // whose isActive() is false.
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    // Closing the screen closes this side's menu.
    @Override
    public void m_7861_() {
        if (this.f_96541_.f_91074_ != null) f_97732_.m_6877_(this.f_96541_.f_91074_);
    }

    // A click on a slot picks up or places (shift: quick-moves) on this side's menu, and the server's menu
    // takes the same click.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        Slot slot = m_97744_(mouseX, mouseY);
        // A click outside every slot does nothing, even outside the window, unlike Minecraft,
        // which throws the carried stack there; drags and double clicks are not handled either.
        if (slot == null) return super.m_6375_(mouseX, mouseY, button);
        ClickType type = m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        f_97732_.m_150399_(slot.f_40219_, button, type, this.f_96541_.f_91074_);
        this.f_96541_.m_91403_().send(new ServerboundContainerClickPacket(f_97732_.f_38840_, slot.f_40219_, button, type));
        return true;
    }
}
