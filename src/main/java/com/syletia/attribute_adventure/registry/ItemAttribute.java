/*
 * Registry entry for an item attribute, made of a name and a damage type holder. CODEC encodes it
 * as a "name" field and a "damage_type" field that refers to an entry in the damage-type registry.
 * Two derived values, a dotted plain name and an icon location, are built from the name on first
 * use and cached.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ItemAttribute {
    public static final ResourceKey<Registry<ItemAttribute>> REGISTRY_KEY = ResourceKey.m_135788_(AttributeAdventureMod.makeId("item_attr"));
    public static final Codec<ItemAttribute> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.fieldOf("name").forGetter(ItemAttribute::getName),
            RegistryFixedCodec.m_206740_(Registries.f_268580_).fieldOf("damage_type").forGetter(ItemAttribute::getDamageType)
    ).apply(i, ItemAttribute::new));

    public final ResourceLocation name;
    public final Holder<DamageType> damageType;
    private ResourceLocation icon;
    private String plainName;

    public ItemAttribute(ResourceLocation name, Holder<DamageType> damageType) {
        this.name = name;
        this.damageType = damageType;
    }

    public String getPlainName() {
        // Joins the namespace and path with dots and turns any slashes in the path into dots, so
        // "ns:a/b" becomes "ns.a.b".
        if (plainName == null) plainName = name.m_135827_() + "." + name.m_135815_().replace('/', '.');
        return plainName;
    }

    public ResourceLocation getIcon() {
        // Keeps the name's namespace and maps the path "fire" to "textures/ui/fire.png".
        if (icon == null) icon = name.m_247449_("textures/ui/" + name.m_135815_() + ".png");
        return icon;
    }

    /**
     * CODEC encodes through this getter and getDamageType, so an encoded attribute carries exactly
     * the two values passed to the constructor.
     */
    public final ResourceLocation getName() {
        return name;
    }

    public final Holder<DamageType> getDamageType() {
        return damageType;
    }
}
