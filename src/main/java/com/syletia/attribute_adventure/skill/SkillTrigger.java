/*
 * Kinds of trigger that a skill accepts or refuses in isValidTrigger, where they are compared by
 * identity.
 */
package com.syletia.attribute_adventure.skill;

public enum SkillTrigger {
    TICK, PASSIVE, ATTACK, HURT, SHARPNESS, EMPTY;
}
