/*
 * Checks JewelSpec.CODEC on JSON text: decoding normalizes skill levels and fills defaults, and
 * encoding a decoded spec and parsing the result gives an equal spec.
 */
package com.syletia.attribute_adventure.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syletia.attribute_adventure.init.AASkills;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class JewelSpecCodecTest {

    private static JewelSpec decode(String json) {
        // Parses the text with Gson and decodes it through the codec; getOrFail ends the test if
        // decoding fails.
        return JewelSpec.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrFail();
    }

    @Test
    void decodedSpecsAreNormalized() {
        // Two skills force both levels to 1 and the jewel level to 4.
        JewelSpec pair = decode("{\"major_skill\":{\"skill\":\"attribute_adventure:critical\",\"level\":3},"
                + "\"minor_skill\":{\"skill\":\"attribute_adventure:heroics\",\"level\":2},\"slots\":2,\"level\":7}");
        // The JSON "slots" value becomes the third constructor value, level(), as the level-0 case
        // below shows with slots 3 giving level 3; the JSON "level" 7 is the fourth value.
        assertEquals(new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 1),
                Optional.of(new JewelSkillSpec(AASkills.HEROICS_SKILL, 1)), 4, 7), pair);

        // One skill keeps its level; slots and level default to 1.
        JewelSpec single = decode("{\"major_skill\":{\"skill\":\"attribute_adventure:critical\",\"level\":2}}");
        assertEquals(new JewelSpec(new JewelSkillSpec(AASkills.CRITICAL_SKILL, 2), Optional.empty(), 1, 1), single);

        // A major skill of level 0 collapses to EMPTY.
        JewelSpec empty = decode("{\"major_skill\":{\"skill\":\"attribute_adventure:critical\",\"level\":0},\"slots\":3}");
        assertEquals(JewelSkillSpec.EMPTY, empty.major());
        assertEquals(3, empty.level());
    }

    @Test
    void aSpecWithOnlyAMinorSkillEncodesAndDecodesAgain() {
        // Only a minor skill, with no level given; encoding this spec and parsing the result must
        // give an equal spec.
        JewelSpec minorOnly = decode("{\"minor_skill\":{\"skill\":\"attribute_adventure:heroics\"}}");
        JsonElement json = JewelSpec.CODEC.encodeStart(JsonOps.INSTANCE, minorOnly).getOrFail();
        assertEquals(minorOnly, JewelSpec.CODEC.parse(JsonOps.INSTANCE, json).getOrFail());
    }
}
