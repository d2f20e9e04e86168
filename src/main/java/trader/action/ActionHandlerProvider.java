package trader.action;

/**
 * Supplies the handler that validates an action.
 */
public interface ActionHandlerProvider
{
    ActionHandler getActionHandler();
}
