/*
 * Builds a toolbar button that stays out of the focus chain and can carry a popup menu, a lazily
 * made caption, a hidden key and an icon key. When both highlight and shadow colors are set, it
 * draws its own one-pixel frame on rollover, swapping the colors while pressed so the button looks
 * sunken. destroy drops the action, popup and caption.
 */
package jtoolbar;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

import jutils.AppUtils;

import trader.common.CommonFlag;

/**
 * Toolbar button that may open a popup below itself when pressed.
 */
public class ToolbarButton extends JButton {
    private JPopupMenu m_popup;
    private ToolbarCaption m_caption;
    private String m_hiddenKey;
    private CommonFlag m_iconKey;
    private Color m_highlight;
    private Color m_shadow;

    public ToolbarButton() {
        // Not focusable, so clicking it leaves keyboard focus in the component that had it.
        setFocusable(false);
    }

    public ToolbarButton(Action action) {
        super(action);
        setFocusable(false);
    }

    /**
     * Returns the button itself, so callers that expect a button holder can treat this class the
     * same way.
     */
    public AbstractButton getButton() {
        return this;
    }

    public JPopupMenu getPopup() {
        return m_popup;
    }

    public void setPopup(JPopupMenu popup) {
        m_popup = popup;
    }

    public void showPopup() {
        if (m_popup != null) {
            // Opens at the button's bottom-left corner, just below it; without a popup the call
            // does nothing.
            m_popup.show(this, 0, getHeight());
        }
    }

    /** The caption of a button that shows text, or null for an icon-only button. */
    public ToolbarCaption getCaption() {
        // Made once, from the text at the first call that finds text; later text changes do not
        // rebuild it, and an empty text gives null.
        if (m_caption == null && AppUtils.isNotEmpty(getText())) {
            m_caption = new ToolbarCaption(this);
        }
        return m_caption;
    }

    /** A button hidden under a key stays out of sight until the key is cleared with null. */
    public void setHiddenKey(String key) {
        m_hiddenKey = key;
        // Visible exactly when the key is null, so any non-null key hides the button.
        setVisible(key == null);
    }

    public String getHiddenKey() {
        return m_hiddenKey;
    }

    public void setIconKey(CommonFlag iconKey) {
        m_iconKey = iconKey;
        // A null key removes the icon.
        setIcon(iconKey == null ? null : iconKey.icon());
    }

    public CommonFlag getIconKey() {
        return m_iconKey;
    }

    /** The light and dark edges of the button's rollover frame. */
    public void setHighlight(Color highlight) {
        m_highlight = highlight;
    }

    public void setShadow(Color shadow) {
        m_shadow = shadow;
    }

    @Override
    protected void paintBorder(Graphics g) {
        // Without both colors, or when the mouse is not over the button, the look and feel border
        // is drawn instead.
        if (m_highlight == null || m_shadow == null || !getModel().isRollover()) {
            super.paintBorder(g);
            return;
        }
        // Pressed means armed and pressed together, so dragging off the button while holding it
        // brings back the raised look.
        boolean pressed = getModel().isArmed() && getModel().isPressed();
        // One less than the size, because the last pixel row and column sit at width minus one and
        // height minus one.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        // Light on top and left with dark on bottom and right looks raised; the swap while pressed
        // looks sunken.
        g.setColor(pressed ? m_shadow : m_highlight);
        g.drawLine(0, 0, w, 0);
        g.drawLine(0, 0, 0, h);
        g.setColor(pressed ? m_highlight : m_shadow);
        g.drawLine(0, h, w, h);
        g.drawLine(w, 0, w, h);
    }

    /** Lets go of the button's action and popup when its toolbar goes away. */
    public void destroy() {
        // Setting a null action detaches the earlier action, so the button no longer holds or
        // follows it.
        setAction(null);
        m_popup = null;
        m_caption = null;
    }
}
