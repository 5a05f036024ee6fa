/*
 * Registers the mod's custom entity attributes with a Forge DeferredRegister under the
 * attribute_adventure namespace. Each one is a RangedAttribute that defaults to 0 and whose
 * translation key is attribute.name.attribute_adventure followed by its registry name. The
 * RegistryObjects resolve only after REGISTER has been added to the mod event bus.
 */
package com.syletia.attribute_adventure.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AAAttributes {
    public static final DeferredRegister<Attribute> REGISTER = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "attribute_adventure");
    /**
     * Critical is clamped to 0..100 and defense to 0..Integer.MAX_VALUE, so neither can go
     * negative.
     */
    public static final RegistryObject<Attribute> CRITICAL = REGISTER.register("critical", () -> new RangedAttribute("attribute.name.attribute_adventure.critical", 0, 0, 100d).m_22084_(true));
    public static final RegistryObject<Attribute> DEFENSE = REGISTER.register("defense", () -> new RangedAttribute("attribute.name.attribute_adventure.defense", 0, 0, Integer.MAX_VALUE).m_22084_(true));
    /**
     * The elemental resistances all share one shape through registerResistance and may go as low
     * as Integer.MIN_VALUE, so negative resistance is allowed.
     */
    public static final RegistryObject<Attribute> FIRE_RESISTANCE = registerResistance("fire_resistance");
    public static final RegistryObject<Attribute> ICE_RESISTANCE = registerResistance("ice_resistance");
    public static final RegistryObject<Attribute> WATER_RESISTANCE = registerResistance("water_resistance");
    public static final RegistryObject<Attribute> DRAGON_RESISTANCE = registerResistance("dragon_resistance");
    public static final RegistryObject<Attribute> LIGHTNING_RESISTANCE = registerResistance("lightning_resistance");
    public static final RegistryObject<Attribute> ELEMENTAL_FULL_RESISTANCE = REGISTER.register("elemental_full_resistance", () -> new RangedAttribute("attribute.name.attribute_adventure.elemental_full_resistance", 0, Integer.MIN_VALUE, Integer.MAX_VALUE).m_22084_(true));

    /**
     * Appends the name to the key prefix, so fire_resistance becomes
     * attribute.name.attribute_adventure.fire_resistance. Each name must be unique within
     * REGISTER.
     */
    public static RegistryObject<Attribute> registerResistance(String name) {
        return REGISTER.register(name, () -> new RangedAttribute("attribute.name.attribute_adventure." + name, 0, Integer.MIN_VALUE, Integer.MAX_VALUE).m_22084_(true));
    }
}
