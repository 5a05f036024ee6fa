/*
 * Stores three jewel stacks and their slot levels for a host item, acting as a container that
 * holds one item per slot. Each change made through the container methods removes the old jewel's
 * major and minor skills from the host's SKILLS capability and adds the new jewel's. It then
 * notifies registered observers and, when the host is a talisman, recalculates the skills of the
 * online player wearing it. Slot levels and jewels are saved together in one tag; loading them
 * touches neither skills nor observers.
 */
package com.syletia.attribute_adventure.capability;

import com.syletia.attribute_adventure.event.Events;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.item.TalismanItem;
import com.syletia.attribute_adventure.registry.JewelSkillSpec;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.syletia.attribute_adventure.util.CapabilityUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

/**
 * 宝石插槽
 * @wiki Be used to store the gem slots and gems of the item.
 */
public class JewelSlotsImpl implements JewelSlots, ICapabilitySerializable<CompoundTag> {
    /**
     * Draws three values from 0 to 4 and moves each new one toward the front while it is larger
     * than its neighbour, so the result is descending; draws 2, 4, 1 give [2], then [4, 2], then
     * [4, 2, 1].
     */
    public static int[] randomSlots(Random random) {
        int[] levels = new int[3];
        for (int i = 0; i < 3; i++) {
            levels[i] = random.nextInt(5);
            // keep the array sorted in descending order
            for (int j = i; j > 0; --j) {
                int temp = levels[j - 1];
                if (temp >= levels[j])
                    break;
                levels[j - 1] = levels[j];
                levels[j] = temp;
            }
        }
        return levels;
    }

    /** 对一个技能按 level 执行的操作。 */
    protected interface SkillOperation {
        void apply(AbstractSkill skill, int level);
    }

    /**
     * Empty specs are skipped, so the operation only ever receives a real skill and its level.
     */
    protected static void applySkillSpec(JewelSkillSpec spec, JewelSlotsImpl.SkillOperation operation) {
        if(spec.isEmpty()) return;
        operation.apply(spec.skill(), spec.level());
    }

    /**
     * 用 op 处理 stack 上 {@link Jewel} cap 的 major/minor 两枚阶卡。
     * {@link JewelImpl#getMajorSkill}/{@link JewelImpl#getMinorSkill} 一律返回 非null （可能 EMPTY），
     * 这里靠 {@link JewelSkillSpec#isEmpty()} 跳过、再由 {@link #applySkillSpec} 解包。
     */
    //@wiki 把 jewel 栈的大/副两个技能都解开并执行 op
    protected static void applySkillSpecs(ItemStack stack, JewelSlotsImpl.SkillOperation operation) {
        // Stacks without a JEWEL capability add or remove no skills.
        Jewel jewel = CapabilityUtil.getCapability(stack, AACapabilities.JEWEL);
        if(jewel != null) {
            applySkillSpec(jewel.getMajorSkill(), operation);
            applySkillSpec(jewel.getMinorSkill(), operation);
        }
    }

    public final LazyOptional<JewelSlots> holder = LazyOptional.of(() -> this);

    // slot levels of the host item, 0 = no slot
    private int[] slots = new int[]{0, 0, 0};

    /**
     * Fixed at three entries, each starting as the empty stack.
     */
    private final NonNullList<ItemStack> jewels = NonNullList.m_122780_(3, ItemStack.f_41583_);

    private final ObjectArrayList<Observer> observers = new ObjectArrayList<>();

    // the item holding these slots; its skills are updated and its talisman wearer notified when jewels change
    private final ItemStack host;

    public JewelSlotsImpl(ItemStack host) {
        this.host = host;
    }

    // region JewelSlot Interface methods

    @Override
    public int[] getSlots() {
        // The live array is returned, so later edits, including those addSlot makes, show up here
        // and in serializeNBT.
        return this.slots;
    }

    @Override
    public int m_6643_() {
        // The container size is the slot array's length, not the size of the jewels list.
        return this.slots.length;
    }

    @Override
    public int m_6893_() {
        // One item per slot; setItem enforces this by shrinking larger stacks.
        return 1;
    }

