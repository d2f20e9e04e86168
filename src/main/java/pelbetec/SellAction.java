/*
 * An order hotkey that sells, using the SELL tag and side.
 */
package pelbetec;

import jclient.OrderCreator;

import trader.common.tag.TagConstants;

public class SellAction extends OrderHotkeyAction {

    public SellAction() {
        super(TagConstants.SELL, OrderCreator.SELL);
    }
}
