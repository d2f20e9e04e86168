/*
 * Validation exception that carries a message and the component involved.
 */
package trader.common;

import java.awt.Component;

public class FieldParseException extends ValidationException
{
    public FieldParseException(String message, Component component)
    {
        super(message, component);
    }
}
