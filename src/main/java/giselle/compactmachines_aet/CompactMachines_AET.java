/*
 * Mod entry point that registers the server config, the tunnel definition registry and two event
 * listeners, and holds static helpers that link a compact machine and a tunnel wall with one
 * Applied Energistics grid connection. connect destroys whatever either side holds, creates one
 * connection between their grid nodes and stores it on both sides in wrappers that remember the
 * other end. The machine tracks dense tunnel positions so its node can follow them.
 */
package giselle.compactmachines_aet;

import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.me.helpers.IGridConnectedBlockEntity;
import appeng.me.service.helpers.ConnectionWrapper;

import dev.compactmods.machines.machine.CompactMachineBlockEntity;
import dev.compactmods.machines.tunnel.TunnelItem;
import dev.compactmods.machines.tunnel.TunnelWallEntity;

import giselle.compactmachines_aet.common.CompactMachineConnectionWrapper;
import giselle.compactmachines_aet.common.CompactMachineExtension;
import giselle.compactmachines_aet.common.TunnelWallConnectionWrapper;
import giselle.compactmachines_aet.common.TunnelWallExtension;
import giselle.compactmachines_aet.common.config.ModServerConfig;
import giselle.compactmachines_aet.common.init.ModTunnels;
import giselle.compactmachines_aet.common.tunnel.definitions.NetworkTunnelDefinition;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CompactMachines_AET.MODID)
public class CompactMachines_AET {
    public static final String MODID = "compactmachines_aet";
    public static final Logger LOGGER = LogManager.getLogger();

    public CompactMachines_AET() {

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ModServerConfig.SPEC);

        final IEventBus fml_bus = FMLJavaModLoadingContext.get().getModEventBus();
        fml_bus.addListener(this::onCommonSetup);
        // Binding the deferred register to the mod bus is what gets the two network tunnel
        // definitions registered.
        ModTunnels.REGISTER.register(fml_bus);

        // Tooltip events are posted on the Forge game bus rather than the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::onItemTooltip);

    }

    public void onCommonSetup(final FMLCommonSetupEvent e) {
    }

    public void onItemTooltip(final ItemTooltipEvent e) {
        if (e.getItemStack().m_41720_() instanceof TunnelItem) {
            TunnelItem.getDefinition(e.getItemStack()).ifPresent(definition -> {
                if (definition instanceof NetworkTunnelDefinition) {
                    // Index 1 puts the line just under the item name; plain and dense network
                    // tunnels both match, since both use NetworkTunnelDefinition.
                    e.getToolTip().add(1, Component.m_237115_("text.compactmachines_aet.tunnels.tooltip").m_130940_(ChatFormatting.GRAY));
                }
            });
        }

    }

    public static void disconnect(TunnelWallEntity tunnelWall, CompactMachineBlockEntity compactMachine) {
        final var wrapper = ((TunnelWallExtension) tunnelWall).compactmachines_aet$getConnection();
        disconnect(wrapper);
        // Only a different, previous machine loses the wall's dense entry; when the same machine
        // is passed in, connect's addDense finds the entry still there and does not rebuild.
        if (wrapper != null && wrapper.getCompactMachine() != compactMachine)
            ((CompactMachineExtension) wrapper.getCompactMachine()).compactmachines_aet$removeDense(tunnelWall.m_58899_());
    }

    /**
     * Destroys and clears the wrapped connection but keeps the wrapper; null or already cleared
     * wrappers return early, so a repeated call does nothing.
     */
    public static void disconnect(ConnectionWrapper wrapper) {
        if (wrapper == null) return;
        final var connection = wrapper.getConnection();
        if (connection == null) return;
        connection.destroy();
        wrapper.setConnection(null);
    }

    public static void connect(CompactMachineBlockEntity compactMachine, TunnelWallEntity tunnelWall) {
        final var cme = ((CompactMachineExtension) compactMachine);
        final var twe = ((TunnelWallExtension) tunnelWall);
        final var cmcw = cme.compactmachines_aet$getConnection(tunnelWall.m_58899_());
        final var twcw = twe.compactmachines_aet$getConnection();
        final var cmc = cmcw == null ? null :cmcw.getConnection();
        final var twc = twcw == null ? null : twcw.getConnection();

        // Reconnect unless both sides already share the same live connection
        if (cmc != twc || cmc == null || twc == null) {

            // The machine's stale connection must be destroyed here, since disconnect below
            // reaches only the wall's wrapper.
            if (cmc != null) cmc.destroy();
            disconnect(tunnelWall, compactMachine);

            final IGridNode cmn = ((IGridConnectedBlockEntity) compactMachine).getGridNode();
            final IGridNode twn = ((IGridConnectedBlockEntity) tunnelWall).getGridNode();
            // Both old links are already gone, so a missing node leaves the pair unlinked.
            if (cmn == null || twn == null) return;

            final var connection = GridHelper.createConnection(cmn, twn);
            // Example: machine held A, wall held B; both are destroyed above and this one new
            // connection C is stored on both sides, so the next call sees cmc == twc and skips.
            cme.compactmachines_aet$setConnection(tunnelWall.m_58899_(), new CompactMachineConnectionWrapper(connection, tunnelWall));
            twe.compactmachines_aet$setConnection(new TunnelWallConnectionWrapper(connection, compactMachine));

            if (twe.compactmachines_aet$isDenseNode())
                cme.compactmachines_aet$addDense(tunnelWall.m_58899_());

        }

    }

    /**
     * Namespaces a path under MODID; used for the saved node NBT key.
     */
    public static ResourceLocation rl(String path) {
        return new ResourceLocation(MODID, path);
    }

}
