/*
 * Returns whichever registries exist right now, trying the running server before the client's
 * level, so it also works on a client connected to a remote server.
 */
package com.syletia.attribute_adventure.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

public class RegistryAccessor
{
    /**
     * The running server's registries, else the client level's, else null (no world loaded).
     */
    @Nullable
    public static RegistryAccess getOptionalRegistries()
    {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null)
            return server.m_206579_();
        // On a dedicated server the client branch is skipped, so the client classes are never
        // reached there.
        if (FMLEnvironment.dist == Dist.CLIENT)
        {
            Minecraft minecraft = Minecraft.m_91087_();
            ClientLevel level = minecraft == null ? null : minecraft.f_91073_;
            if (level != null)
                return level.m_9598_();
        }
        return null;
    }
}
