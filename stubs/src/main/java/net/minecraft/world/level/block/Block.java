// Stand-in for Minecraft 1.20.1: a block type (registered in BuiltInRegistries.BLOCK); the mod only names it in block tags.
package net.minecraft.world.level.block;

public class Block {
}
