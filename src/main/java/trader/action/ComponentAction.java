/*
 * Action whose label is looked up through ji18n.Language by name. On perform, it finds a
 * no-argument method by name on its target's class or a superclass and invokes it reflectively.
 */
package trader.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a no-argument method of its target by name. */
public class ComponentAction extends ActionBase
{
    private final Object m_target;
    private final String m_method;

    public ComponentAction(Object target, String name, String method)
    {
        super(ji18n.Language.get(name));
        m_target = target;
        m_method = method;
    }

    /**
     * Only disables the action, which stops actionPerformed from calling perform; the target stays
     * referenced.
     */
    public void destroy()
    {
        setEnabled(false);
    }

    @Override
    protected void perform(ActionEvent event)
    {
        try {
            Method method = findMethod(m_target.getClass());
            // Allows private and protected methods to be invoked.
            method.setAccessible(true);
            method.invoke(m_target);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            // A missing or inaccessible method is turned into an unchecked exception that names
            // the method and class.
            throw new IllegalStateException(m_method + " of " + m_target.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            // The invoked method's own exception is passed on as the cause, not the reflective
            // wrapper.
            throw new IllegalStateException(m_method + " failed", e.getCause());
        }
    }

    private Method findMethod(Class<?> type) throws NoSuchMethodException
    {
        // getDeclaredMethod looks at one class only, so the loop climbs the superclasses; methods
        // declared only in interfaces are not found.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(m_method);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        throw new NoSuchMethodException(m_method);
    }
}
