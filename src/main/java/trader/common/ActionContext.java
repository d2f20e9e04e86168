/*
 * Marker interface that declares no methods for implementers to provide.
 */
package trader.common;

public interface ActionContext
{
}
