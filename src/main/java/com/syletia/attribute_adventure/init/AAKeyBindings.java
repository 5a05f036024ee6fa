/*
 * Defines two client key mappings that share one category translation key. Each uses KEYSYM input
 * with a fixed default key code, and both are static fields created when the class loads.
 */
package com.syletia.attribute_adventure.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public class AAKeyBindings {

    public static final KeyMapping OPEN_SKILL_UI = new KeyMapping("key.attribute_adventure.open_skill_ui", InputConstants.Type.KEYSYM, 92, "key.category.attribute_adventure");
    public static final KeyMapping OPEN_JEWEL_UI = new KeyMapping("key.attribute_adventure.open_jewel_ui", InputConstants.Type.KEYSYM, 93, "key.category.attribute_adventure");

}
