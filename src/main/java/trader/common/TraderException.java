/*
 * A checked exception with a message and an optional cause.
 */
package trader.common;

public class TraderException extends Exception
{
    public TraderException(String message)
    {
        super(message);
    }

    public TraderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
