// Stand-in for Minecraft 1.20.1: an entity's attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;
    /** Told of every change of the base value or the modifiers (the entity's attribute map). */
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, double baseValue, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.baseValue = baseValue;
        this.onDirty = onDirty;
    }

    public Attribute m_22099_() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
        onDirty.accept(this);
    }

    public Collection<AttributeModifier> m_22122_() {
        return modifiers.values();
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    private void addModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }

    /** Not saved with the entity. */
    public void m_22118_(AttributeModifier modifier) {
        addModifier(modifier);
    }

    /** Saved with the entity in the game; this stand-in saves no attributes, so both kinds act alike. */
    public void m_22125_(AttributeModifier modifier) {
        addModifier(modifier);
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) onDirty.accept(this);
    }

    /** removeModifiers: all of them. */
    public void m_22132_() {
        modifiers.clear();
        onDirty.accept(this);
    }

    /** Additions first, then MULTIPLY_BASE on that sum, then each MULTIPLY_TOTAL; clamped by the attribute. */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
