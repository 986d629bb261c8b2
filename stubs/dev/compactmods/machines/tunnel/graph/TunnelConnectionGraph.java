// Stands in for Compact Machines' tunnel graph: the tunnels placed in each room of a level.
package dev.compactmods.machines.tunnel.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class TunnelConnectionGraph {
    private static final Map<List<Object>, TunnelConnectionGraph> GRAPHS = new HashMap<>();
    private final List<TunnelNode> tunnels = new ArrayList<>();

    public record TunnelNode(BlockPos location) { }

    /**
     * Graphs sit in a static map here; Compact Machines keeps each room's graph as saved level
     * data.
     */
    public static TunnelConnectionGraph forRoom(ServerLevel level, ChunkPos room) {
        return GRAPHS.computeIfAbsent(List.of(level, room), key -> new TunnelConnectionGraph());
    }

    public Stream<TunnelNode> tunnels() { return tunnels.stream(); }

    public void registerTunnel(BlockPos location) { tunnels.add(new TunnelNode(location)); }
}
