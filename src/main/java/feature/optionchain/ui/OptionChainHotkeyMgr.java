/*
 * Hotkey manager for the option chain, built on the chain's default hotkey configuration, that
 * registers one buy and one sell hotkey plus Ctrl+C copy and Ctrl+H hotkey-popup actions.
 */
package feature.optionchain.ui;

import java.awt.event.KeyEvent;

import jclient.PriceType;

import pelbetec.BuyAction;
import pelbetec.Hotkey;
import pelbetec.HotkeyMgr;
import pelbetec.PageEditCopy;
import pelbetec.SellAction;
import pelbetec.ShowHotkeyPopup;

public class OptionChainHotkeyMgr extends HotkeyMgr {

    public OptionChainHotkeyMgr() {
        super(trader.configuration.data.ConfigDefaults.OPTION_CHAIN_HOTKEYS);
    }

    @Override
    public void registerTradeHotkeys() {
        this.addBuyHotkey();
        this.addSellHotkey();
    }

    @Override
    public void registerPopupHotkeys() {
        this.addAction(KeyEvent.VK_C, KeyEvent.CTRL_MASK, PageEditCopy.class);
        this.addAction(KeyEvent.VK_H, KeyEvent.CTRL_MASK, ShowHotkeyPopup.class);
    }

    private void addSellHotkey() {
        SellAction sellAction = new SellAction();
        // Orders from the sell hotkey take the bid price, while the buy hotkey below takes the
        // ask.
        sellAction.orderSettings().setPriceType(PriceType.BID);
        Hotkey sellHotkey = new Hotkey(1, 0, 4, sellAction);
        this.addHotkey(sellHotkey);
    }

    private void addBuyHotkey() {
        BuyAction buyAction = new BuyAction();
        buyAction.orderSettings().setPriceType(PriceType.ASK);
        Hotkey buyHotkey = new Hotkey(1, 0, 5, buyAction);
        this.addHotkey(buyHotkey);
    }
}
