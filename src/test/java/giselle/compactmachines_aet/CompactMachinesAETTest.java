/*
 * Tests, on stub server and library classes, how the mod gives compact machines and its network
 * tunnels grid nodes, and how it links a machine's node to each network tunnel in its room. The
 * static block loads the mod once. start gives each test a fresh server in its own temporary
 * folder. The helpers place a machine in the overworld at MACHINE and place tunnels in room ROOM
 * of the compact dimension, bound to that machine. Nodes exist only after server.tick(), so every
 * test ticks before it checks nodes, and assertLinked checks the shared connection from both
 * sides.
 */
package giselle.compactmachines_aet;

import static giselle.compactmachines_aet.common.init.ModTunnels.DENSE_NETWORK_TUNNEL_DEF;
import static giselle.compactmachines_aet.common.init.ModTunnels.NETWORK_TUNNEL_DEF;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.me.helpers.IGridConnectedBlockEntity;

import dev.compactmods.machines.api.dimension.CompactDimension;
import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.core.Registries;
import dev.compactmods.machines.location.LevelBlockPosition;
import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.*;

import giselle.compactmachines_aet.common.*;
import giselle.compactmachines_aet.common.config.ModServerConfig;
import giselle.compactmachines_aet.common.tunnel.definitions.NetworkTunnelDefinition;

