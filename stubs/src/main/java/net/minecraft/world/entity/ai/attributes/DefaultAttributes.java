// Stand-in for Minecraft 1.20.1: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        AttributeSupplier mob = AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22268_(Attributes.f_22281_, 3.0).m_22265_();
        // The player type here gets only these three attributes; the game's player supplier also
        // has movement speed, luck and other attributes.
        SUPPLIERS.put(EntityType.f_20532_, AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_)
                .m_22268_(Attributes.f_22281_, 1.0).m_22266_(Attributes.f_22283_).m_22265_());
        for (EntityType<?> type : new EntityType<?>[]{EntityType.f_20501_, EntityType.f_20510_, EntityType.f_20549_, EntityType.f_20565_, EntityType.f_20553_})
            SUPPLIERS.put(type, mob);
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    /** Forge: each type's supplier gets the attributes (with base values) EntityAttributeModificationEvent collected. */
    public static void modify(Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> added) {
        added.forEach((type, attributes) -> {
            AttributeSupplier.Builder builder = new AttributeSupplier.Builder(SUPPLIERS.get(type));
            attributes.forEach(builder::m_22268_);
            SUPPLIERS.put(type, builder.m_22265_());
        });
    }
}
