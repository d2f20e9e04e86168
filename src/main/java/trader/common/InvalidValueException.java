/*
 * Checked exception, carrying a message, for a value that is rejected.
 */
package trader.common;

public class InvalidValueException extends Exception
{
    public InvalidValueException(String message)
    {
        super(message);
    }
}
