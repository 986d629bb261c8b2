/*
 * A tunnel wall keeps a single machine link, so it stores one wrapper rather than a map.
 */
package giselle.compactmachines_aet.common;

public interface TunnelWallExtension extends NodeBlockExtension {
    public TunnelWallConnectionWrapper compactmachines_aet$getConnection();
    public void compactmachines_aet$setConnection(TunnelWallConnectionWrapper connection);
}
