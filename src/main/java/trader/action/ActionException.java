/*
 * Checked failure of an action, carrying only a message.
 */
package trader.action;

public class ActionException extends Exception
{
    public ActionException(String message)
    {
        super(message);
    }
}