    @Override
    public void setSlots(int[] slots) {
        this.slots = slots;
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (!this.m_8020_(i).m_41619_())
                return false;
        }
        return true;
    }

    @Override
    public NonNullList<ItemStack> getJewels() {
        return this.jewels;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return this.jewels.get(index);
    }

    @Override
    public ItemStack m_7407_(final int index, final int count) {
        // Takes up to count items out of the slot; since a slot holds one item, a non-empty result
        // is the whole jewel.
        final ItemStack retItem = ContainerHelper.m_18969_(this.jewels, index, count);
        if (!retItem.m_41619_()) {
            // Skills are removed only when something was taken and the host has a SKILLS
            // capability; observers are notified whenever something was taken.
            Skills skills = CapabilityUtil.getCapability(this.host, AACapabilities.SKILLS);
            if(skills != null)
                applySkillSpecs(retItem,skills::removeSkill);
            this.notifyListeners();
        }
        return retItem;
    }

    @Override
    public ItemStack m_8016_(final int index) {
        // Empties the slot directly instead of splitting the stack, then runs the same skill
        // removal and notification.
        final var existing = this.jewels.get(index);
        if (existing.m_41619_()) {
            return ItemStack.f_41583_;
        } else {
            this.jewels.set(index, ItemStack.f_41583_);
            Skills skills = CapabilityUtil.getCapability(this.host, AACapabilities.SKILLS);
            if(skills != null)
                applySkillSpecs(existing,skills::removeSkill);
            this.notifyListeners();
            return existing;
        }
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // The previous stack is captured so its skills can be removed after the swap.
        final var existing = this.jewels.set(index,stack);

        // The clamp changes the passed stack itself, which is the one now stored; a stack of 3
        // becomes 1.
        if(!stack.m_41619_() && stack.m_41613_() > this.m_6893_())
            stack.m_41764_(this.m_6893_());

        Skills skills = CapabilityUtil.getCapability(this.host, AACapabilities.SKILLS);
        // The old jewel's skills come off before the new jewel's go on; without a SKILLS
        // capability the stack is still stored and observers are still notified.
        if (skills != null) {
            applySkillSpecs(existing,skills::removeSkill);
            applySkillSpecs(stack,skills::addSkill);
        }
        this.notifyListeners();
    }

    @Override
    public void addSlot(int count) {
        // Zero or negative counts change nothing.
        if (count <= 0)
            return;
        // Edits the live slot array in place, so anyone holding it from getSlots sees the new
        // levels; no observers are notified here.
        final int[] slots = this.slots;
        final int slotsSize = slots.length;
        // fill up the empty slots first
        for (int i = 0; i < slotsSize; ++i) {
            if (slots[i] == 0) {
                slots[i] = 1;
                if (--count <= 0)
                    break;
            }
        }

        //if there are still upgrades left, add them to the slots in a similar way
        if (count > 0) {
            for (int i = 0; i < slotsSize; ++i) {
                if (slots[i] < 4) {
                    final int remainingSlots = 4 - slots[i];
                    if (count <= remainingSlots) {
                        slots[i] += count;
                        return;
                    } else {
                        count -= remainingSlots;
                        slots[i] = 4;
                    }
                }
            }
        }

        // 如果仍有剩余升级（表明所有物品槽都已达到最大等级），则丢弃它们
    }

    @Override
    public void m_6211_() {
        final Skills skills = CapabilityUtil.getCapability(this.host, AACapabilities.SKILLS);
        // Without a SKILLS capability the list is emptied with no skill bookkeeping.
        if (skills == null) {
            this.jewels.clear();
        } else {
            final ListIterator<ItemStack> iterator = this.jewels.listIterator();
            while (iterator.hasNext()) {
                final ItemStack jewel = iterator.next();
                // Each jewel's skills are removed before its entry is replaced with the empty
                // stack.
                applySkillSpecs(jewel,skills::removeSkill);
                iterator.set(ItemStack.f_41583_);
            }
        }

        // Observers are called once after the whole clear, even if every slot was already empty.
        this.notifyListeners();
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    @Deprecated
    public final void m_6596_() {
        // no need to save the inventory here, the capability will do that
    }

    // endregion JewelSlot Interface methods


    protected void notifyListeners() {
        // Observers run before the talisman wearer's skills are recalculated.
        this.observers.forEach(Observer::notifyChange);

        // notify the host's talisman wearer, if any
        if (this.host.m_41720_() instanceof TalismanItem)
            this.notifyTalismanHolder();
    }

    private void notifyTalismanHolder() {
        // Scans all online players and stops at the first whose talisman matches the host.
        final List<ServerPlayer> players = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_();
        for (final ServerPlayer player : players) {
            final var talismanCap = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_TALISMAN);
            if(talismanCap != null && talismanCap.hasTalisman()) {
                final ItemStack talisman = talismanCap.getTalisman();
                // Matching is by item and tag rather than identity, because
                // PlayerTalismanImpl.setTalisman stores a copy of the stack.
                if (ItemStack.m_41728_(this.host, talisman)) {
                    PlayerSkills skills = CapabilityUtil.getCapability(player, AACapabilities.PLAYER_SKILLS);
                    if(skills != null)
                        Events.recalculatePlayerSkills(player,skills);
                    break;
                }
            }
        }
    }

    @Override
    public void addListener(Observer observer) {
        // Duplicates are allowed, so an observer added twice is called twice per change.
        this.observers.add(observer);
    }

    @Override
    public void removeListener(Observer observer) {
        this.observers.remove(observer);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Jewel stacks are written through the container helper, and slot levels go under "slots"
        // as an int array.
        ContainerHelper.m_18973_(tag,this.jewels);
        tag.m_128385_("slots",this.slots);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing three-entry list; slot levels keep their current values when
        // "slots" is absent.
        ContainerHelper.m_18980_(tag, this.jewels);
        if(tag.m_128441_("slots"))
            this.slots = tag.m_128465_("slots");
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only JEWEL_SLOTS is exposed; other requests get an empty optional.
        return cap == AACapabilities.JEWEL_SLOTS ? this.holder.cast() : LazyOptional.empty();
    }
}
