// Stand-in for Minecraft 1.20.1: an NBT tag holding a number.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();

    /** Numbers are immutable, so a copy is the tag itself. */
    @Override
    default Tag m_6426_() {
        return this;
    }
}
