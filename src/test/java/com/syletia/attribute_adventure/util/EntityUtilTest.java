/*
 * Checks EntityUtil.populateAttr on a base of 10: with no modifiers the base comes back unchanged,
 * and a mixed list must give 21.6 whatever order its modifiers arrive in.
 */
package com.syletia.attribute_adventure.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

import org.junit.jupiter.api.Test;

class EntityUtilTest {

    private static AttributeModifier modifier(double amount, Operation operation) {
        // A random UUID gives each modifier its own id.
        return new AttributeModifier(UUID.randomUUID(), "test", amount, operation);
    }

    @Test
    void populateAttrAddsFirstThenMultiplies() {
        assertEquals(10.0, EntityUtil.populateAttr(10, List.of()));
        // The modifiers' order does not matter: 12 * 1.5 * 1.2.
        assertEquals(21.6, EntityUtil.populateAttr(10, List.of(modifier(0.2, Operation.MULTIPLY_TOTAL),
                modifier(0.5, Operation.MULTIPLY_BASE), modifier(2, Operation.ADDITION))), 1e-9);
    }
}
