// Stand-in for Minecraft 1.20.1: the hand and armor slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0),
    OFFHAND(Type.HAND, 1),
    FEET(Type.ARMOR, 0),
    LEGS(Type.ARMOR, 1),
    CHEST(Type.ARMOR, 2),
    HEAD(Type.ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public Type m_20743_() {
        return type;
    }

    /** Index within its type: hand 0-1, armor 0-3 from feet to head. */
    public int m_20749_() {
        return index;
    }

    public enum Type {
        HAND,
        ARMOR
    }
}
