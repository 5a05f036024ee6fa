// Stand-in for Minecraft 1.20.1: an NBT list whose elements share one tag type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    /**
     * No depth or size limit is checked while reading, unlike Minecraft, whose NBT reads go
     * through an NbtAccounter.
     */
    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(type, in));
        return tag;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    /** getElementType: the type of the elements, TAG_END while empty. */
    public byte m_7264_() {
        return list.isEmpty() ? TAG_END : type;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(m_7264_());
        out.writeInt(list.size());
        for (Tag tag : list) tag.write(out);
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    private void checkType(Tag tag) {
        if (!list.isEmpty() && tag.m_7060_() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        type = tag.m_7060_();
    }
}
