/*
 * A non-floating toolbar that ties every button added to it to hiding the owner's popup when
 * pressed. Whenever new chart view settings are applied, it resets each button's enabled state
 * from its Swing action. It also stores a theme key and the hotkey manager for callers, and
 * nothing here reads them. Callers add buttons the usual way; the tying happens in addImpl, which
 * every Container.add overload reaches.
 */
package jclient.popup;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import belvalio.chart.ChartViewSettings;
import feature.selector.menu.ContextMenuProvider;
import pelbetec.HotkeyMgr;
import veldaren.plaf.ThemeKeyed;

/** The toolbar of a chart window's menu: its buttons run hotkey actions and close the owner's popup. */
public class ChartToolbar extends JToolBar implements ThemeKeyed {
    private final HotkeyMgr m_hotkeyMgr;
    private final ContextMenuProvider m_owner;
    private String m_themeKey;
    private ChartViewSettings m_settings;

    public ChartToolbar(HotkeyMgr hotkeyMgr, ContextMenuProvider owner) {
        m_hotkeyMgr = hotkeyMgr;
        m_owner = owner;
        setFloatable(false);
    }

    public HotkeyMgr getHotkeyMgr() {
        return m_hotkeyMgr;
    }

    @Override
    public String getThemeKey() {
        return m_themeKey;
    }

    @Override
    public void setThemeKey(String themeKey) {
        m_themeKey = themeKey;
    }

    public ChartViewSettings getSettings() {
        return m_settings;
    }

    public void applySettings(ChartViewSettings settings) {
        m_settings = settings;
        refreshButtons();
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // m_owner is still null while JToolBar's constructor runs, and a toolbar may have no owner
        // at all; in both cases buttons are added without the hiding listener.
        if (comp instanceof AbstractButton && m_owner != null) {
            ((AbstractButton) comp).addActionListener(e -> m_owner.hidePopupMenu());
        }
    }

    /** The buttons take their actions' enabled state again and are laid out anew. */
    public void refreshButtons() {
        for (Component c : getComponents()) {
            // Buttons without an Action keep whatever enabled state they were given.
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
                c.setEnabled(((AbstractButton) c).getAction().isEnabled());
            }
        }
        // Revalidate and then repaint, so a change in enabled state shows at once.
        revalidate();
        repaint();
    }
}
