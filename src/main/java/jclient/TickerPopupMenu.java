/*
 * Builds on the portfolio popup menu, created with null as its first argument and the hotkey
 * manager. It exposes the underlying JtsPopupMenu and shows it at a point.
 */
package jclient;

import java.awt.Component;
import java.awt.Point;

import jclient.popup.PortfolioPopupMenu;

import pelbetec.HotkeyMgr;

import veldaren.JtsPopupMenu;

/**
 * The pop-up menu of a contract's row: the table's hotkey actions, run on the table, whose
 * selection is the row of the contract under the click.
 */
public class TickerPopupMenu extends PortfolioPopupMenu {
    public TickerPopupMenu(HotkeyMgr hotkeys) {
        super(null, hotkeys);
    }

    public JtsPopupMenu popup() {
        return menu();
    }

    public void show(Component invoker, MarketData contract, Point where) {
        // The point's x and y go to the menu's show together with the invoker.
        menu().show(invoker, where.x, where.y);
    }
}
