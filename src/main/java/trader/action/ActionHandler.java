/*
 * Lets an action be checked before it runs.
 */
package trader.action;

public interface ActionHandler
{
    void validateAction() throws ActionException;
}
