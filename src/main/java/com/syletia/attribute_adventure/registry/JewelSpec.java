/*
 * Describes a jewel by a major skill, an optional minor skill, a slot count held in level, and a
 * rarity, and builds item stacks from it. Each decoded spec is normalized. fillDisplayStacks turns
 * every entry of the jewel registry into a stack for a creative tab. makeStack picks the item by
 * the slot count and then copies the spec onto the stack's jewel capability.
 */
package com.syletia.attribute_adventure.registry;

import com.syletia.attribute_adventure.AttributeAdventureMod;
import com.syletia.attribute_adventure.capability.JewelImpl;
import com.syletia.attribute_adventure.init.AACapabilities;
import com.syletia.attribute_adventure.init.AAItems;
import com.syletia.attribute_adventure.util.CapabilityUtil;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public record JewelSpec(JewelSkillSpec major, Optional<JewelSkillSpec> minor, int level, int rarity) {
    public static final ResourceKey<Registry<JewelSpec>> REGISTRY_KEY = ResourceKey.m_135788_(AttributeAdventureMod.makeId("jewel"));
    /**
     * The field names differ from the components: "slots" feeds level and "level" feeds rarity,
     * and both default to 1. A missing major skill decodes as EMPTY.
     */
    public static final Codec<JewelSpec> CODEC =
            RecordCodecBuilder.<JewelSpec>create(instance -> instance.group(
                    JewelSkillSpec.CODEC.optionalFieldOf("major_skill", JewelSkillSpec.EMPTY)
                            .forGetter(JewelSpec::major),
                    JewelSkillSpec.CODEC.optionalFieldOf("minor_skill")
                            .forGetter(JewelSpec::minor),
                    ExtraCodecs.f_144629_.optionalFieldOf("slots", 1)
                            .forGetter(JewelSpec::level),
                    Codec.INT.optionalFieldOf("level", 1)
                            .forGetter(JewelSpec::rarity)
            ).apply(instance, JewelSpec::new))
                    .xmap(JewelSpec::normalize, Function.identity());

    public static void fillDisplayStacks(CreativeModeTab.ItemDisplayParameters context, CreativeModeTab.Output entries) {
        // Reads the jewel registry from the tab context's lookup provider and adds one stack for
        // each registered spec.
        context.f_268485_().m_255025_(REGISTRY_KEY)
                .m_214062_()
                .map(Holder::get)
                .map(JewelSpec::makeStack)
                .forEach(entries::m_246342_);
    }

    public static ItemStack makeStack(JewelSpec spec) {
        var stack = makeStack(spec.level);
        // Values are set only when the capability is a JewelImpl; otherwise the bare stack is
        // returned. An absent minor skill is stored as EMPTY.
        if (CapabilityUtil.getCapability(stack, AACapabilities.JEWEL) instanceof JewelImpl jewel) {
            jewel.setLevel(spec.level);
            jewel.setRarity(spec.rarity);
            jewel.setMajorSkill(spec.major);
            jewel.setMinorSkill(spec.minor.orElse(JewelSkillSpec.EMPTY));
        }
        return stack;
    }

    public static ItemStack makeStack(int level) {
        // Levels 2 to 4 each pick their own item; any other value, including 0 or anything above
        // 4, falls back to the first jewel item.
        return new ItemStack((switch (level) {
            case 2 -> AAItems.JEWEL_2;
            case 3 -> AAItems.JEWEL_3;
            case 4 -> AAItems.JEWEL_4;
            default -> AAItems.JEWEL_1;
        }).get());
    }

    public JewelSpec normalize() {
        // When a minor skill is present, both skills are forced to level 1 and the slot count to
        // 4, while rarity is kept; for example, a spec with 2 slots and a minor skill becomes 4
        // slots. Without a minor skill, only the major skill is folded to EMPTY when it is empty.
        if (minor.isPresent()) {
            return new JewelSpec(new JewelSkillSpec(major.skill(), 1), Optional.of(new JewelSkillSpec(minor().get().skill(), 1)), 4, rarity);
        } else {
            return new JewelSpec(major.orEmpty(), Optional.empty(), level, rarity);
        }
    }
}
