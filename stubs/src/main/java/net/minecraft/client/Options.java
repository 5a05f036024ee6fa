// Stand-in for Minecraft 1.20.1: client options; holds the key mappings shown in the controls list.
package net.minecraft.client;

public class Options {
    public KeyMapping[] f_92059_ = new KeyMapping[0];
}
