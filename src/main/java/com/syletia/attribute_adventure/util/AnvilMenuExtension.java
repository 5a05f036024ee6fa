/*
 * Adds an anvil-menu seed hook whose defaults return 0 and skip syncing.
 */
package com.syletia.attribute_adventure.util;

public interface AnvilMenuExtension
{
    default int attribute_adventure$getSeed()
    {
        return 0;
    }

    default void attribute_adventure$syncSeed()
    {

    }
}
