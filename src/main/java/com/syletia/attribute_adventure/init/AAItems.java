/*
 * Declares every item of the mod in one Forge DeferredRegister under the "attribute_adventure"
 * namespace, keeping a RegistryObject handle for each. Most entries go through the group helpers
 * MATERIAL, JEWEL or ITEM, which take the register, a name and a supplier; one entry calls the
 * register directly. The suppliers build the item objects only when Forge fires item registration,
 * which happens once REGISTER has been attached to a mod event bus; until then the handles hold no
 * item. Static fields initialise top to bottom, so REGISTER must stay above every field that uses
 * it.
 */
package com.syletia.attribute_adventure.init;

import static com.syletia.attribute_adventure.init.AAItemGroups.ITEM;
import static com.syletia.attribute_adventure.init.AAItemGroups.JEWEL;
import static com.syletia.attribute_adventure.init.AAItemGroups.MATERIAL;
import static com.syletia.attribute_adventure.init.AASkills.ATTACK_BOOST_SKILL;
import static com.syletia.attribute_adventure.init.AASkills.CRITICAL_BOOST_SKILL;
import static com.syletia.attribute_adventure.init.AASkills.HEALTH_BOOST_SKILL;
import static com.syletia.attribute_adventure.init.AASkills.NO_REFUND_SKILL;

import com.syletia.attribute_adventure.item.FeystoneItem;
import com.syletia.attribute_adventure.item.GreenTeaItem;
import com.syletia.attribute_adventure.item.JewelItem;
import com.syletia.attribute_adventure.item.MaxPotionItem;
import com.syletia.attribute_adventure.item.MonsterMaterialItem;
import com.syletia.attribute_adventure.item.MoonFlowerItem;
import com.syletia.attribute_adventure.item.SkillFruitItem;
import com.syletia.attribute_adventure.item.TalismanItem;
import com.syletia.attribute_adventure.item.UnknownTalismanItem;
import com.syletia.attribute_adventure.item.WhetStoneItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All members are static; callers reach items through the handles and should call get() only after
 * registration has run.
 */
public class AAItems {

	/***************************************************/
	/*素材系列                                          */
	/***************************************************/

