/*
 * Pairs a skill with a level, and folds any spec with no skill or a non-positive level into the
 * shared EMPTY value.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.init.AASkills;
import com.syletia.attribute_adventure.skill.AbstractSkill;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ExtraCodecs;

public record JewelSkillSpec(AbstractSkill skill, int level) {
    public static final JewelSkillSpec EMPTY = new JewelSkillSpec(null, 0);
    /**
     * Decoding maps the skill id through AASkills.getSkill and defaults a missing level to 1. The
     * result then passes through orEmpty, so any spec that counts as empty decodes to EMPTY
     * itself. On encoding, a null skill matches the null default and is left out.
     */
    public static final Codec<JewelSkillSpec> CODEC =
            RecordCodecBuilder.<JewelSkillSpec>create(instance -> instance.group(
                    ResourceLocation.f_135803_.optionalFieldOf("skill", null)
                            .xmap(AASkills::getSkill, skill -> skill == null ? null : skill.getId())
                            .forGetter(JewelSkillSpec::skill),
                    ExtraCodecs.f_144628_.optionalFieldOf("level", 1)
                            .forGetter(JewelSkillSpec::level)
            ).apply(instance, JewelSkillSpec::new))
                    .xmap(JewelSkillSpec::orEmpty, Function.identity());

    public boolean isEmpty() {
        // A spec is empty when it is EMPTY itself, has no skill, or has a level of 0 or below; for
        // example, (skill, 0) is empty, and orEmpty maps it to EMPTY.
        return this == EMPTY || skill == null || level <= 0;
    }

    public JewelSkillSpec orEmpty() {
        return isEmpty() ? EMPTY : this;
    }
}
