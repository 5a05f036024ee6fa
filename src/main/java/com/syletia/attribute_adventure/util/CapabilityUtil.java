/*
 * Wraps a capability lookup so callers get the instance directly, or null when the holder does not
 * provide that capability.
 */
package com.syletia.attribute_adventure.util;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.Nullable;

public class CapabilityUtil
{
    @Nullable
    public static <T> T getCapability(ICapabilityProvider holder, Capability<T> cap)
    {
        return holder.getCapability(cap).orElse(null);
    }

}
