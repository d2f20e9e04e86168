/*
 * Lets a menu item, tool bar entry or button run the same hotkey action as the key press.
 * Performing it hands the stored hotkey action and the event's source to the hotkey manager. The
 * two factory methods build the widget and then apply a label, a background or an icon taken from
 * their own arguments.
 */
package trader.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import jclient.popup.ButtonStyle;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyMgr;
import trader.common.CommonFlag;
import trader.common.tag.ColumnTag;

/** Runs a hotkey's action through the hotkey manager from a menu item or a button. */
public class HotkeyTraderAction extends TraderAction
{
    private final HotkeyMgr m_hotkeyMgr;
    private final HotkeyAction m_action;

    public HotkeyTraderAction(HotkeyMgr hotkeyMgr, HotkeyAction action, ColumnTag tag)
    {
        super(tag);
        m_hotkeyMgr = hotkeyMgr;
        m_action = action;
    }

    public HotkeyAction getHotkeyAction()
    {
        return m_action;
    }

    @Override
    protected void perform(ActionEvent event)
    {
        // A source that is not an AWT component, such as a timer, is passed on as null, so the
        // manager gets no owner component for it.
        m_hotkeyMgr.run(m_action, event.getSource() instanceof Component ? (Component) event.getSource() : null);
    }

    /**
     * The label comes from the tag given here, not from the one given to the constructor; a style
     * without a background leaves the button's default background.
     */
    public JButton toButton(ColumnTag tag, ButtonStyle style)
    {
        JButton button = createButton();
        button.setText(tag.getText());
        if (style.getBackground() != null) {
            button.setBackground(style.getBackground());
        }
        return button;
    }

    /**
     * The icon is set only when one is asked for and a flag is given; otherwise the item keeps
     * whatever createMenuItem gave it.
     */
    public JMenuItem createItem(CommonFlag flag, boolean showIcon)
    {
        JMenuItem item = createMenuItem();
        if (showIcon && flag != null) {
            item.setIcon(flag.getIcon());
        }
        return item;
    }
}
