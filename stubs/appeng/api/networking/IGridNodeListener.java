// Stands in for AE2's grid node listener type; nothing here calls it back.
package appeng.api.networking;

public interface IGridNodeListener<T> { }
