/*
 * A checked exception that can carry the component whose input failed, which a caller reads back
 * with getComponent.
 */
package trader.common;

import java.awt.Component;

public class ValidationException extends Exception
{
    /**
     * Transient, so a serialized copy comes back without its component.
     */
    private final transient Component m_component;

    public ValidationException(String message)
    {
        super(message);
        m_component = null;
    }

    public ValidationException(String message, Component component)
    {
        super(message);
        m_component = component;
    }

    /** The exception for a value that a field does not take. */
    public static ValidationException create(String value, Component component)
    {
        // The message is ji18n's INVALID_VALUE entry formatted with the value.
        return new ValidationException(ji18n.Language.format("INVALID_VALUE", value), component);
    }

    public Component getComponent()
    {
        return m_component;
    }
}
