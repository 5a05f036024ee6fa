/*
 * Wraps a compound tag as a payload, and replaces a null tag with a new empty one.
 */
package com.syletia.attribute_adventure.network.s2c;

import net.minecraft.nbt.CompoundTag;

public record SyncTalismanPayload(CompoundTag tag) {

    public SyncTalismanPayload(CompoundTag tag) {
        if (tag == null) {
            tag = new CompoundTag();
        }
        this.tag = tag;
    }
}
