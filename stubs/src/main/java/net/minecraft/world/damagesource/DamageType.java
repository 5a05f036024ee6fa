// Stand-in for Minecraft 1.20.1: a damage type, an entry of the datapack registry damage_type.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Vanilla's optional death_message_type field is missing here, so that key in damage_type files
 * goes unread.
 */
public record DamageType(String msgId, DamageScaling scaling, float exhaustion, DamageEffects effects) {
    public static final Codec<DamageType> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
            DamageScaling.CODEC.fieldOf("scaling").forGetter(DamageType::scaling),
            Codec.FLOAT.fieldOf("exhaustion").forGetter(DamageType::exhaustion),
            DamageEffects.CODEC.optionalFieldOf("effects", DamageEffects.HURTING).forGetter(DamageType::effects)
    ).apply(instance, DamageType::new));

    public DamageType(String msgId, float exhaustion, DamageEffects effects) {
        this(msgId, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, exhaustion, effects);
    }

    public DamageType(String msgId, float exhaustion) {
        this(msgId, exhaustion, DamageEffects.HURTING);
    }
}
