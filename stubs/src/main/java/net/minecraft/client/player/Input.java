// Stand-in for Minecraft 1.20.1: the movement input of the local player, set by the launcher's key handling.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
}
