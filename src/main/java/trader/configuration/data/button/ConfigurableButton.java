/*
 * Pairs a hotkey action with a presentation and carries three transient flags: enabled, highlight
 * and shadow. The caption comes from the presentation first and from the action's name second.
 * Cloning copies the presentation but shares the action. destroy only disables the button.
 */
package trader.configuration.data.button;

import mivalia.DontObfuscate;
import pelbetec.HotkeyAction;
import trader.configuration.data.ButtonCatalog;
import twslaunch.trader.common.Disposable;

/** A button of a tool bar or button panel: the hotkey action it runs and how it looks. */
public class ConfigurableButton implements DontObfuscate, Cloneable, Disposable
{
    private ConfigurablePresentation m_presentation;
    private HotkeyAction m_action;
    /**
     * Buttons start enabled, and destroy is what turns this off.
     */
    private transient boolean m_enabled = true;
    private transient boolean m_highlight;
    private transient boolean m_shadow;

    public ConfigurableButton()
    {
        this(new ConfigurablePresentation(), null);
    }

    public ConfigurableButton(ConfigurablePresentation presentation, HotkeyAction action)
    {
        m_presentation = presentation;
        m_action = action;
    }

    public HotkeyAction getAction()
    {
        return m_action;
    }

    public ConfigurablePresentation getPresentation()
    {
        return m_presentation;
    }

    public String getCaption()
    {
        String caption = m_presentation == null ? null : m_presentation.getCaption();
        // A presentation caption wins over the action name, and only a null caption falls back to
        // the action. For example, a null caption with an action named N gives N; with no action
        // the result stays null.
        return caption != null || m_action == null ? caption : m_action.getName();
    }

    public boolean isAccepted(ButtonCatalog catalog)
    {
        // A button with no action is never accepted, and a null catalog accepts every button that
        // has one.
        return m_action != null && (catalog == null || catalog.accepts(m_action));
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    public boolean isHighlight()
    {
        return m_highlight;
    }

    public void setHighlight(boolean highlight)
    {
        m_highlight = highlight;
    }

    public boolean isShadow()
    {
        return m_shadow;
    }

    public void setShadow(boolean shadow)
    {
        m_shadow = shadow;
    }

    @Override
    public ConfigurableButton clone()
    {
        try {
            ConfigurableButton copy = (ConfigurableButton) super.clone();
            // super.clone copies fields shallowly, so the presentation is cloned here to keep
            // edits of the copy from reaching the original; the action stays shared between both.
            copy.m_presentation = m_presentation == null ? null : m_presentation.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; wrapping it keeps clone free
            // of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void destroy()
    {
        // Only clears the enabled flag; the action and presentation stay in place.
        m_enabled = false;
    }
}
