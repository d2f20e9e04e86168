/*
 * Supplies an object's named action set.
 */
package trader.action;

public interface ActionSupportProvider
{
    ActionSupport getActionSupport();
}
