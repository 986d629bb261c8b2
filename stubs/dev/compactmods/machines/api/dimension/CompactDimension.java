// Stands in for Compact Machines' compact dimension: the level that holds the machine rooms.
package dev.compactmods.machines.api.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class CompactDimension {
    public static final ResourceKey<Level> LEVEL_KEY = new ResourceKey<>(Level.OVERWORLD.registry(), new ResourceLocation("compactmachines", "compact_world"));

    public static ServerLevel forServer(MinecraftServer server) {
        return server.m_129880_(LEVEL_KEY);
    }
}
