/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.syletia.attribute_adventure.effect;

public class CoolEffect {
}
