/*
 * Marker interface for sources of actions, with no members.
 */
package trader.action;

public interface ActionSource
{
}
