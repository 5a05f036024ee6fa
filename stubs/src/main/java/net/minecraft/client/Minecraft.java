// Stand-in for Minecraft 1.20.1: the single client, holding its player, level, screen, font and renderers.
package net.minecraft.client;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;

public class Minecraft {
    @Nullable
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemColors itemColors = new ItemColors();
    private final Window window = new Window();
    private final ClientPacketListener connection = new ClientPacketListener(this);
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Screen f_91080_;

    // The launcher creates the client once; from then on m_91087_ answers it.
    public Minecraft() {
        instance = this;
    }

    @Nullable
    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    // Closes the open screen, then opens and lays out the new one at the window's GUI size. A menu screen closed
    // with nothing after it (the Escape key) closes the menu on the server too, and the player is back in the
    // inventory menu.
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
            if (screen == null && f_91080_ instanceof AbstractContainerScreen<?> && f_91074_ != null) {
                connection.send(new ServerboundContainerClosePacket(f_91074_.f_36096_.f_38840_));
                f_91074_.f_36096_ = f_91074_.f_36095_;
            }
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    // One client tick: the level advances its time and ticks its entities, the local player among them.
    public void m_91398_() {
        if (f_91073_ != null) {
            f_91073_.m_104726_(() -> true);
        }
    }
}
