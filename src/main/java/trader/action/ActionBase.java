/*
 * Base for Swing actions. Constructors fill the name, tooltip and icon from a plain name, a column
 * tag or a flag, and can register the action with a group. actionPerformed runs the subclass's
 * perform only while the action is enabled. Helper methods create buttons and menu items that are
 * bound to this action.
 */
package trader.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import trader.common.ActionContext;
import trader.common.ActionGroup;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

public abstract class ActionBase extends AbstractAction
{
    /**
     * Set only by the constructor that takes a context; every other constructor leaves it null.
     */
    private ActionContext m_context;

    /**
     * Reaches the client session singleton for subclasses.
     */
    protected static jclient.ClientSession getApplication()
    {
        return jclient.ClientSession.getInstance();
    }

    protected ActionBase()
    {
    }

    protected ActionBase(String name)
    {
        super(name);
    }

    protected ActionBase(ColumnTag tag)
    {
        // A null tag gives a null name and no tooltip.
        this(tag == null ? null : tag.getText());
        if (tag != null) {
            putValue(SHORT_DESCRIPTION, tag.getToolTip());
        }
    }

    protected ActionBase(String name, ActionContext context)
    {
        super(name);
        m_context = context;
    }

    protected ActionBase(String name, ActionGroup group)
    {
        super(name);
        if (group != null) {
            // The group registration happens after the name is set.
            group.add(this);
        }
    }

    protected ActionBase(ColumnTag tag, ActionGroup group)
    {
        this(tag);
        if (group != null) {
            group.add(this);
        }
    }

    protected ActionBase(String name, CommonFlag flag)
    {
        // A null flag passes a null icon.
        super(name, flag == null ? null : flag.getIcon());
    }

    protected ActionBase(ColumnTag tag, CommonFlag flag)
    {
        // Takes the name and tooltip from the tag first, then adds the flag's icon if one is
        // given.
        this(tag);
        if (flag != null) {
            setIcon(flag.getIcon());
        }
    }

    protected abstract void perform(ActionEvent event);

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // A disabled action ignores events, so perform implementations need no enabled check of
        // their own.
        if (isEnabled()) {
            perform(event);
        }
    }

    public ActionContext getContext()
    {
        return m_context;
    }

    public String getName()
    {
        return (String) getValue(NAME);
    }

    public void setName(String name)
    {
        putValue(NAME, name);
    }

    /**
     * Same effect as setName: both write the NAME value.
     */
    public void setLabel(String label)
    {
        putValue(NAME, label);
    }

    public void setIcon(Icon icon)
    {
        putValue(SMALL_ICON, icon);
    }

    public void setToolTip(String tip)
    {
        putValue(SHORT_DESCRIPTION, tip);
    }

    public JButton createButton()
    {
        return new JButton(this);
    }

    public JButton button()
    {
        // A new button is created on every call.
        return createButton();
    }

    public JMenuItem createMenuItem()
    {
        return new JMenuItem(this);
    }

    public JCheckBoxMenuItem createCheckBoxMenuItem()
    {
        return new JCheckBoxMenuItem(this);
    }

    public JRadioButtonMenuItem createRadioButtonMenuItem()
    {
        return new JRadioButtonMenuItem(this);
    }
}
