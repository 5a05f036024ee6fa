/*
 * Holds shared client-side GUI texture locations and pixel sizes, plus small helpers that pick a
 * colour for a rarity level and an icon for an item stack. Two older helpers pass item-entity beam
 * drawing on to LootBeamRenderer and read the tick count from the entity's level.
 */
package com.syletia.attribute_adventure.client;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class ClientUtil {

    public static ResourceLocation GREAT = AttributeAdventureMod.makeId("textures/gui/great_icon.png");
    public static ResourceLocation MH_BG = AttributeAdventureMod.makeId("textures/gui/mh_tooltip.png");
    public static ResourceLocation JEWEL_BG = AttributeAdventureMod.makeId("textures/gui/jewel_tooltip_bg.png");

    public static final int MH_HORIZONTAL_PADDING = 10;
    public static final int MH_VERTICAL_PADDING = 14;

    public static final int MH_JEWEL_HORIZONTAL_PADDING = 8;
    public static final int MH_JEWEL_VERTICAL_PADDING = 10;

    public static final ResourceLocation TEXT = AttributeAdventureMod.makeId("textures/gui/text.png");
    public static final ResourceLocation TEXT_BG = AttributeAdventureMod.makeId("textures/gui/text_bg.png");
    public static final ResourceLocation NAME_SLOT = AttributeAdventureMod.makeId("textures/gui/slot.png");
    public static final ResourceLocation NAME_SIDE = AttributeAdventureMod.makeId("textures/gui/name_side.png");
    public static final int NAME_SIDE_WIDTH = 24;
    public static final int NAME_SIDE_HEIGHT = 21;
    public static final ResourceLocation NAME_SIDE_END = AttributeAdventureMod.makeId("textures/gui/name_side_end.png");
    public static final int NAME_SIDE_END_WIDTH = 20;
    public static final int NAME_SIDE_END_HEIGHT = 21;

    public static final int NAME_SLOT_SIDE = 25;
    /**
     * Built from a single string with no namespace, so this location falls into the default
     * namespace rather than the mod's own, unlike the other textures here.
     */
    public static final ResourceLocation MISSING_TEXTURE = new ResourceLocation("missingno");
    public static final int TEXT_WIDTH_BG = 103;
    public static final int SLOTS_WIDTH_BG = 121;
    public static final int TEXT_WIDTH = 59;
    public static final int TEXT_HEIGHT = 21;
    public static final ResourceLocation NAME = AttributeAdventureMod.makeId("textures/gui/name_1.png");
    public static final int NAME_WIDTH = 141;
    public static final int NAME_HEIGHT = 21;
    public static final ResourceLocation SHORT_SWORD = AttributeAdventureMod.makeId("textures/gui/short_sword.png");
    public static final int NAME_OFFSET = 9;

    public static final ResourceLocation HEAD_ICON = AttributeAdventureMod.makeId("textures/gui/helmet.png");
    public static final ResourceLocation CHEST_ICON = AttributeAdventureMod.makeId("textures/gui/chestplate.png");
    public static final ResourceLocation LEG_ICON = AttributeAdventureMod.makeId("textures/gui/leggings.png");
    public static final ResourceLocation BOOTS_ICON = AttributeAdventureMod.makeId("textures/gui/boots.png");
    public static final ResourceLocation TALISMAN_ICON = AttributeAdventureMod.makeId("textures/gui/talisman.png");

    /**
     * Maps a rarity level to a packed int colour; levels 2 through 12 each have their own value,
     * while 1 and anything outside 1 to 12, including 0 or negatives, give -1. Example:
     * getRAREColor(13) falls to the default and returns -1, the same result as getRAREColor(1).
     */
    public static int getRAREColor(int rare) {
        return switch (rare){
            case 1 -> -1;
            case 2 -> -190;
            case 3 -> -42365;
            case 4 -> -10827464;
            case 5 -> -15885057;
            case 6 -> -14269697;
            case 7 -> -58355;
            case 8 -> -9970177;
            case 9 -> -12443425;
            case 10 -> -830195;
            case 11 -> -3761421;
            case 12 -> -2092464;
            default -> -1;
        };
    }

    /**
     * Chooses an icon by armour slot: an armour item whose slot value is HEAD, CHEST, LEGS or FEET
     * gets the matching icon, and any other slot value or any item that is not an ArmorItem falls
     * back to SHORT_SWORD.
     */
    public static ResourceLocation getIcon(ItemStack itemStack){
        if(itemStack.m_41720_() instanceof ArmorItem armorItem){
            return switch (armorItem.m_40402_()) {
                case HEAD -> HEAD_ICON;
                case CHEST -> CHEST_ICON;
                case LEGS -> LEG_ICON;
                case FEET -> BOOTS_ICON;
                default -> SHORT_SWORD;
            };
        }
        return SHORT_SWORD;
    }


    @Deprecated
    public static void renderDragonStyleRays(ItemEntity entity, PoseStack poseStack, MultiBufferSource bufferSource, float partialTicks) {
        // Fixed colour r=180, g=0, b=255 on the 0-255 scale that renderLootBeam divides by 255;
        // the level's tick count drives the beam's spin.
        LootBeamRenderer.renderLootBeam(poseStack, bufferSource, partialTicks, entity.m_9236_().m_46467_(), entity, 180, 0, 255);
    }

    @Deprecated
    public static void renderColoredRays(ItemEntity entity, PoseStack poseStack, MultiBufferSource bufferSource, float partialTicks, int r, int g, int b) {
        // Same as renderDragonStyleRays but with caller-chosen channels, each expected in 0-255
        // since renderLootBeam turns them into 0-1 by dividing by 255.
        LootBeamRenderer.renderLootBeam(poseStack, bufferSource, partialTicks, entity.m_9236_().m_46467_(), entity, r, g, b);
    }

}
