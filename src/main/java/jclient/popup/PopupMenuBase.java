package jclient.popup;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

import jclient.ClientSession;

import twslaunch.trader.common.traverse.Placement;

import veldaren.JtsPopupMenu;

/**
 * A popup menu that opens on the popup trigger of the components it listens to, or beside a
 * component when asked.
 */
public class PopupMenuBase extends MouseAdapter {
    private final JtsPopupMenu m_menu = new JtsPopupMenu();

    protected static ClientSession control() {
        return ClientSession.getInstance();
    }

    public JtsPopupMenu getMenu() {
        return m_menu;
    }

    public JtsPopupMenu menu() {
        return m_menu;
    }

    public void addItem(JMenuItem item) {
        m_menu.add(item);
    }

    public void addSeparator() {
        m_menu.addSeparator();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            onShow(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            onShow(e);
        }
    }

    public void showPopup(MouseEvent event) {
        onShow(event);
    }

    protected void onShow(MouseEvent event) {
        m_menu.show(event.getComponent(), event.getX(), event.getY());
    }

    public void show(Component invoker, Placement placement) {
        switch (placement) {
            case ABOVE:
                m_menu.show(invoker, 0, -m_menu.getPreferredSize().height);
                break;
            case RIGHT:
                m_menu.show(invoker, invoker.getWidth(), 0);
                break;
            case LEFT:
                m_menu.show(invoker, -m_menu.getPreferredSize().width, 0);
                break;
            default:
                m_menu.show(invoker, 0, invoker.getHeight());
                break;
        }
    }

    public void destroy() {
        m_menu.setVisible(false);
        m_menu.removeAll();
    }
}
