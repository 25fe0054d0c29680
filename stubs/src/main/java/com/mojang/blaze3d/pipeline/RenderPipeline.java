package com.mojang.blaze3d.pipeline;

/**
 * Stand-in for the game's render pipeline handle; the stand-in renderer draws every pipeline alike.
 */
public record RenderPipeline(String location) {
}
