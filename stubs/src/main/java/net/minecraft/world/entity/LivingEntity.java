// Stand-in for Minecraft 1.20.1: an entity with health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health, effects, equipment and item use for living entities, much reduced from the game's class:
 * damage passes only through Forge's LivingHurtEvent, and no death, knockback or armor handling
 * runs.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private float lastHurt;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22265_());
        this.health = m_21233_();
        for (EquipmentSlot slot : EquipmentSlot.values()) lastEquipment.put(slot, ItemStack.f_41583_);
    }

    // region attributes and health

    public AttributeMap m_21204_() {
        return attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public double m_21172_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return instance.m_22115_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /**
     * Posts no LivingHealEvent; in Forge that event can change or cancel the amount before health
     * rises.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) m_21153_(health + amount);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    // endregion
    // region damage

    /**
     * The first hit starts 20 ticks of invulnerability; during the first half of them only the part of a
     * stronger hit above the last one gets through. A lethal hit is survived with a totem in hand.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_()) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            f_19802_ = 20;
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        m_6475_(source, dealt);
        if (m_21224_()) checkTotemDeathProtection();
        return true;
    }

    /** Forge's LivingHurtEvent decides the final amount, which comes off health. */
    protected void m_6475_(DamageSource source, float amount) {
        // Armor, enchantment protection, absorption and Forge's LivingDamageEvent are all skipped;
        // in the game they reduce the amount after this event.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return;
        m_21153_(health - event.getAmount());
    }

    private void checkTotemDeathProtection() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            if (stack.m_150930_(Items.f_42747_)) {
                stack.m_41774_(1);
                // The game also grants regeneration, absorption and fire resistance and posts
                // Forge's totem event; this stub only restores 1 health and clears effects.
                m_21153_(1.0F);
                activeEffects.clear();
                m_9236_().playSound("item.totem.use");
                return;
            }
        }
    }

    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    // endregion
    // region effects

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /**
     * Posts none of Forge's effect events and applies none of the effect's attribute modifiers,
     * unlike the game's addEffect.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance current = activeEffects.get(instance.m_19544_());
        if (current != null) return current.m_19558_(instance);
        activeEffects.put(instance.m_19544_(), instance);
        return true;
    }

    // endregion
    // region equipment

    public ItemStack m_6844_(EquipmentSlot slot) {
        return (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).get(slot.m_20749_());
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        (slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems : armorItems).set(slot.m_20749_(), stack);
        detectEquipmentUpdates();
    }

    private static EquipmentSlot handSlot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(handSlot(hand));
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(handSlot(hand), stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    public Iterable<ItemStack> m_20158_() {
        List<ItemStack> all = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) all.add(m_6844_(slot));
        return all;
    }

    /** Plays the break sound the clients hear when a worn item breaks. */
    public void m_21166_(EquipmentSlot slot) {
        m_9236_().playSound("entity.item.break");
    }

    /**
     * Posts LivingEquipmentChangeEvent for every slot whose stack differs from the last one seen (server only),
     * then swaps the old stack's attribute modifiers for the new one's.
     */
    protected void detectEquipmentUpdates() {
        if (m_9236_().f_46443_) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.get(slot), current = m_6844_(slot);
            if (!ItemStack.m_41728_(last, current)) {
                lastEquipment.put(slot, current.m_41777_());
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, current));
                last.m_41638_(slot).forEach((attribute, modifier) -> {
                    AttributeInstance instance = m_21051_(attribute);
                    if (instance != null) instance.m_22120_(modifier.m_22209_());
                });
                current.m_41638_(slot).forEach((attribute, modifier) -> {
                    AttributeInstance instance = m_21051_(attribute);
                    if (instance != null) instance.m_22118_(modifier);
                });
            }
        }
    }

    // endregion
    // region item use

    /** Starts using the stack in the hand for its use duration, as Forge's use-start event sets it. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41720_().m_8105_(stack));
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
        useItem = stack;
        useItemRemaining = start.getDuration();
        usedHand = hand;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** When the use time is up the server finishes the use (Forge's Finish event may swap the result); the client just stops. */
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        // No Forge Tick event is posted per use tick, so listeners cannot change the remaining
        // time as they can in the game.
        if (--useItemRemaining > 0) return;
        if (!m_9236_().f_46443_) {
            ItemStack copy = useItem.m_41777_();
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, copy, 0, result);
            MinecraftForge.EVENT_BUS.post(finish);
            if (finish.getResultStack() != useItem) m_21008_(usedHand, finish.getResultStack());
        }
        m_5810_();
    }

    // endregion

    /** Forge's LivingTickEvent (cancelable), then effects run down, item use goes on and equipment changes are posted. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        // Expired effects are dropped silently; the game removes their attribute modifiers and
        // Forge posts an expiry event.
        activeEffects.values().removeIf(effect -> !effect.m_19552_());
        updateUsingItem();
        detectEquipmentUpdates();
    }
}
