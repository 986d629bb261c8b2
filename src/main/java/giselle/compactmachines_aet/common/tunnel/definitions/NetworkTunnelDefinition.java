/*
 * Tunnel definition for network tunnels, with the dense flag fixed at construction. The wall mixin
 * reads this flag to choose its power usage.
 */
package giselle.compactmachines_aet.common.tunnel.definitions;

import dev.compactmods.machines.api.tunnels.TunnelDefinition;

public class NetworkTunnelDefinition implements TunnelDefinition {
    
    private final boolean dense;
    
    public NetworkTunnelDefinition(boolean dense) {
        this.dense = dense;
    }
    
    public boolean isDense() {
        return dense;
    }
    
    @Override
    public int ringColor() {
        // Both the dense and the normal variant return this same ring colour.
        return 0xFFD3B8E8;
    }
}
