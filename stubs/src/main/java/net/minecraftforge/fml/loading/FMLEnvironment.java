// Stand-in for Forge 47: the side this JVM runs; the stand-in game is single-player, so the client by default.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
