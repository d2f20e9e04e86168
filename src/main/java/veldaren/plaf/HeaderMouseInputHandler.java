package veldaren.plaf;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

/**
 * Header mouse handling of JtsTableHeaderUI; a given listener, when there is one, hears the
 * header's presses and clicks too.
 */
class HeaderMouseInputHandler extends TableHeaderMouseHandler {
    private final MouseInputListener m_listener;

    private final JtsTableHeaderUI m_ui;

    HeaderMouseInputHandler(JtsTableHeaderUI ui, MouseInputListener listener) {
        super(ui);
        m_ui = ui;
        m_listener = listener;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        // A null result from tooltipAt clears the tooltip, so places without one show nothing.
        m_ui.getHeader().setToolTipText(m_ui.tooltipAt(e.getPoint()));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        if (m_listener != null) {
            m_listener.mousePressed(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if (m_listener != null) {
            m_listener.mouseClicked(e);
        }
    }
}