import net.minecraft.ChatFormatting;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CompactMachinesAETTest {
    /**
     * The room chunk of every tunnel the helpers place, and of each machine unless a test passes
     * another room or null.
     */
    static final ChunkPos ROOM = new ChunkPos(0, 0);
    /**
     * Machine position in the overworld; tunnels are bound to it, and removing the block entity
     * there removes the machine.
     */
    static final BlockPos MACHINE = new BlockPos(0, 64, 0);
    /**
     * A tunnel type not from the mod; tests use it where they expect no node link and no tooltip
     * hint.
     */
    static final TunnelDefinition OTHER = () -> 0xFF0000;

    static {
        try {
            // A failure here becomes ExceptionInInitializerError, so no test runs against a
            // half-loaded mod.
            ModLoader.load(CompactMachines_AET.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A new temporary world folder for each test; the config test writes serverconfig into it
     * before it builds a server.
     */
    @TempDir Path dir;
    MinecraftServer server;
    Level overworld;
    Level compact;

    @BeforeEach
    void start() {
        server = new MinecraftServer(dir, Level.OVERWORLD, CompactDimension.LEVEL_KEY);
        overworld = server.m_129880_(Level.OVERWORLD);
        compact = server.m_129880_(CompactDimension.LEVEL_KEY);
    }

    /**
     * room may be null to make a machine with no connected room; the block entity goes into the
     * given level, which may be a client Level.
     */
    static CompactMachineBlockEntity machine(Level level, ChunkPos room) {
        final var machine = new CompactMachineBlockEntity(MACHINE, room);
        level.setBlockEntity(machine);
        return machine;
    }

    /**
     * x spreads several tunnels over ROOM's wall at y 40; each one is bound to the overworld
     * machine at MACHINE, whether or not a machine has been placed there yet.
     */
    TunnelWallEntity tunnel(int x, TunnelDefinition type) {
        return TunnelWallEntity.place(CompactDimension.forServer(server), ROOM, new BlockPos(x, 40, 0), type, new LevelBlockPosition(Level.OVERWORLD, MACHINE));
    }

    /**
     * Gives null before the first tick after placing and after the block entity is removed, as the
     * node tests expect.
     */
    static IGridNode node(BlockEntity blockEntity) {
        return ((IGridConnectedBlockEntity) blockEntity).getGridNode();
    }

    /**
     * The wall keeps one connection and the machine keeps one per wall position, and the two must
     * be the same object; the wall's node holds only that link, while the machine's node may hold
     * more, one per linked tunnel.
     */
    static void assertLinked(CompactMachineBlockEntity machine, TunnelWallEntity wall) {
        final var connection = ((TunnelWallExtension) wall).compactmachines_aet$getConnection().getConnection();
        assertSame(connection, ((CompactMachineExtension) machine).compactmachines_aet$getConnection(wall.m_58899_()).getConnection());
        assertEquals(List.of(connection), node(wall).getConnections());
        assertTrue(node(machine).getConnections().contains(connection));
    }

    @Test
    void loadingRegistersBothTunnelTypes() {
        // Both ids must resolve in the tunnel type registry. Dense follows the dense prefix, both
        // types share ring colour 0xFFD3B8E8, and an item stack made from a definition must lead
        // back to that same definition.
        for (String id : List.of("network", "dense_network")) {
            final var definition = Registry.of(Registries.TYPES_REG_KEY).get(new ResourceLocation("compactmachines_aet", id));
            assertEquals(id.startsWith("dense"), ((NetworkTunnelDefinition) definition).isDense());
            assertEquals(0xFFD3B8E8, definition.ringColor());
            assertSame(definition, TunnelItem.getDefinition(TunnelItem.createStack(definition)).orElseThrow());
        }
    }

    @Test
    void onlyNetworkTunnelItemsGetTheGrayHintUnderTheirName() {
        final List<Component> lines = TunnelItem.createStack(DENSE_NETWORK_TUNNEL_DEF.get()).getTooltipLines();
        assertEquals(List.of("Tunnel", "Carries an ME network through the machine wall"), lines.stream().map(Component::getString).toList());
        assertEquals(ChatFormatting.GRAY, ((MutableComponent) lines.get(1)).getStyle());
        // Registered so that OTHER's stack carries a definition id just as the mod's tunnels do,
        // which leaves only the type to decide the hint.
        Registry.of(Registries.TYPES_REG_KEY).register(new ResourceLocation("test", "other"), OTHER);
        assertEquals(1, TunnelItem.createStack(OTHER).getTooltipLines().size());
        // A plain item also keeps just its name line.
        assertEquals(1, new ItemStack(new Item("Stick")).getTooltipLines().size());
    }

    @Test
    void serverConfigSetsEachNodeKindsIdleUsageAndOutOfRangeGivesZero() throws Exception {
        final Path file = Files.createDirectories(dir.resolve("serverconfig")).resolve("compactmachines_aet-server.toml");
        // Written before start so that the rebuilt server reads 7, 5 and 9 as the idle usage of
        // the machine, network tunnel and dense tunnel nodes.
        Files.writeString(file, "[CompactMachine]\nusage = 7\n[NetworkTunnel]\nusage = 5\n[DenseNetworkTunnel]\nusage = 9\n");
        start();
        final var machine = machine(overworld, ROOM);
        final var network = tunnel(1, NETWORK_TUNNEL_DEF.get());
        final var dense = tunnel(2, DENSE_NETWORK_TUNNEL_DEF.get());
        // The nodes, and the usage they were built with, exist only after this tick.
        server.tick();
        assertEquals(List.of(7.0, 5.0, 9.0), List.of(node(machine).getIdlePowerUsage(), node(network).getIdlePowerUsage(), node(dense).getIdlePowerUsage()));

        // -1 is out of range; the expected 0 holds for it and for the two kinds this file leaves
        // out.
        Files.writeString(file, "[CompactMachine]\nusage = -1\n");
        start();
        assertEquals(List.of(0, 0, 0), List.of(ModServerConfig.COMPACT_MACHINE_USAGE.get(), ModServerConfig.NETWORK_TUNNEL_USAGE.get(), ModServerConfig.DENSE_NETWORK_TUNNEL_USAGE.get()));
    }

    @Test
    void nodesAreBuiltOnTheNextTickAndDestroyedOnRemoval() {
        final var machine = machine(overworld, ROOM);
        final var other = tunnel(1, OTHER);
        // No node until the server ticks.
        assertNull(node(machine));
        server.tick();
        // A tunnel of a foreign type still gets a node, but not an in-world one.
        assertTrue(node(machine).isInWorldNode() && !node(other).isInWorldNode());
        assertEquals("Compact Machine", node(machine).getVisualRepresentation().m_41720_().toString());
        // Removing the block entity destroys the node at once, without waiting for a tick.
        overworld.removeBlockEntity(MACHINE);
        assertNull(node(machine));
    }

    @Test
    void machineAndNetworkTunnelsAreLinkedWhicheverNodeIsBuiltFirst() {
        // One tunnel comes before the machine, then the machine alone, then more tunnels, with a
        // tick between each step, so each side's node is built first once; both network tunnels
        // must still link, and OTHER must not.
        final var before = tunnel(1, NETWORK_TUNNEL_DEF.get());
        server.tick();
        final var machine = machine(overworld, ROOM);
        server.tick();
        final var after = tunnel(2, NETWORK_TUNNEL_DEF.get());
        final var other = tunnel(3, OTHER);
        server.tick();
        assertLinked(machine, before);
        assertLinked(machine, after);
        assertEquals(List.of(), node(other).getConnections());
    }

    @Test
    void noLinkForAnUnboundTunnelARoomlessMachineNoCompactDimensionOrAClientLevel() {
        // A bound network tunnel in ROOM, so the client machine's empty link list is not for lack
        // of a tunnel.
        tunnel(1, NETWORK_TUNNEL_DEF.get());
        final var roomless = machine(overworld, null);
        server.tick();
        // Placed with no bound machine position.
        final var unbound = TunnelWallEntity.place(CompactDimension.forServer(server), ROOM, new BlockPos(2, 40, 0), NETWORK_TUNNEL_DEF.get(), null);
        final var client = machine(new Level(), ROOM);
        server.tick();
        assertEquals(List.of(), node(roomless).getConnections());
        assertEquals(List.of(), node(unbound).getConnections());
        assertEquals(List.of(), node(client).getConnections());

        // A server with only the overworld, so the machine's room has no compact dimension to be
        // looked up in.
        server = new MinecraftServer(dir, Level.OVERWORLD);
        final var noCompact = machine(server.m_129880_(Level.OVERWORLD), ROOM);
        server.tick();
        assertEquals(List.of(), node(noCompact).getConnections());
    }

    @Test
    void denseTunnelMakesTheMachineNodeDenseAndBreakingEitherSideDestroysItsLinks() {
        final var machine = machine(overworld, ROOM);
        final var network = tunnel(1, NETWORK_TUNNEL_DEF.get());
        final var dense = tunnel(2, DENSE_NETWORK_TUNNEL_DEF.get());
        server.tick();
        // One dense tunnel in the room is enough to give the machine node the dense flag.
        assertTrue(node(machine).hasFlag(GridFlags.DENSE_CAPACITY));
        assertLinked(machine, network);
        assertLinked(machine, dense);
        // Kept before the removal, since removal takes the link out of both nodes' lists.
        final var denseLink = node(dense).getConnections().get(0);
        compact.removeBlockEntity(dense.m_58899_());
        // With the dense tunnel gone, the flag is dropped again while the plain network link
        // stays.
        assertFalse(node(machine).hasFlag(GridFlags.DENSE_CAPACITY));
        assertFalse(node(machine).getConnections().contains(denseLink));
        assertLinked(machine, network);
        // Breaking the machine side as well leaves the tunnel with no links.
        overworld.removeBlockEntity(MACHINE);
        assertEquals(List.of(), node(network).getConnections());
    }

    @Test
    void nodeDataIsSavedUnderTheModKeyAndLoadedBack() {
        // Built by hand: the mod key holds the node compound, whose proxy entry holds the node's
        // data; after load and a tick, saving must give back exactly this tag.
        final var data = new CompoundTag();
        data.putString("owner", "42");
        final var nodeTag = new CompoundTag();
        nodeTag.m_128365_("proxy", data);
        final var saved = new CompoundTag();
        saved.m_128365_("compactmachines_aet:main_node", nodeTag);
        final var machine = machine(overworld, ROOM);
        machine.load(saved);
        server.tick();
        assertEquals(saved, machine.saveWithoutMetadata());
    }
}
