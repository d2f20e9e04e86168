/*
 * Marker interface with no methods; TabPage implements it.
 */
package trader.tab;

public interface TabComponent
{
}
