// Stands in for Compact Machines' tunnel item: a stack names its tunnel type by registry id.
package dev.compactmods.machines.tunnel;

import java.util.Optional;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;
import dev.compactmods.machines.core.Registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TunnelItem extends Item {
    private static final TunnelItem INSTANCE = new TunnelItem();

    private TunnelItem() { super("Tunnel"); }

    public static ItemStack createStack(TunnelDefinition definition) {
        final ItemStack stack = new ItemStack(INSTANCE);
        final ResourceLocation id = Registry.of(Registries.TYPES_REG_KEY).getKey(definition);
        if (id != null) stack.getOrCreateTag().putString("definition", id.toString());
        return stack;
    }

    public static Optional<TunnelDefinition> getDefinition(ItemStack stack) {
        final String id = stack.getOrCreateTag().getString("definition");
        return id.isEmpty() ? Optional.empty() : Optional.ofNullable(Registry.of(Registries.TYPES_REG_KEY).get(new ResourceLocation(id)));
    }
}
