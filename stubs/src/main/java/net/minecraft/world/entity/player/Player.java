// Stand-in for Minecraft 1.20.1: a player: inventory, menus, abilities, dropping items and attacking.
package net.minecraft.world.entity.player;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_;

    protected Player(Level level, UUID id) {
        super(EntityType.f_20532_, level);
        m_20084_(id);
        this.inventory = new Inventory(this);
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        return slot == EquipmentSlot.OFFHAND ? inventory.f_35976_.get(0) : inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
        detectEquipmentUpdates();
    }

    /**
     * The use key pressed with the hand's stack, as the game's interaction handler runs it on each side: the item's
     * use, then the stack it leaves is put back in the hand (none once it is used up).
     */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41682_(m_9236_(), this, hand);
        ItemStack left = result.m_19095_();
        if (left != stack || left.m_41619_()) m_21008_(hand, left.m_41619_() ? ItemStack.f_41583_ : left);
        return result.m_19089_();
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return m_7197_(stack, false, includeThrowerName);
    }

    /** Throws the stack from the player's eyes into the level. */
    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        // Both flags are ignored here; the game uses them to name the thrower and to scatter the
        // item randomly, and also gives it motion and a pickup delay.
        if (stack.m_41619_()) return null;
        Vec3 eye = m_20299_(1.0F);
        ItemEntity item = new ItemEntity(m_9236_(), eye.f_82479_, eye.f_82480_ - 0.3, eye.f_82481_, stack);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    /**
     * Hits the target with the attack damage attribute. Forge's CriticalHitEvent decides the crit (vanilla: while
     * falling); after a hit the weapon's enchantments run their post-attack effects.
     */
    public void m_5706_(Entity target) {
        // Unlike the game, damage is not scaled by attack charge and gets no enchantment bonus,
        // sweep or knockback.
        float damage = (float) m_21133_(Attributes.f_22281_);
        // The game's crit also needs a charged attack and the player not on the ground, climbing,
        // in water, blinded, riding or sprinting; here falling alone is enough.
        boolean vanillaCritical = f_19789_ > 0.0F && target instanceof LivingEntity;
        CriticalHitEvent hit = new CriticalHitEvent(this, target, 1.5F, vanillaCritical);
        MinecraftForge.EVENT_BUS.post(hit);
        if (hit.getResult() == Event.Result.ALLOW || (vanillaCritical && hit.getResult() == Event.Result.DEFAULT))
            damage *= hit.getDamageModifier();
        ItemStack weapon = m_21205_();
        if (!target.m_6469_(m_269291_().playerAttack(this), damage)) return;
        for (Enchantment enchantment : BuiltInRegistries.ENCHANTMENT) {
            int level = weapon.getEnchantmentLevel(enchantment);
            if (level > 0) enchantment.m_7677_(this, target, level);
        }
    }
}
