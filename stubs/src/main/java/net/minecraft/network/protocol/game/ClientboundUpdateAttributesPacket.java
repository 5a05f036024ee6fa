// Stand-in for Minecraft 1.20.1: tells the client the base value and modifiers of an entity's changed attributes.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class ClientboundUpdateAttributesPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final List<AttributeSnapshot> attributes;

    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> instances) {
        this.entityId = entityId;
        this.attributes = instances.stream()
                .map(i -> new AttributeSnapshot(i.m_22099_(), i.m_22115_(), List.copyOf(i.m_22122_()))).toList();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(attributes.size());
        for (AttributeSnapshot snapshot : attributes) {
            // Minecraft writes the attribute id as a plain resource location string; here it goes
            // inside a compound under "id", and the entity id and counts are ints, not VarInts.
            CompoundTag id = new CompoundTag();
            id.m_128359_("id", BuiltInRegistries.ATTRIBUTE.m_7981_(snapshot.attribute()).toString());
            buf.m_130079_(id);
            buf.writeDouble(snapshot.base());
            buf.writeInt(snapshot.modifiers().size());
            for (AttributeModifier modifier : snapshot.modifiers()) {
                buf.writeLong(modifier.m_22209_().getMostSignificantBits());
                buf.writeLong(modifier.m_22209_().getLeastSignificantBits());
                buf.writeDouble(modifier.m_22218_());
                buf.writeByte(modifier.m_22217_().ordinal());
            }
        }
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleUpdateAttributes(this);
    }

    public int getEntityId() {
        return entityId;
    }

    public List<AttributeSnapshot> getValues() {
        return attributes;
    }

    public record AttributeSnapshot(Attribute attribute, double base, List<AttributeModifier> modifiers) {
    }
}
