// Stands in for Compact Machines' tunnel type.
package dev.compactmods.machines.api.tunnels;

public interface TunnelDefinition {
    int ringColor();
}
