// Stands in for AE2's grid helper: managed nodes, first-tick callbacks and direct connections.
package appeng.api.networking;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class GridHelper {
    private static final List<Runnable> FIRST_TICK = new ArrayList<>();

    static {
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            final List<Runnable> due = new ArrayList<>(FIRST_TICK);
            FIRST_TICK.clear();
            due.forEach(Runnable::run);
        });
    }

    /**
     * owner and listener are ignored here, so nothing is ever called back, unlike AE2, whose
     * managed node reports state changes to its listener.
     */
    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
        return new ManagedNode();
    }

    /** On the next server tick, unless the block entity is removed by then. */
    public static <T extends BlockEntity> void onFirstTick(T blockEntity, Consumer<? super T> callback) {
        FIRST_TICK.add(() -> {
            if (!blockEntity.isRemoved()) callback.accept(blockEntity);
        });
    }

    /**
     * Nothing is checked here; AE2 throws FailedConnectionException when the nodes are the same
     * node or are already connected.
     */
    public static IGridConnection createConnection(IGridNode a, IGridNode b) {
        return new Connection((Node) a, (Node) b);
    }

    private static final class ManagedNode implements IManagedGridNode {
        private final Set<GridFlags> flags = EnumSet.noneOf(GridFlags.class);
        private boolean inWorldNode;
        private String tagName = "gn";
        private ItemStack visual;
        private double idlePowerUsage;
        private CompoundTag data = new CompoundTag();
        private Node node;

        @Override public IManagedGridNode setInWorldNode(boolean inWorldNode) { this.inWorldNode = inWorldNode; return this; }
        @Override public IManagedGridNode setTagName(String tagName) { this.tagName = tagName; return this; }
        @Override public IManagedGridNode setVisualRepresentation(ItemStack visual) { this.visual = visual; return this; }
        @Override public IManagedGridNode setIdlePowerUsage(double usage) { this.idlePowerUsage = usage; return this; }
        @Override public IManagedGridNode setFlags(GridFlags... flags) { this.flags.addAll(List.of(flags)); return this; }
        /**
         * Settings are copied into the node only once, here; AE2's managed node also passes later
         * setter calls on to a node that already exists.
         */
        @Override public void create(Level level, BlockPos pos) { node = new Node(EnumSet.copyOf(flags), idlePowerUsage, inWorldNode, visual, new ArrayList<>()); }
        @Override public IGridNode getNode() { return node; }
        @Override public void loadFromNBT(CompoundTag tag) { data = tag.m_128469_(tagName); }
        @Override public void saveToNBT(CompoundTag tag) { tag.m_128365_(tagName, data); }

        @Override
        public void destroy() {
            if (node == null) return;
            List.copyOf(node.connections).forEach(IGridConnection::destroy);
            node = null;
        }
    }

    private record Node(Set<GridFlags> flags, double idlePowerUsage, boolean inWorldNode, ItemStack visual, List<IGridConnection> connections) implements IGridNode {
        @Override public List<IGridConnection> getConnections() { return List.copyOf(connections); }
        @Override public boolean hasFlag(GridFlags flag) { return flags.contains(flag); }
        @Override public double getIdlePowerUsage() { return idlePowerUsage; }
        @Override public boolean isInWorldNode() { return inWorldNode; }
        @Override public ItemStack getVisualRepresentation() { return visual; }
    }

    private static final class Connection implements IGridConnection {
        private final Node a;
        private final Node b;

        Connection(Node a, Node b) {
            this.a = a;
            this.b = b;
            a.connections.add(this);
            b.connections.add(this);
        }

        @Override
        public void destroy() {
            a.connections.remove(this);
            b.connections.remove(this);
        }
    }
}
