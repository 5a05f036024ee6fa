// Stand-in for Minecraft 1.20.1: the registries whose entries the game itself registers.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final MappedRegistry<Attribute> ATTRIBUTE = new MappedRegistry<>(Registries.f_256728_);
    /**
     * These are plain registries, so an unknown id gives null, while Minecraft's block, item and
     * entity type registries give their default entry.
     */
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.f_256747_);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = new MappedRegistry<>(Registries.f_256762_);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.f_256939_);
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.f_256913_);
    public static final MappedRegistry<MenuType<?>> MENU = new MappedRegistry<>(Registries.f_256798_);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.f_256929_);
}
