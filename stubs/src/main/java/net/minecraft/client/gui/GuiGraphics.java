// Stand-in for Minecraft 1.20.1 with Forge 47: records what is drawn so a screen can be read as text.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Vector2i;
import org.joml.Vector3f;

// Nothing is drawn: texts, fills, blits, items and entities are kept at their position after the pose, unless
// the scissor clips them.
public class GuiGraphics {
    public record Text(String text, float x, float y, int color) {}
    public record Fill(float x1, float y1, float x2, float y2, int color) {}
    public record Blit(ResourceLocation texture, float x, float y, int width, int height) {}
    // tint: the colour the registered item colours give layer0 (tint index 0 of an item/generated model), -1 untinted.
    public record Item(ItemStack stack, float x, float y, int tint) {}
    public record Entity(LivingEntity entity, float x, float y, int scale) {}

    // Right of the cursor and a little above it, kept inside the screen.
    private static final ClientTooltipPositioner DEFAULT_POSITIONER = (screenWidth, screenHeight, x, y, width, height) -> {
        int left = x + 12 + width > screenWidth ? Math.max(x - 24 - width, 4) : x + 12;
        return new Vector2i(left, Math.max(Math.min(y - 12, screenHeight - height - 3), 4));
    };

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;
    private ItemStack tooltipStack = ItemStack.f_41583_;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        // The box is pushed as given, unlike Minecraft, which intersects a new scissor box with
        // the one already in force; here an inner box can reach outside the outer one.
        scissors.push(new int[]{x1, y1, x2, y2});
    }

    public void m_280618_() {
        scissors.pop();
    }

    // The point after the pose, or null when the scissor clips it.
    @Nullable
    private Vector3f at(float x, float y) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        int[] clip = scissors.peek();
        // Clipping goes by this one point and keeps or drops an element whole, unlike Minecraft's
        // scissor, which cuts pixels.
        return clip == null || at.x >= clip[0] && at.x < clip[2] && at.y >= clip[1] && at.y < clip[3] ? at : null;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = at(x, y);
        if (at != null) texts.add(new Text(text, at.x, at.y, color));
        // A null text throws here, unlike Minecraft's drawString, which returns 0 for it.
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        m_285944_(RenderType.m_286086_(), x1, y1, x2, y2, color);
    }

    public void m_285944_(RenderType renderType, int x1, int y1, int x2, int y2, int color) {
        Vector3f from = at(x1, y1);
        if (from == null) return;
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(x2, y2, 0, new Vector3f());
        fills.add(new Fill(from.x, from.y, to.x, to.y, color));
    }

    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Vector3f at = at(x, y);
        if (at != null) blits.add(new Blit(texture, at.x, at.y, width, height));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        m_280398_(texture, x, y, 0, u, v, width, height, textureWidth, textureHeight);
    }

    // Forge: a texture with fixed corners stretched to width x height; recorded as one blit.
    public void blitNineSlicedSized(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight, int uWidth, int vHeight, int uOffset, int vOffset, int textureWidth, int textureHeight) {
        m_280398_(texture, x, y, 0, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        Vector3f at = at(x, y);
        if (at != null && !stack.m_41619_()) items.add(new Item(stack, at.x, at.y, Minecraft.m_91087_().getItemColors().m_92676_(stack, 0)));
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        renderItemDecorations(font, stack, x, y, text);
    }

    // The count (or text), then the durability bar. Mixins hook the pose read and the isBarVisible call.
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (stack.m_41619_()) return;
        this.pose.pushPose();
        if (stack.m_41613_() != 1 || text != null) {
            String count = text == null ? String.valueOf(stack.m_41613_()) : text;
            pose.m_252880_(0, 0, 200);
            m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
        }
        if (stack.isBarVisible()) {
            m_285944_(RenderType.m_286086_(), x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            m_285944_(RenderType.m_286086_(), x + 2, y + 13, x + 2 + stack.m_150948_(), y + 14, stack.m_150949_() | 0xFF000000);
        }
        // The item cooldown overlay and Forge's item decorators are not drawn here, unlike
        // Minecraft, which draws both after the bar.
        pose.m_85849_();
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        Minecraft minecraft = Minecraft.m_91087_();
        tooltipStack = stack;
        // The stack's tooltip image is not passed on, unlike Minecraft, which passes
        // getTooltipImage().
        m_280677_(font, stack.m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_), Optional.empty(), x, y);
        tooltipStack = ItemStack.f_41583_;
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        m_280677_(font, List.of(text), Optional.empty(), x, y);
    }

    // Forge's flow: GatherComponents may change the parts, Pre may draw the tooltip itself.
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        image.ifPresent(component -> elements.add(Math.min(1, elements.size()), Either.right(component)));
        RenderTooltipEvent.GatherComponents gather = new RenderTooltipEvent.GatherComponents(tooltipStack, width, height, elements, -1);
        if (MinecraftForge.EVENT_BUS.post(gather)) return;
        // Text lines are never wrapped to fit the screen here, unlike Forge, which wraps them
        // while gathering.
        List<ClientTooltipComponent> components = gather.getTooltipElements().stream()
                .map(element -> element.<ClientTooltipComponent>map(ClientTextTooltip::new, ClientTooltipComponent::m_169950_)).toList();
        if (components.isEmpty()) return;
        RenderTooltipEvent.Pre pre = new RenderTooltipEvent.Pre(tooltipStack, this, x, y, width, height, font, components, DEFAULT_POSITIONER);
        if (MinecraftForge.EVENT_BUS.post(pre)) return;
        int tooltipWidth = 0;
        int tooltipHeight = 0;
        for (ClientTooltipComponent component : components) {
            tooltipWidth = Math.max(tooltipWidth, component.m_142069_(pre.getFont()));
            // Heights are summed plainly, unlike Minecraft, which adds a 2-pixel gap below the
            // first line and takes 2 off a one-line tooltip.
            tooltipHeight += component.m_142103_();
        }
        Vector2i corner = new Vector2i(pre.getTooltipPositioner().m_262814_(width, height, pre.getX(), pre.getY(), tooltipWidth, tooltipHeight));
        pose.pushPose();
        pose.m_252880_(0, 0, 400);
        // One flat fill is drawn, unlike Minecraft's framed background, and Forge's tooltip colour
        // event is not posted.
        m_280509_(corner.x - 3, corner.y - 3, corner.x + tooltipWidth + 3, corner.y + tooltipHeight + 3, 0xF0100010);
        int top = corner.y;
        for (ClientTooltipComponent component : components) {
            component.m_142440_(pre.getFont(), corner.x, top, pose.m_85850_().m_252922_(), bufferSource);
            component.m_183452_(pre.getFont(), corner.x, top, this);
            top += component.m_142103_();
        }
        pose.m_85849_();
    }
}
