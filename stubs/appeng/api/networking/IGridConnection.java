// Stands in for AE2's direct connection between two grid nodes.
package appeng.api.networking;

public interface IGridConnection {
    void destroy();
}
