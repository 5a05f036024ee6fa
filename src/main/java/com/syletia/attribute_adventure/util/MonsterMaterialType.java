/*
 * Lists the monster material kinds, each tied to an item supplier and serialised by its lowercase
 * enum name through CODEC. The register overloads write entries into a bootstrap context. The two
 * shorter ones pass empty optionals for the missing name or tooltip and delegate to the full form.
 * That form keys the entry by the given id in the MonsterMaterialSpec registry and stores a
 * resolved spec holding this type, level, colour, texts and the entity types as a holder set.
 */
package com.syletia.attribute_adventure.util;

import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.registry.MonsterMaterialSpec;
import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;

public enum MonsterMaterialType implements StringRepresentable
{
    SHELL(AAItems.SHELL),
    BALL(AAItems.BALL),
    SCALE(AAItems.SCALE),
    ORE(AAItems.ORE),
    TAIL(AAItems.TAIL),
    BONE(AAItems.BONE),
    PELT(AAItems.PELT),
    CLAW(AAItems.CLAW),
    CELESTIAL_SCALE(AAItems.CELESTIAL_SCALE),
    ;


    /**
     * The codec reads and writes the string returned by m_7912_, so CELESTIAL_SCALE is written as
     * celestial_scale.
     */
    public static final Codec<MonsterMaterialType> CODEC = StringRepresentable.m_216439_(MonsterMaterialType::values);

    public final String identifier;
    /**
     * Kept as a supplier, so the item is only obtained when get() is called, not when the enum is
     * built.
     */
    public final Supplier<? extends Item> item;

    MonsterMaterialType(Supplier<? extends Item> item)
    {
        this.item = item;
        // Locale.ROOT keeps the id the same under any system locale, for example avoiding the
        // dotless i that Turkish rules give for I.
        this.identifier = name().toLowerCase(Locale.ROOT);
    }

    @NotNull
    @Override
    public String m_7912_()
    {
        return identifier;
    }

    /**
     * Registers with neither a name nor a tooltip.
     */
    public void register(BootstapContext<MonsterMaterialSpec> ctx, ResourceLocation identifier, int level, int color, EntityType<?>... entities)
    {
        register(ctx, identifier, level, color, Optional.empty(), Optional.empty(), entities);

    }

    /**
     * Registers with a tooltip but no name.
     */
    public void register(BootstapContext<MonsterMaterialSpec> ctx, ResourceLocation identifier, int level, int color, String tooltip, EntityType<?>... entities)
    {
        register(ctx, identifier, level, color, Optional.empty(), Optional.of(tooltip), entities);
    }


    public void register(BootstapContext<MonsterMaterialSpec> ctx, ResourceLocation identifier, int level, int color, Optional<String> name, Optional<String> tooltip, EntityType<?>... entities)
    {
        // The key comes from identifier rather than from this constant, so several entries with
        // different ids can share one material type.
        ctx.m_255272_(ResourceKey.m_135785_(MonsterMaterialSpec.REGISTRY_KEY, identifier), new MonsterMaterialSpec.Resolved(this, level, color, name, tooltip, EntityUtil.resolveHolderSet(Stream.of(entities))));
    }
}
