// Stand-in for Minecraft 1.20.1: the vertex formats the mod and the stand-in render types use.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85811_ = new VertexFormat("Position", "Color", "UV0", "UV2", "Normal");
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
}
