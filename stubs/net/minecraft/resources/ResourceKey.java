// Stands in for Minecraft's resource key: an id within the registry it belongs to.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) { }
