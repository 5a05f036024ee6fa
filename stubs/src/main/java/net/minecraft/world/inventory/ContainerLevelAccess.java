// Stand-in for Minecraft 1.20.1: where a menu's block stands; the stand-in has no blocks, so only NULL.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {};
}
