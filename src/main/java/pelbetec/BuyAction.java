/*
 * The buy order hotkey: an OrderHotkeyAction given the BUY tag and the buy order creator.
 */
package pelbetec;

import jclient.OrderCreator;

import trader.common.tag.TagConstants;

public class BuyAction extends OrderHotkeyAction {

    public BuyAction() {
        super(TagConstants.BUY, OrderCreator.BUY);
    }
}
