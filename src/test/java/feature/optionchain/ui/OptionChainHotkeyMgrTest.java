/*
 * Checks the default hotkeys of OptionChainHotkeyMgr and that the chain table of an
 * OptionChainTabablePanel routes its keys to them. The first test scans the hotkey table for the
 * buy and sell actions and reads their order price types, then looks up Ctrl+C and Ctrl+H by key
 * event. The second test reaches the table's hotkey manager through HotkeyAction.handlerFor.
 */
package feature.optionchain.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import feature.optionchain.OptionChainConfig;
import feature.optionchain.OptionChainFacade;

import jclient.PriceType;

import jcolumn.Layout;

import org.junit.jupiter.api.Test;

import pelbetec.BuyAction;
import pelbetec.Hotkey;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyKeyEvent;
import pelbetec.PageEditCopy;
import pelbetec.SellAction;
import pelbetec.ShowHotkeyPopup;

import veldaren.wintab.WintabColorSchemaStyle;

class OptionChainHotkeyMgrTest {

    @Test
    void buysAtTheAskSellsAtTheBidAndCopiesOrShowsTheHotkeys() {
        OptionChainHotkeyMgr mgr = new OptionChainHotkeyMgr();
        // Both stay null if no hotkey of that kind exists, which makes the asserts below fail
        // rather than throw.
        PriceType buy = null;
        PriceType sell = null;
        for (Hotkey hotkey : mgr.getHotkeyTable().getHotkeys()) {
            // If there are several buy or sell hotkeys, the last one in the table decides the
            // price type that is checked.
            if (hotkey.getAction() instanceof BuyAction) {
                buy = ((BuyAction) hotkey.getAction()).orderSettings().getPriceType();
            } else if (hotkey.getAction() instanceof SellAction) {
                sell = ((SellAction) hotkey.getAction()).orderSettings().getPriceType();
            }
        }
        assertEquals(PriceType.ASK, buy);
        assertEquals(PriceType.BID, sell);
        assertTrue(mgr.findAction(new HotkeyKeyEvent(KeyEvent.VK_C, KeyEvent.CTRL_MASK)) instanceof PageEditCopy);
        assertTrue(mgr.findAction(new HotkeyKeyEvent(KeyEvent.VK_H, KeyEvent.CTRL_MASK)) instanceof ShowHotkeyPopup);
    }

    @Test
    void keysPressedInTheChainTableReachTheChainsHotkeys() {
        OptionChainTabablePanel panel = new OptionChainTabablePanel(new OptionChainFacade(new OptionChainConfig(), new Layout("Option Chain")),
                WintabColorSchemaStyle.IBIS_BLACK, true);
        // This is the same Ctrl+H lookup as in the first test, made through the handler registered
        // for the panel's table, so that table must be using the chain's hotkeys.
        assertTrue(HotkeyAction.handlerFor(panel.table()).hotkeyMgr().findAction(new HotkeyKeyEvent(KeyEvent.VK_H, KeyEvent.CTRL_MASK)) instanceof ShowHotkeyPopup);
    }
}
