/*
 * Declares a jewel capability with a level, a major and a minor skill spec, and a color that
 * defaults to white (0xFFFFFF); it also takes on NameOverride. getLayerColor returns -1 for any
 * layer other than 0, and for layer 0 the item's jewel color, or white when the item has no jewel
 * capability.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.NameOverride;

import net.minecraft.world.item.ItemStack;

public interface Jewel extends NameOverride {
    static int getLayerColor(ItemStack item, int layer) {
        if (layer != 0) return -1;

        var jewel = CapabilityUtil.getCapability(item, AACapabilities.JEWEL);

        return jewel == null ? 0xFFFFFF : jewel.getColor();
    }

    int getLevel();

    JewelSkillSpec getMajorSkill();

    JewelSkillSpec getMinorSkill();

    default int getColor() {
        return 0xFFFFFF;
    }
}
