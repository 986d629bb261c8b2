// The example: the host's and a player's part, then what the mod made of it. Optional argument:
// the world folder, which may hold serverconfig/compactmachines_aet-server.toml.
package example;

import java.nio.file.Path;

import appeng.api.networking.GridFlags;
import appeng.me.helpers.IGridConnectedBlockEntity;

import dev.compactmods.machines.api.dimension.CompactDimension;
import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.core.Registries;
import dev.compactmods.machines.location.LevelBlockPosition;
import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.*;

import giselle.compactmachines_aet.CompactMachines_AET;
import giselle.compactmachines_aet.common.init.ModTunnels;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod, puts a machine in the overworld and three tunnels bound to it in its compact
 * room's wall (network, dense network, and one of another type), then ticks and prints each node's
 * idle usage, dense flag and link count. It also prints both mod tunnel type ids and a network
 * tunnel item's tooltip. Then it removes the dense tunnel, ticks, and prints the machine's node
 * and saved main_node tag.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(CompactMachines_AET.class);
        final var server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "."), Level.OVERWORLD, CompactDimension.LEVEL_KEY);
        final var compact = CompactDimension.forServer(server);
        final var room = new ChunkPos(0, 0);
        final var machine = new CompactMachineBlockEntity(new BlockPos(0, 64, 0), room);
        server.m_129880_(Level.OVERWORLD).setBlockEntity(machine);
        final var boundTo = new LevelBlockPosition(Level.OVERWORLD, machine.m_58899_());
        final TunnelDefinition itemTunnel = () -> 0xFFCC8844;
        final var network = TunnelWallEntity.place(compact, room, new BlockPos(0, 40, 0), ModTunnels.NETWORK_TUNNEL_DEF.get(), boundTo);
        final var dense = TunnelWallEntity.place(compact, room, new BlockPos(1, 40, 0), ModTunnels.DENSE_NETWORK_TUNNEL_DEF.get(), boundTo);
        final var item = TunnelWallEntity.place(compact, room, new BlockPos(2, 40, 0), itemTunnel, boundTo);
        server.tick();
        print("machine", machine);
        print("network tunnel", network);
        print("dense network tunnel", dense);
        print("item tunnel", item);
        final var types = Registry.of(Registries.TYPES_REG_KEY);
        System.out.println("tunnel types: " + types.getKey(ModTunnels.NETWORK_TUNNEL_DEF.get()) + ", " + types.getKey(ModTunnels.DENSE_NETWORK_TUNNEL_DEF.get()));
        System.out.println("network tunnel item tooltip: " + TunnelItem.createStack(ModTunnels.NETWORK_TUNNEL_DEF.get()).getTooltipLines().stream().map(Component::getString).toList());

        compact.removeBlockEntity(dense.m_58899_());
        server.tick();
        print("machine, dense tunnel broken", machine);
        System.out.println("saved machine's compactmachines_aet:main_node: " + machine.saveWithoutMetadata().m_128469_("compactmachines_aet:main_node"));
    }

    private static void print(String label, BlockEntity blockEntity) {
        final var node = ((IGridConnectedBlockEntity) blockEntity).getGridNode();
        System.out.println(label + ": idle usage " + node.getIdlePowerUsage() + ", dense " + node.hasFlag(GridFlags.DENSE_CAPACITY) + ", links " + node.getConnections().size());
    }
}
