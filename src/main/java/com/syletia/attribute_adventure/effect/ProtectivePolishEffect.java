package com.syletia.attribute_adventure.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ProtectivePolishEffect extends MobEffect {
    // 파라미터의 MobEffectCategory 는 effect의 타입, 증강인지 감소인지 역풍 상태인지 등을 결정,
    // 파라미터의 int 는 effect의 색상
    public ProtectivePolishEffect(MobEffectCategory pCategory) {
        // The caller chooses the category, but every instance gets this same fixed packed colour
        // value.
        super(pCategory, 0xFFE6E570);
    }
}