	public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, "attribute_adventure");
	/**
	 * Every material entry passes the same makeMonsterMaterial method reference, so the entries
	 * differ only in their registry path.
	 */
	public static final RegistryObject<MonsterMaterialItem> SHELL =
			MATERIAL.register(REGISTER, "shell", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> BALL =
			MATERIAL.register(REGISTER, "ball", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> SCALE =
			MATERIAL.register(REGISTER, "scale", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> ORE =
			MATERIAL.register(REGISTER, "ore", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> TAIL =
			MATERIAL.register(REGISTER, "tail", AAItems::makeMonsterMaterial);

	public static final RegistryObject<MonsterMaterialItem> BONE =
			MATERIAL.register(REGISTER, "bone", AAItems::makeMonsterMaterial);

	public static final RegistryObject<MonsterMaterialItem> PELT =
			MATERIAL.register(REGISTER, "pelt", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> CLAW =
			MATERIAL.register(REGISTER, "claw", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> FLUID =
			MATERIAL.register(REGISTER, "fluid", AAItems::makeMonsterMaterial);
	public static final RegistryObject<MonsterMaterialItem> BAG =
			MATERIAL.register(REGISTER, "bag", AAItems::makeMonsterMaterial);

	/**
	 * Built by the same factory as the ordinary materials, so it gets no properties of its own
	 * here.
	 */
	public static final RegistryObject<MonsterMaterialItem> CELESTIAL_SCALE =
			MATERIAL.register(REGISTER, "celestial_scale", AAItems::makeMonsterMaterial);

	/***************************************************/
	/*宝珠系列                                          */
	/***************************************************/
	public static final RegistryObject<JewelItem> JEWEL_1 =
			JEWEL.register(REGISTER, "jewel_1", AAItems::makeJewel);
	/**
	 * The four jewel tiers share makeJewel; the tier appears only in the registry path, not as a
	 * constructor argument.
	 */
	public static final RegistryObject<JewelItem> JEWEL_2 =
			JEWEL.register(REGISTER, "jewel_2", AAItems::makeJewel);
	public static final RegistryObject<JewelItem> JEWEL_3 =
			JEWEL.register(REGISTER, "jewel_3", AAItems::makeJewel);
	public static final RegistryObject<JewelItem> JEWEL_4 =
			JEWEL.register(REGISTER, "jewel_4", AAItems::makeJewel);

	/***************************************************/
	/*道具系列                                          */
	/***************************************************/
	public static final RegistryObject<TalismanItem> TALISMAN =
			ITEM.register(REGISTER, "talisman", () -> new TalismanItem(new Item.Properties().m_41487_(1)));
	/**
	 * Passes m_41487_(16), where the plain talisman above passes m_41487_(1).
	 */
	public static final RegistryObject<UnknownTalismanItem> UNKNOWN_TALISMAN =
			ITEM.register(REGISTER, "unknown_talisman", () -> new UnknownTalismanItem(new Item.Properties().m_41487_(16)));

	/**
	 * Registered straight on REGISTER rather than through a group helper, so nothing a helper adds
	 * applies here; its id becomes attribute_adventure:moon_flower.
	 */
	public static final RegistryObject<MoonFlowerItem> MOON_FLOWER =
			REGISTER.register("moon_flower", () -> new MoonFlowerItem(new Item.Properties().m_41487_(1)));
	/**
	 * The two whetstones share the second argument 9 and differ in the first (50 against 100) and
	 * in the m_41487_ argument (10 against 2).
	 */
	public static final RegistryObject<WhetStoneItem> WHET_STONE =
			ITEM.register(REGISTER, "whetstone", () -> new WhetStoneItem(50, 9, new Item.Properties().m_41487_(10)));
	public static final RegistryObject<WhetStoneItem> WHET_STONE_G =
			ITEM.register(REGISTER, "whetstone_g", () -> new WhetStoneItem(100, 9, new Item.Properties().m_41487_(2)));

	/**
	 * The two teas differ in both numeric arguments, 10.0F and 4 against 20.0F and 6, and share
	 * m_41487_(10).
	 */
	public static final RegistryObject<GreenTeaItem> GREEN_TEA =
			ITEM.register(REGISTER, "green_tea", () -> new GreenTeaItem(10.0F, 4, new Item.Properties().m_41487_(10)));
	public static final RegistryObject<GreenTeaItem> GREEN_TEA_G =
			ITEM.register(REGISTER, "green_tea_g", () -> new GreenTeaItem(20.0F, 6, new Item.Properties().m_41487_(10)));

	/**
	 * Takes only properties, with m_41487_(2), the same value as the stronger whetstone.
	 */
	public static final RegistryObject<MaxPotionItem> MAX_POTION =
			ITEM.register(REGISTER, "max_potion", () -> new MaxPotionItem(new Item.Properties().m_41487_(2)));

	//果物
	public static final RegistryObject<SkillFruitItem> ATTACK_FRUIT_1 =
			JEWEL.register(REGISTER, "attack_fruit_1", () -> new SkillFruitItem(ATTACK_BOOST_SKILL, 1, 60, new Item.Properties().m_41487_(16)));
	/**
	 * The skill constants are read when each supplier runs at registration time, not when this
	 * class loads, so AASkills must have its values by then.
	 */
	public static final RegistryObject<SkillFruitItem> ATTACK_FRUIT_2 =
			JEWEL.register(REGISTER, "attack_fruit_2", () -> new SkillFruitItem(ATTACK_BOOST_SKILL, 2, 60, new Item.Properties().m_41487_(16)));
	public static final RegistryObject<SkillFruitItem> CRITICAL_BOOST_FRUIT_1 =
			JEWEL.register(REGISTER, "critical_boost_fruit_1", () -> new SkillFruitItem(CRITICAL_BOOST_SKILL, 1, 60, new Item.Properties().m_41487_(16)));
	public static final RegistryObject<SkillFruitItem> CRITICAL_BOOST_FRUIT_2 =
			JEWEL.register(REGISTER, "critical_boost_fruit_2", () -> new SkillFruitItem(CRITICAL_BOOST_SKILL, 2, 60, new Item.Properties().m_41487_(16)));
	/**
	 * The only no-refund fruit, passing level 3 where the attack and critical fruits pass 1 or 2.
	 */
	public static final RegistryObject<SkillFruitItem> NO_REFUND_FRUIT =
			JEWEL.register(REGISTER, "no_refund_fruit", () -> new SkillFruitItem(NO_REFUND_SKILL, 3, 60, new Item.Properties().m_41487_(16)));
	/**
	 * Health fruits pass 90 as the third argument, where every other fruit passes 60.
	 */
	public static final RegistryObject<SkillFruitItem> HEALTH_FRUIT_1 =
			JEWEL.register(REGISTER, "health_fruit_1", () -> new SkillFruitItem(HEALTH_BOOST_SKILL, 1, 90, new Item.Properties().m_41487_(16)));
	public static final RegistryObject<SkillFruitItem> HEALTH_FRUIT_3 =
			JEWEL.register(REGISTER, "health_fruit_3", () -> new SkillFruitItem(HEALTH_BOOST_SKILL, 3, 90, new Item.Properties().m_41487_(16)));

	/**
	 * Feystones pass their tier 1 to 7 as the first argument and a bare Item.Properties with no
	 * m_41487_ call, so the default from Item.Properties applies.
	 */
	public static final RegistryObject<FeystoneItem> FEYSTONE_1 =
			ITEM.register(REGISTER, "feystone_1", () -> new FeystoneItem(1, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_2 =
			ITEM.register(REGISTER, "feystone_2", () -> new FeystoneItem(2, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_3 =
			ITEM.register(REGISTER, "feystone_3", () -> new FeystoneItem(3, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_4 =
			ITEM.register(REGISTER, "feystone_4", () -> new FeystoneItem(4, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_5 =
			ITEM.register(REGISTER, "feystone_5", () -> new FeystoneItem(5, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_6 =
			ITEM.register(REGISTER, "feystone_6", () -> new FeystoneItem(6, new Item.Properties()));
	public static final RegistryObject<FeystoneItem> FEYSTONE_7 =
			ITEM.register(REGISTER, "feystone_7", () -> new FeystoneItem(7, new Item.Properties()));
	/**
	 * A plain Item with no subclass, so it carries no behaviour beyond the base class.
	 */
	public static final RegistryObject<Item> ATTR_BOOK =
			ITEM.register(REGISTER, "attr_book", () -> new Item(new Item.Properties().m_41487_(16)));

	/**
	 * Each call builds a new object with its own Properties, so every material name registers a
	 * distinct instance; sharing one instance across names would not work, since a registry entry
	 * needs its own object.
	 */
	static MonsterMaterialItem makeMonsterMaterial() {
		return new MonsterMaterialItem(new Item.Properties());
	}

	/**
	 * Same pattern as makeMonsterMaterial, giving each jewel name its own JewelItem.
	 */
	static JewelItem makeJewel() {
		return new JewelItem(new Item.Properties());
	}

}
