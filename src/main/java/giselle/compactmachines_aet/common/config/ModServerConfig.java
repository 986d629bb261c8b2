/*
 * Builds the server config spec once, in the static initializer, with three sections that each
 * hold a non-negative idle power usage value defaulting to 0.
 */
package giselle.compactmachines_aet.common.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModServerConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue COMPACT_MACHINE_USAGE;
    public static final ForgeConfigSpec.IntValue NETWORK_TUNNEL_USAGE;
    public static final ForgeConfigSpec.IntValue DENSE_NETWORK_TUNNEL_USAGE;

    static {

        final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        // Each section gets its own push and pop, so all three can reuse the key "usage" without
        // clashing.
        BUILDER.push("CompactMachine");
        COMPACT_MACHINE_USAGE = BUILDER.defineInRange("usage", 0, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("NetworkTunnel");
        NETWORK_TUNNEL_USAGE = BUILDER.defineInRange("usage", 0, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        BUILDER.push("DenseNetworkTunnel");
        DENSE_NETWORK_TUNNEL_USAGE = BUILDER.defineInRange("usage", 0, 0, Integer.MAX_VALUE);
        BUILDER.pop();
        SPEC = BUILDER.build();

    }
}
