// Stands in for Minecraft's server: its levels, the server config load at start, and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();

    @SafeVarargs
    public MinecraftServer(Path directory, ResourceKey<Level>... dimensions) {
        for (ResourceKey<Level> dimension : dimensions) levels.put(dimension, new ServerLevel(this));
        ModConfig.loadConfigs(ModConfig.Type.SERVER, directory.resolve("serverconfig"));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /**
     * One event with no phase is posted per tick, where Forge posts a start event and an end event
     * each tick.
     */
    public void tick() { MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent()); }
}
