package com.syletia.attribute_adventure.network.s2c;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Server-to-client payload with the point and amount of one hit. The buffer constructor and encode
 * must stay mirror images of each other.
 */
public record DamageIndicatorPayload(double x, double y, double z, float amount, boolean critical) {

    public DamageIndicatorPayload(FriendlyByteBuf buffer) {
        this(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readFloat(), buffer.readBoolean());
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeDouble(this.x);
        buffer.writeDouble(this.y);
        buffer.writeDouble(this.z);
        buffer.writeFloat(this.amount);
        buffer.writeBoolean(this.critical);
    }
}
