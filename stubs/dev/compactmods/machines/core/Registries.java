// Stands in for Compact Machines' registries: the tunnel type registry, created with the class.
package dev.compactmods.machines.core;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    public static final ResourceKey<Registry<TunnelDefinition>> TYPES_REG_KEY = new ResourceKey<>(new ResourceLocation("minecraft", "root"), new ResourceLocation("compactmachines", "tunnel_types"));

    static {
        Registry.of(TYPES_REG_KEY);
    }
}
