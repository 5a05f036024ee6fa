/*
 * Server-side gameplay hooks on the Forge event bus. They reshape hurt amounts through
 * attribute-damage scaling, sharpness, criticals, flat defense and a chance-based reduction skill,
 * and they roll random attributes, jewel slots and defense onto anvil output when an attribute
 * book is used. They also keep the crit, defense and resistance attributes and the player's skill
 * map in step with equipment, and adjust sharpness use and item use by skill level. Skill levels
 * are summed by recalculatePlayerSkills from a temporary skill, a talisman and its jewels, and the
 * jewels in the player's item stacks, then read back by the other handlers. Three handlers rewrite
 * the same LivingHurtEvent amount, so the final damage depends on the order the bus runs them.
 */
package com.syletia.attribute_adventure.event;

import com.syletia.attribute_adventure.capability.ITalisman;
import com.syletia.attribute_adventure.capability.ITemporarySkill;
import com.syletia.attribute_adventure.capability.ItemAttributes;
import com.syletia.attribute_adventure.capability.ItemAttributesImpl;
import com.syletia.attribute_adventure.capability.ItemDefense;
import com.syletia.attribute_adventure.capability.ItemDefenseImpl;
import com.syletia.attribute_adventure.capability.Jewel;
import com.syletia.attribute_adventure.capability.JewelSlots;
import com.syletia.attribute_adventure.capability.JewelSlotsImpl;
import com.syletia.attribute_adventure.capability.PlayerSkills;
import com.syletia.attribute_adventure.capability.PlayerSkillsImpl;
import com.syletia.attribute_adventure.capability.Sharpness;
import com.syletia.attribute_adventure.capability.Talisman;
import com.syletia.attribute_adventure.init.AAAttributes;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAEffect;
import com.syletia.attribute_adventure.init.AAEnchantments;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.network.NetworkHandler;
import com.syletia.attribute_adventure.network.s2c.DamageIndicatorPayload;
import com.syletia.attribute_adventure.registry.DamageMultiplier;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.registry.SharpnessSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.skill.SkillTrigger;
import com.syletia.attribute_adventure.tags.AADamageTypeTags;
import com.syletia.attribute_adventure.tags.AAItemTags;
import com.syletia.attribute_adventure.util.AnvilMenuExtension;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.syletia.attribute_adventure.util.EntityUtil;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "attribute_adventure")
public class Events {

    private static int getNoRefundMasterTouchLevel(int noRefundLevel) {
        return switch (noRefundLevel) {
            case 3 -> 3;
            case 2 -> 2;
            case 1 -> 1;
            default -> 0;
        };
    }

