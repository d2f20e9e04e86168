/*
 * Parameters passed to restoreWindow when a saved window is restored.
 */
package trader.common.factory;

public interface PostProcessParams
{
}
