/*
 * Deferred register for two tunnel definitions that differ only in the NetworkTunnelDefinition
 * constructor flag: false for "network", true for "dense_network".
 */
package giselle.compactmachines_aet.common.init;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.core.Registries;

import giselle.compactmachines_aet.CompactMachines_AET;
import giselle.compactmachines_aet.common.tunnel.definitions.NetworkTunnelDefinition;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTunnels {
    /**
     * Private constructor, so the class is never instantiated and only its static fields are used.
     */
    private ModTunnels() { }

    public static final DeferredRegister<TunnelDefinition> REGISTER = DeferredRegister.create(Registries.TYPES_REG_KEY, CompactMachines_AET.MODID);

    /**
     * The suppliers run only when the registry fires, after REGISTER has been bound to the mod bus
     * in the mod constructor.
     */
    public static final RegistryObject<TunnelDefinition> NETWORK_TUNNEL_DEF =
            REGISTER.register("network", () -> new NetworkTunnelDefinition(false));

    public static final RegistryObject<TunnelDefinition> DENSE_NETWORK_TUNNEL_DEF =
            REGISTER.register("dense_network", () -> new NetworkTunnelDefinition(true));
}
