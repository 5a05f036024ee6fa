/*
 * Declares an empty class with no fields or methods.
 */
package com.syletia.attribute_adventure.block.entity;

public class MonsterAnvilBlockEntity {
}