    /**
     * Checks health against the hurt amount as it stands when this handler runs, so other handlers
     * on the same event may change the amount earlier or later. The No Refund level is clamped to
     * the skill's max. The event amount is never changed here, and only the items are affected.
     */
    @SubscribeEvent
    public static void onLivingHurtCheckTotem(LivingHurtEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if (cap == null) return;

            int noRefundLevel = Math.min(cap.getLevel(AASkills.NO_REFUND_SKILL), AASkills.NO_REFUND_SKILL.getMaxLevel());
            if(noRefundLevel > 0) {
                float health = player.m_21223_();
                float damage = event.getAmount();
                if(health - damage <= 0) {
                    // 检查主手或副手是否有不死图腾
                    ItemStack mainhandItem = player.m_21205_();
                    ItemStack offhandItem = player.m_21206_();
                    boolean hasTotem = mainhandItem.m_150930_(Items.f_42747_) || offhandItem.m_150930_(Items.f_42747_);

                    if(hasTotem) {
                        // The main hand is tested first, so only one totem is used up even when
                        // both hands hold one.
                        if (mainhandItem.m_150930_(Items.f_42747_)) {
                            mainhandItem.m_41774_(1);
                        } else if (offhandItem.m_150930_(Items.f_42747_)) {
                            offhandItem.m_41774_(1);
                        }

                        // 强制掉落所有物品
                        forceDropAllItems(player);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity damaged = event.getEntity();
        // 攻击
        if(source.m_269533_(AADamageTypeTags.ATTR_DAMAGE)) {
            // 属性伤害缩放
            RegistryAccess registryAccess = damaged.m_9236_().m_9598_();
            // Looks up the multiplier entry by the damaged entity's type key and falls back to
            // DEFAULT when the registry has none. It then reads the factor for this source from
            // the resolved map. For example, a factor of 1.5 turns 8 damage into 12.
            event.setAmount(registryAccess
                    .m_175515_(DamageMultiplier.REGISTRY_KEY)
                    .m_6612_(ForgeRegistries.ENTITY_TYPES.getKey(damaged.m_6095_()))
                    .orElse(DamageMultiplier.DEFAULT)
                    .resolveMultipliers(registryAccess)
                    .getFloat(source.m_269150_()) * event.getAmount());
            // 抗性减伤
            if (damaged instanceof Player player) ItemDefenseImpl.applyResistanceDamage(event, source, player);
        }else if(damaged != null && source.m_7639_() instanceof ServerPlayer player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            // ATTACK-triggered skills act on the entity being hit, not on the attacker.
            if(cap != null) cap.applyEffect(damaged, SkillTrigger.ATTACK);

            // 攻击移除锋利
            ItemStack itemStack = player.m_21205_();
            Sharpness sharpness = CapabilityUtil.getCapability(itemStack, AACapabilities.SHARPNESS);
            if (sharpness != null) {
                // Red sharpness costs two points and also calls m_41622_ with 1 on the stack, with
                // a callback on the main-hand slot. Every other spec costs one point.
                if(sharpness.getSpec() == SharpnessSpec.RED) {
                    sharpness.consume(2, player);
                    itemStack.m_41622_(1, player, it->{
                        it.m_21166_(EquipmentSlot.MAINHAND);
                    });
                } else sharpness.consume(1, player);
                // The spec is read again after consume, so if consuming changes the spec, the new
                // spec's multiplier is used. With a multiplier of 1.2, 10 damage becomes 12.
                event.setAmount(event.getAmount() * sharpness.getSpec().multiplier);
                // Pushes the changed main-hand stack to the client so sharpness and durability
                // shown there match the server.
                EntityUtil.forcedSyncMainHand(player, itemStack);
            }
            // 暴击
            boolean isCritical = false;
            AttributeInstance critRate = player.m_21051_(AAAttributes.CRITICAL.get());
            // The crit rate is a percent compared with a roll from 0 to 99, so a rate of 100 or
            // more passes every time and a rate of 0 never does.
            if(critRate != null && critRate.m_22135_() > player.m_217043_().m_188503_(100)) {
                isCritical = true;
                // 1.2 is used only when the player has no skill capability. Otherwise the factor
                // is the higher of two getCritFactor results, even when both levels are 0.
                float factor = 1.2f;
                if(cap != null) {
                    int criticalLevel = cap.getLevel(AASkills.CRITICAL_SKILL);
                    int noRefundLevel = cap.getLevel(AASkills.NO_REFUND_SKILL);
                    float normalCritFactor = AASkills.CRITICAL_SKILL.getCritFactor(Math.min(criticalLevel, AASkills.CRITICAL_SKILL.getMaxLevel()));
                    // No Refund gives a crit level only at 2 (as level 1) or 3 (as level 3).
                    // Unlike getNoRefundMasterTouchLevel, level 1 gives nothing here, and the No
                    // Refund level is not clamped first.
                    int noRefundCritLevel = switch (noRefundLevel) { case 3 -> 3; case 2 -> 1; default -> 0; };
                    float noRefundCritFactor = AASkills.CRITICAL_SKILL.getCritFactor(noRefundCritLevel);
                    factor = Math.max(normalCritFactor, noRefundCritFactor);
                }
                event.setAmount(event.getAmount() * factor);
                // Sends the animate packet for the damaged entity, with action id 4, on every
                // passing crit roll.
                player.m_284548_().m_7726_().m_8394_(player, new ClientboundAnimatePacket(damaged, 4));
            }
            // 物品属性加成
            ItemAttributes capItem = CapabilityUtil.getCapability(itemStack, AACapabilities.ITEM_ATTRIBUTES);
            if (capItem != null) {
                // applyDamage gets the player, the target and a factor but not the event, so it
                // cannot change the hurt amount read on the next line.
                capItem.applyDamage(player, damaged, ItemAttributesImpl.getDamageFactor(itemStack, EquipmentSlot.MAINHAND));
            }
            // The indicator shows the amount after sharpness and crit, but before Divine Blessing
            // below and before any other hurt handler runs. The number shown can therefore differ
            // from the damage finally dealt.
            sendDamageIndicator(player, damaged, event.getAmount(), isCritical);
        }
        // Divine Blessing applies to every player victim, including attribute-damage hits and hits
        // with no player attacker.
        if(damaged instanceof Player player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if(cap != null) {
                int divineBlessingLevel = Math.min(cap.getLevel(AASkills.DIVINE_BLESSING_SKILL), AASkills.DIVINE_BLESSING_SKILL.getMaxLevel());
                if(divineBlessingLevel > 0) {
                    double reductionPercent = AASkills.DIVINE_BLESSING_SKILL.getDamageReduction(divineBlessingLevel);
                    if(reductionPercent > 0) {
                        float chance = divineBlessingLevel >= 5 ? 0.3f : 0.15f; // 5级及以上30%，否则15%
                        if(player.m_217043_().m_188501_() < chance) {
                            // The reduction is a fraction of the current amount. With a reduction
                            // of 0.2, 10 damage becomes 8.
                            event.setAmount(event.getAmount() * (1.0f - (float)reductionPercent));
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the indicator where the attacker's sight line, running six blocks from the eye, first
     * enters the target's box. If that segment misses the box, the target's m_20182_ position is
     * used. Amounts of zero or less send nothing, and the packet goes only to the attacker.
     */
    private static void sendDamageIndicator(ServerPlayer attacker, LivingEntity target, float damage, boolean critical) {
        if(damage <= 0) return;
        Vec3 eye = attacker.m_20299_(1.0f);
        Vec3 look = attacker.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(6.0f));
        AABB bb = target.m_20191_();
        Optional<Vec3> hit = bb.m_82371_(eye, end);
        Vec3 pos = hit.orElse(target.m_20182_());
        DamageIndicatorPayload payload = new DamageIndicatorPayload(pos.f_82479_, pos.f_82480_, pos.f_82481_, damage, critical);
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> attacker), payload);
    }

    /**
     * Flat defense for players against every hit not tagged as attribute damage; tagged hits are
     * reduced by resistances in onHurt instead. Defense of zero or below is ignored.
     */
    @SubscribeEvent
    public static void onDefenseHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity damaged = event.getEntity();
        if(damaged instanceof Player player) {
            // 防御减伤
            AttributeInstance defenseAttribute = player.m_21051_(AAAttributes.DEFENSE.get());
            if(defenseAttribute != null && !source.m_269533_(AADamageTypeTags.ATTR_DAMAGE)){
                float defense = (float) defenseAttribute.m_22135_();
                if(defense > 0){
                    // The ratio approaches 1 but never reaches it. Defense 40 gives 0.2, so 10
                    // damage becomes 8. Defense 160 gives 0.5, so 10 damage becomes 5.
                    float reductionRatio = defense / (defense + 160f);
                    float reducedDamage = event.getAmount() * (1 - reductionRatio);
                    // With a ratio below 1, this only happens when the incoming amount is already
                    // zero or less, and such hits are raised to 1.
                    if(reducedDamage<=0){
                        event.setAmount(1);
                    }
                    else event.setAmount(reducedDamage);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Denies every vanilla critical, so criticals come only from the CRITICAL attribute roll
        // in onHurt.
        event.setResult(Event.Result.DENY);
    }

    /**
     * Armor on the left with an attribute book on the right. The anvil menu must carry the seed
     * extension, or nothing is offered.
     */
    @SubscribeEvent
    public static void onAnvilUpdateArmor(AnvilUpdateEvent event) {
        ItemStack itemLeft = event.getLeft();
        if(itemLeft.m_41720_() instanceof ArmorItem && event.getRight().m_150930_(AAItems.ATTR_BOOK.get())){
            if(!(event.getPlayer().f_36096_ instanceof AnvilMenuExtension anvilMenuExtension)) return;
            ItemStack newItem = itemLeft.m_41777_();
            ItemAttributes capNew = CapabilityUtil.getCapability(newItem, AACapabilities.ITEM_ATTRIBUTES);
            if(capNew == null) return;

            long seed = anvilMenuExtension.attribute_adventure$getSeed();
            JewelSlots jewelSlots = CapabilityUtil.getCapability(newItem, AACapabilities.JEWEL_SLOTS);
            // Each roll below gets a fresh Random with the same stored seed, so every anvil update
            // for one seed produces the same output. The preview the player sees is then the item
            // they get.
            if(jewelSlots != null)  jewelSlots.setSlots(JewelSlotsImpl.randomSlots(new Random(seed)));
            ItemDefense itemDefense = CapabilityUtil.getCapability(newItem, AACapabilities.ITEM_DEFENSE);
            // fill defense
            if(itemDefense != null && itemDefense instanceof ItemDefenseImpl impl){
                itemDefense.setDefense(ItemDefenseImpl.fillRandomly(new Random(seed)));
                ItemDefenseImpl.fillResistancesRandomly(new Random(seed), impl);
            }

            // Armor attribute levels are rolled in the range -10 to 10, so rolls can be negative.
            capNew.fillRandomly(event.getPlayer().m_9236_().m_9598_(), new Random(seed), -10, 10);
            // Uses one book and costs one level, whatever the item.
            event.setMaterialCost(1);
            event.setCost(1);
            event.setOutput(newItem);
        }
    }

    /**
     * Tiered tools and weapons with an attribute book. The flow is the same as for armor, plus a
     * sharpness roll. Attribute levels run from 0 to the item's main-hand max level instead of -10
     * to 10.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack itemLeft = event.getLeft();
        if(itemLeft.m_41720_() instanceof TieredItem && event.getRight().m_150930_(AAItems.ATTR_BOOK.get())){
            if(!(event.getPlayer().f_36096_ instanceof AnvilMenuExtension anvilMenuExtension)) return;
            ItemStack newItem = itemLeft.m_41777_();
            ItemAttributes capNew = CapabilityUtil.getCapability(newItem, AACapabilities.ITEM_ATTRIBUTES);
            if(capNew == null) return;

            long seed = anvilMenuExtension.attribute_adventure$getSeed();
            Sharpness sharpness = CapabilityUtil.getCapability(newItem, AACapabilities.SHARPNESS);
            if(sharpness != null) sharpness.fillRandomly(new Random(seed));
            JewelSlots jewelSlots = CapabilityUtil.getCapability(newItem, AACapabilities.JEWEL_SLOTS);
            if(jewelSlots != null)  jewelSlots.setSlots(JewelSlotsImpl.randomSlots(new Random(seed)));
            capNew.fillRandomly(event.getPlayer().m_9236_().m_9598_(), new Random(seed), 0, ItemAttributesImpl.getMaxLevel(newItem, EquipmentSlot.MAINHAND));
            event.setMaterialCost(1);
            event.setCost(1);
            event.setOutput(newItem);
        }
    }

    @SubscribeEvent
    public static void onAnvilRepair(AnvilRepairEvent event) {
        Player player = event.getEntity();
        // Runs on the server only, where the stored seed lives.
        if(player.m_9236_().f_46443_) return;
        if(!(player.f_36096_ instanceof AnvilMenuExtension anvilMenuExtension)) return;
        // reset seed
        EntityUtil.putPersistentInt(player, EntityUtil.KEY_ATTR_SEED, new Random(EntityUtil.getPersistentInt(player, EntityUtil.KEY_ATTR_SEED)).nextInt());
        // Sends the new seed to the client menu so its previews stay in step with the server.
        anvilMenuExtension.attribute_adventure$syncSeed();
    }

    /**
     * Rebuilds the base crit rate whenever the main hand changes, so only the held item counts. An
     * empty hand gives 0.
     */
    @SubscribeEvent
    public static void setCritRate(LivingEquipmentChangeEvent event) {
        if (event.getSlot() != EquipmentSlot.MAINHAND) return;
        AttributeInstance critRate = event.getEntity().m_21051_(AAAttributes.CRITICAL.get());
        if (critRate == null) return;
        ItemStack itemStack = event.getTo();
        if (itemStack.m_41619_()) {
            critRate.m_22100_(0);
        } else {
            int baseRate = itemStack.getCapability(AACapabilities.ITEM_ATTRIBUTES).map(ItemAttributes::getCritRate).orElse(0);
            int enchantLevel = itemStack.getEnchantmentLevel(AAEnchantments.CRITICAL_ATTACK.get());
            // The Critical Attack enchantment adds 5 per level plus 5. Level 2 adds 15, so a base
            // of 10 becomes 25. The total is capped at 100, the point at which the roll in onHurt
            // always passes.
            if(enchantLevel > 0) baseRate += enchantLevel * 5 + 5;
            critRate.m_22100_(Math.min(baseRate, 100));
        }
    }

    /**
     * Runs on any slot change and sums the defense of each stack from m_6168_. Stacks without the
     * capability add 0, non-players end at 0, and the total never goes below 0.
     */
    @SubscribeEvent
    public static void setDefense(LivingEquipmentChangeEvent event) {
        AttributeInstance defenseAttribute = event.getEntity().m_21051_(AAAttributes.DEFENSE.get());
        if (defenseAttribute == null) return;
        defenseAttribute.m_22100_(0);
        double defense = 0;
        if(event.getEntity() instanceof Player player) {
            for (ItemStack armor : player.m_6168_()) {
                defense+=armor.getCapability(AACapabilities.ITEM_DEFENSE).map(ItemDefense::getDefense).orElse(0);
            }
        }
        defenseAttribute.m_22100_(Math.max(defense, 0));
    }

    /**
     * Sums the five resistances over the stacks from m_6168_, skipping stacks without the defense
     * capability. Each total is then clamped by setResistance.
     */
    @SubscribeEvent
    public static void setResistances(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            double fireResistance = 0;
            double iceResistance = 0;
            double waterResistance = 0;
            double dragonResistance = 0;
            double lightningResistance = 0;

            for (ItemStack armor : player.m_6168_()) {
                ItemDefense itemDefense = CapabilityUtil.getCapability(armor, AACapabilities.ITEM_DEFENSE);
                if (itemDefense == null) continue;
                fireResistance += itemDefense.getFireResistance();
                iceResistance += itemDefense.getIceResistance();
                waterResistance += itemDefense.getWaterResistance();
                dragonResistance += itemDefense.getDragonResistance();
                lightningResistance += itemDefense.getLightningResistance();
            }

            setResistance(player, AAAttributes.FIRE_RESISTANCE.get(), fireResistance);
            setResistance(player, AAAttributes.ICE_RESISTANCE.get(), iceResistance);
            setResistance(player, AAAttributes.WATER_RESISTANCE.get(), waterResistance);
            setResistance(player, AAAttributes.DRAGON_RESISTANCE.get(), dragonResistance);
            setResistance(player, AAAttributes.LIGHTNING_RESISTANCE.get(), lightningResistance);
        }
    }

    /**
     * Clamps to -100..100. Three pieces with 40 fire each give 120, which is stored as 100.
     */
    private static void setResistance(Player player, Attribute attribute, double value) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(Math.max(-100, Math.min(100, value)));
        }
    }

    /**
     * Every equipment change on the server rebuilds the skill map from scratch.
     */
    @SubscribeEvent
    public static void setPlayerSkill(LivingEquipmentChangeEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            PlayerSkills playerSkillCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if(playerSkillCap == null) return;

            recalculatePlayerSkills(player, playerSkillCap);
        }
    }

    /**
     * Rebuilds the skill map from scratch on each call. Sources are the active temporary skill,
     * the talisman's own major and minor skills, the jewels in the talisman's slots, and the
     * jewels in each stack from m_20158_. Levels of one skill from different sources are added by
     * merge, so a jewel with Critical 2 and a talisman with Critical 1 give 3. Totals may exceed a
     * skill's max level, which is why most readers clamp with getMaxLevel. PASSIVE effects are
     * applied after every rebuild.
     */
    public static void recalculatePlayerSkills(ServerPlayer player, PlayerSkills playerSkillCap) {
        HashMap<AbstractSkill, Integer> newSkills = new HashMap<>();

        ITemporarySkill tempCap = CapabilityUtil.getCapability(player, AACapabilities.TEMPORARY_SKILL);
        // A temporary skill counts only while active and when its skill is non-null.
        if(tempCap != null && tempCap.hasActiveSkill()) {
            if(tempCap.getSkill() != null) {
                newSkills.merge(tempCap.getSkill(), tempCap.getLevel(), Integer::sum);
            }
        }

        ITalisman talismanCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_TALISMAN);
        // Jewels socketed in the talisman are counted only when a talisman is present.
        if(talismanCap != null && talismanCap.hasTalisman()) {
            ItemStack talismanStack = talismanCap.getTalisman();
            Talisman talisman = CapabilityUtil.getCapability(talismanStack, AACapabilities.TALISMAN);
            if(talisman != null) {
                JewelSkillSpec major = talisman.getMajorSkill();
                if(!major.isEmpty()) {
                    newSkills.merge(major.skill(), major.level(), Integer::sum);
                }
                JewelSkillSpec minor = talisman.getMinorSkill();
                if(!minor.isEmpty()) {
                    newSkills.merge(minor.skill(), minor.level(), Integer::sum);
                }
            }

            JewelSlots talismanJewelSlots = CapabilityUtil.getCapability(talismanStack, AACapabilities.JEWEL_SLOTS);
            if(talismanJewelSlots != null) {
                for (ItemStack jewelStack : talismanJewelSlots.getJewels()) {
                    if(jewelStack.m_41619_()) continue;
                    Jewel jewel = CapabilityUtil.getCapability(jewelStack, AACapabilities.JEWEL);
                    if(jewel == null) continue;

                    JewelSkillSpec major = jewel.getMajorSkill();
                    if(!major.isEmpty()) {
                        newSkills.merge(major.skill(), major.level(), Integer::sum);
                    }

                    JewelSkillSpec minor = jewel.getMinorSkill();
                    if(!minor.isEmpty()) {
                        newSkills.merge(minor.skill(), minor.level(), Integer::sum);
                    }
                }
            }
        }

        for(ItemStack itemStack : player.m_20158_()) {
            if(itemStack.m_41619_()) continue;
            JewelSlots jewelSlots = CapabilityUtil.getCapability(itemStack, AACapabilities.JEWEL_SLOTS);
            if(jewelSlots == null) continue;

            for(ItemStack jewelStack : jewelSlots.getJewels()) {
                if(jewelStack.m_41619_()) continue;
                Jewel jewel = CapabilityUtil.getCapability(jewelStack, AACapabilities.JEWEL);
                if(jewel == null) continue;

                JewelSkillSpec major = jewel.getMajorSkill();
                if(!major.isEmpty()) {
                    newSkills.merge(major.skill(), major.level(), Integer::sum);
                }

                JewelSkillSpec minor = jewel.getMinorSkill();
                if(!minor.isEmpty()) {
                    newSkills.merge(minor.skill(), minor.level(), Integer::sum);
                }
            }
        }

        // PlayerSkillsImpl swaps in the whole map at once through setSkillsSilently. Other
        // implementations are emptied entry by entry, then refilled.
        if (playerSkillCap instanceof PlayerSkillsImpl impl) {
            impl.setSkillsSilently(newSkills);
        } else {
            // Iterates a copy because removeSkill changes the map being walked.
            for (Reference2IntMap.Entry<AbstractSkill> entry : new Reference2IntOpenHashMap<>(playerSkillCap.getSkills()).reference2IntEntrySet()) {
                playerSkillCap.removeSkill(entry.getKey(), entry.getIntValue());
            }
            for (Map.Entry<AbstractSkill, Integer> entry : newSkills.entrySet()) {
                playerSkillCap.addSkill(entry.getKey(), entry.getValue());
            }
        }
        playerSkillCap.applyEffect(player, SkillTrigger.PASSIVE);
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            if(player.m_9236_().f_46443_) return;

            ITemporarySkill tempCap = CapabilityUtil.getCapability(player, AACapabilities.TEMPORARY_SKILL);
            if(tempCap != null && tempCap.hasActiveSkill()) {
                // Once m_46467_ reaches the stored expiry tick, the temporary skill is cleared and
                // the map rebuilt without it.
                if(player.m_9236_().m_46467_() >= tempCap.getExpiryTick()) {
                    tempCap.clear();
                    PlayerSkills skillCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
                    if(skillCap != null) {
                        recalculatePlayerSkills(player, skillCap);
                    }
                }
            }

            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if (cap != null) {
                // TICK skills run every tick for each server player, after any expiry has been
                // handled.
                cap.applyEffect(player, SkillTrigger.TICK);
            }
        }
    }

    @SubscribeEvent
    public static void playerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if(event.getEntity() instanceof ServerPlayer player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if (cap != null) {
                // Removes every skill through removeSkill, walking a copy since removal edits the
                // live map. The map stays empty until recalculatePlayerSkills runs for this player
                // again.
                for (Reference2IntMap.Entry<AbstractSkill> entry : new Reference2IntOpenHashMap<>(cap.getSkills()).reference2IntEntrySet()) {
                    cap.removeSkill(entry.getKey(), entry.getIntValue());
                }
            }
        }
    }

    /**
     * Three independent checks can reduce a player's sharpness use to 0: a crit roll followed by a
     * Master Touch chance, a Razor Sharp chance, or the Protective Polish effect. Without the
     * skill capability the method returns early, so even the effect check is skipped.
     */
    @SubscribeEvent
    public static void sharpnessConsumeEvent(SharpnessEvents.SharpnessConsumeEvent event) {
        if(event.target instanceof Player player) {
            AttributeInstance critRate = player.m_21051_(AAAttributes.CRITICAL.get());
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if(cap == null) return;

            // This crit roll is separate from the one in onHurt, so a hit that crit there may fail
            // here, and the reverse.
            if(critRate != null && critRate.m_22135_() > player.m_217043_().m_188503_(100)) {
                int masterTouchSkillLevel = Math.min(cap.getLevel(AASkills.MASTER_TOUCH_SKILL), AASkills.MASTER_TOUCH_SKILL.getMaxLevel());
                int noRefundLevel = cap.getLevel(AASkills.NO_REFUND_SKILL);
                int noRefundMasterTouchLevel = getNoRefundMasterTouchLevel(noRefundLevel);
                int effectiveMasterTouchLevel = Math.max(masterTouchSkillLevel, noRefundMasterTouchLevel);
                // The chance is compared with >= against a roll from 0 to 99, so a chance of 30
                // passes on 31 of 100 rolls. The effective level is the higher of the clamped
                // Master Touch level and the No Refund mapping.
                if (effectiveMasterTouchLevel > 0 && AASkills.MASTER_TOUCH_SKILL.getChance(effectiveMasterTouchLevel) >= player.m_217043_().m_188503_(100)) {
                    event.setAmount(0);
                }
            }
            int razorSharpSkillLevel = Math.min(cap.getLevel(AASkills.RAZOR_SHARP_SKILL), AASkills.RAZOR_SHARP_SKILL.getMaxLevel());
            if(razorSharpSkillLevel > 0 && AASkills.RAZOR_SHARP_SKILL.getChance(razorSharpSkillLevel) >= player.m_217043_().m_188503_(100)) {
                event.setAmount(0);
            }
            if (player.m_21023_(AAEffect.PROTECTIVE_POLISH.get())) {
                event.setAmount(0);
            }
        }
    }

    @SubscribeEvent
    public static void livingEntityUseItemStartEvent(LivingEntityUseItemEvent.Start event) {
        if(event.getEntity() instanceof Player player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if(cap == null) return;

            ItemStack item = event.getItem();
            // Only food with the quick-eat tag is shortened.
            if(!item.m_204117_(AAItemTags.CAN_EAT_QUICKLY_FOOD)) return;

            int speedEatingLevel = Math.min(cap.getLevel(AASkills.SPEED_EATING_SKILL), AASkills.SPEED_EATING_SKILL.getMaxLevel());
            if(speedEatingLevel <= 0) return;

            float speedMultiplier = AASkills.SPEED_EATING_SKILL.getSpeedMultiplier(speedEatingLevel);
            int originalDuration = event.getDuration();
            // Duration is divided by the multiplier, truncated and kept at least 1. A 32-tick meal
            // with a multiplier of 1.5 becomes 21 ticks.
            int newDuration = Math.max(1, (int)(originalDuration / speedMultiplier));
            event.setDuration(newDuration);
        }
    }

    @SubscribeEvent
    public static void livingEntityUseItemFinishEvent(LivingEntityUseItemEvent.Finish event) {
        if(event.getEntity() instanceof Player player) {
            PlayerSkills cap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
            if(cap == null) return;

            ItemStack item = event.getItem();

            if(item.m_204117_(AAItemTags.CAN_EAT_QUICKLY_FOOD)) {
                int freeMealLevel = Math.min(cap.getLevel(AASkills.FREE_MEAL_SKILL), AASkills.FREE_MEAL_SKILL.getMaxLevel());
                if(freeMealLevel > 0) {
                    float chance = AASkills.FREE_MEAL_SKILL.getNoConsumeChance(freeMealLevel);
                    // The roll from m_216339_(0, 100) is compared with < against the chance. On
                    // success the result stack becomes a copy of the used item.
                    if(player.m_217043_().m_216339_(0, 100) < chance) {
                        event.setResultStack(item.m_41777_());
                    }
                }
            }

            // Wide Range runs after any finished item use, food or not. It shares each of the
            // user's active effects with every other player in the search box.
            int wideRangeLevel = Math.min(cap.getLevel(AASkills.WIDE_RANGE_SKILL), AASkills.WIDE_RANGE_SKILL.getMaxLevel());
            if(wideRangeLevel <= 0) return;

            double range = AASkills.WIDE_RANGE_SKILL.getRange(wideRangeLevel);
            if(range <= 0) return;

            double effectRatio = AASkills.WIDE_RANGE_SKILL.getEffectRatio(wideRangeLevel);
            if(effectRatio <= 0) return;

            Collection<MobEffectInstance> activeEffects = player.m_21220_();
            if(activeEffects.isEmpty()) return;

            // The search box is the user's own box grown by the range, so it is a box, not a
            // sphere, and it includes the user, who is skipped below.
            List<Player> nearbyPlayers = player.m_9236_().m_45976_(Player.class, player.m_20191_().m_82400_(range));

            for(Player nearbyPlayer : nearbyPlayers) {
                if(nearbyPlayer == player) continue;

                for(MobEffectInstance effect : activeEffects) {
                    // Duration and amplifier are scaled by the ratio and truncated. With a ratio
                    // of 0.5, 600 ticks becomes 300 and amplifier 3 becomes 1.
                    int adjustedDuration = (int)(effect.m_19557_() * effectRatio);
                    int adjustedAmplifier = (int)(effect.m_19564_() * effectRatio);
                    // Only duration and amplifier are scaled. The effect type and the three
                    // trailing flags are copied from the original unchanged.
                    MobEffectInstance effectInstance = new MobEffectInstance(
                            effect.m_19544_(),
                            adjustedDuration,
                            adjustedAmplifier,
                            effect.m_19571_(),
                            effect.m_19572_(),
                            effect.m_19575_()
                    );
                    nearbyPlayer.m_7292_(effectInstance);
                }
            }
        }
    }

    /**
     * Drops a copy of the main hand, then the offhand, then each stack in f_35975_, then each
     * inventory slot by index. Each stack is emptied right after its copy is dropped, so a stack
     * reached again by a later loop fails the m_41619_ check rather than being dropped twice.
     */
    private static void forceDropAllItems(ServerPlayer player) {
        // 掉落主手物品
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        if (!mainHand.m_41619_()) {
            player.m_7197_(mainHand.m_41777_(), true, false);
            mainHand.m_41764_(0);
        }

        // 掉落副手物品
        if (!offHand.m_41619_()) {
            player.m_7197_(offHand.m_41777_(), true, false);
            offHand.m_41764_(0);
        }

        // 掉落盔甲物品
        for (ItemStack armorItem : player.m_150109_().f_35975_) {
            if (!armorItem.m_41619_()) {
                player.m_7197_(armorItem.m_41777_(), true, false);
                armorItem.m_41764_(0);
            }
        }

        // 掉落背包物品
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack item = player.m_150109_().m_8020_(i);
            if (!item.m_41619_()) {
                player.m_7197_(item.m_41777_(), true, false);
                // Inventory slots are replaced with ItemStack.f_41583_ rather than shrunk, leaving
                // each slot holding that shared stack.
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
