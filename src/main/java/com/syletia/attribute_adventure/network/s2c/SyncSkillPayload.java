/*
 * Wraps one compound tag as a network payload: encode writes the tag into a buffer, and the buffer
 * constructor reads a compound tag back from it in the same form.
 */
package com.syletia.attribute_adventure.network.s2c;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public record SyncSkillPayload(CompoundTag tag) {

    public SyncSkillPayload(FriendlyByteBuf buffer) {
        this(buffer.m_130260_());
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130079_(this.tag);
    }
}
