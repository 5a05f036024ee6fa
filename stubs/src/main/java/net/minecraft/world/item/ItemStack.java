// Stand-in for Minecraft 1.20.1 with Forge 47: a stack of one item (count, NBT tag, damage, enchantments, capabilities).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this(item, count, null);
    }

    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag capNBT) {
        this(item, count, null, capNBT);
    }

    private ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag tag, @Nullable CompoundTag capNBT) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.tag = tag;
        if (this.item != null) {
            gatherCapabilities(this.item.initCapabilities(this, capNBT));
            if (capNBT != null) deserializeCaps(capNBT);
        }
    }

    /** of: reads a stack written by save */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(nbt.m_128461_("id")));
        if (item == null) return f_41583_;
        return new ItemStack(item, nbt.m_128451_("Count"), nbt.m_128441_("tag") ? nbt.m_128469_("tag") : null,
                nbt.m_128441_("ForgeCaps") ? nbt.m_128469_("ForgeCaps") : null);
    }

    /** save: id, count, tag and Forge capabilities */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        nbt.m_128405_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null && !caps.m_128456_()) nbt.m_128365_("ForgeCaps", caps);
        return nbt;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem: air once empty */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is(TagKey): the item's registry holder carries the tag */
    public boolean m_204117_(TagKey<Item> key) {
        return ForgeRegistries.ITEMS.getHolder(m_41720_()).map(holder -> holder.m_203656_(key)).orElse(false);
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    /** split: takes up to amount off this stack into a new one */
    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    /** copy: same item, count, tag and capability state */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        return new ItemStack(item, count, tag == null ? null : tag.m_6426_(), serializeCaps());
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    /** matches: same item, count, tag and capabilities */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.count == b.count && m_150942_(a, b);
    }

    /** isSameItemSameTags: same item, tag and capabilities, any count */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag) && Objects.equals(a.serializeCaps(), b.serializeCaps());
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }


    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    private CompoundTag tagElement(String key) {
        if (!m_41784_().m_128441_(key)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    /** getHoverName: the custom name, else the item's name */
    public Component m_41786_() {
        if (m_41788_()) return Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }

    /** setHoverName */
    public ItemStack m_41714_(Component name) {
        tagElement("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }

    /** hasCustomHoverName */
    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128441_("Name");
    }

    /** getDisplayName: the hover name in square brackets */
    public Component m_41611_() {
        return Component.m_237113_("[" + m_41786_().getString() + "]");
    }

    /** getDescriptionId */
    public String m_41778_() {
        return m_41720_().m_5671_(this);
    }

    /** getTooltipLines: the name, then the item's own lines */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** getMaxDamage */
    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** setDamageValue */
    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** isDamaged */
    public boolean m_41768_() {
        return m_41776_() > 0 && m_41773_() > 0;
    }

    /** hurtAndBreak: wears the stack on the server; at full damage it breaks, runs onBroken and is used up */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player player && player.m_150110_().f_35937_ || m_41776_() <= 0) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** isBarVisible */
    public boolean m_150947_() {
        return m_41720_().m_142522_(this);
    }

    /** isBarVisible under its plain name, the call GuiGraphics.renderItemDecorations makes */
    public boolean isBarVisible() {
        return m_150947_();
    }

    /** getBarWidth */
    public int m_150948_() {
        return m_41720_().m_142158_(this);
    }

    /** getBarColor */
    public int m_150949_() {
        return m_41720_().m_142159_(this);
    }

    /** getAttributeModifiers: the item's modifiers for that slot */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().m_7167_(slot);
    }

    /** enchant: adds an entry to the "Enchantments" list */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        entry.m_128405_("lvl", level);
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    /** Forge: the level of that enchantment on this stack, 0 without it */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, this);
    }

    /** Forge: every enchantment on this stack with its level */
    public Map<Enchantment, Integer> getAllEnchantments() {
        return EnchantmentHelper.m_44831_(this);
    }

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }



}
