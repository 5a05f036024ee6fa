// Stand-in for Minecraft 1.20.1: the vanilla items the mod names, registered as "minecraft:<name>".
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

/**
 * Vanilla registers air, fern, large fern, brown mushroom, cobblestone and cake as block items
 * tied to their blocks; here each is a plain Item.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item.Properties());
    public static final Item f_41865_ = register("fern", new Item.Properties());
    public static final Item f_41952_ = register("brown_mushroom", new Item.Properties());
    public static final Item f_42211_ = register("large_fern", new Item.Properties());
    public static final Item f_42415_ = register("diamond", new Item.Properties());
    public static final Item f_42517_ = register("book", new Item.Properties());
    public static final Item f_42594_ = register("cobblestone", new Item.Properties());
    public static final Item f_42749_ = register("iron_nugget", new Item.Properties());
    /**
     * Vanilla limits the totem to stacks of 1; no stack limit is set here.
     */
    public static final Item f_42747_ = register("totem_of_undying", new Item.Properties());
    public static final Item f_42502_ = register("cake", new Item.Properties());
    /**
     * Vanilla gives each food its own nutrition and saturation; every food here gets the same
     * FoodProperties made with no arguments.
     */
    public static final Item f_42410_ = register("apple", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42406_ = register("bread", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42436_ = register("golden_apple", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42485_ = register("porkchop", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42486_ = register("cooked_porkchop", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42526_ = register("cod", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42527_ = register("salmon", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42528_ = register("tropical_fish", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42529_ = register("pufferfish", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42530_ = register("cooked_cod", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42531_ = register("cooked_salmon", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42572_ = register("cookie", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42579_ = register("beef", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42580_ = register("cooked_beef", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42581_ = register("chicken", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42582_ = register("cooked_chicken", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42619_ = register("carrot", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42620_ = register("potato", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42674_ = register("baked_potato", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42658_ = register("mutton", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42659_ = register("cooked_mutton", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42687_ = register("pumpkin_pie", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42697_ = register("rabbit", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42698_ = register("cooked_rabbit", new Item.Properties().m_41489_(new FoodProperties()));
    /**
     * Vanilla's rabbit stew, mushroom stew and beetroot soup are bowl foods that stack to 1; here
     * they are plain foods.
     */
    public static final Item f_42699_ = register("rabbit_stew", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42400_ = register("mushroom_stew", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42718_ = register("chorus_fruit", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42732_ = register("beetroot", new Item.Properties().m_41489_(new FoodProperties()));
    public static final Item f_42734_ = register("beetroot_soup", new Item.Properties().m_41489_(new FoodProperties()));

    /**
     * Vanilla's netherite sword is fire resistant; these properties leave that unset.
     */
    public static final Item f_42393_ = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    private static Item register(String name, Item.Properties properties) {
        return register(name, new Item(properties));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", name), item);
    }
}
