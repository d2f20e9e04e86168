/*
 * A JtsPopupMenu that is its own mouse listener: once registered on a component, it opens at the
 * mouse point on the popup trigger, whether that comes on press or on release. The listener
 * methods and showPopup both go through onShow, so a subclass changes how the menu opens by
 * overriding that one method. control() reads the session singleton anew on each call.
 */
package jclient.popup;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;

import jclient.ClientSession;

import twslaunch.trader.common.traverse.Placement;

import veldaren.JtsPopupMenu;

/**
 * A popup menu that opens on the popup trigger of the components it listens to, or beside a
 * component when asked.
 */
public class PopupMenuBase extends JtsPopupMenu implements MouseListener {
    protected static ClientSession control() {
        return ClientSession.getInstance();
    }

    public JtsPopupMenu getMenu() {
        return this;
    }

    public JtsPopupMenu menu() {
        return this;
    }

    public void addItem(JMenuItem item) {
        add(item);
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

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    public void showPopup(MouseEvent event) {
        onShow(event);
    }

    protected void onShow(MouseEvent event) {
        show(event.getComponent(), event.getX(), event.getY());
    }

    public void show(Component invoker, Placement placement) {
        // Offsets are measured from the invoker's top-left corner. For an 80x20 invoker and a
        // 120x200 menu, ABOVE opens at (0,-200), RIGHT at (80,0), LEFT at (-120,0), and any other
        // placement below at (0,20). A null placement throws NullPointerException.
        switch (placement) {
            case ABOVE:
                show(invoker, 0, -getPreferredSize().height);
                break;
            case RIGHT:
                show(invoker, invoker.getWidth(), 0);
                break;
            case LEFT:
                show(invoker, -getPreferredSize().width, 0);
                break;
            default:
                show(invoker, 0, invoker.getHeight());
                break;
        }
    }

    @Override
    public void destroy() {
        // The menu is hidden before its items are removed, so an open menu is not left showing
        // empty.
        setVisible(false);
        removeAll();
    }
}
