/*
 * Abstract action base that offers only the plain and named constructors.
 */
package trader.action;

public abstract class BaseAction extends ActionBase
{
    protected BaseAction()
    {
    }

    protected BaseAction(String name)
    {
        super(name);
    }
}
