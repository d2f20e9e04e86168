/*
 * Submits a simulated, directly transmitted order for each active contract in the current
 * selection. Each order is sized and priced from the contract's size and price increments and its
 * open position. Inactive contracts are skipped, and an empty selection submits nothing. With the
 * branch flag set, the loop exits on its first pass without submitting.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import jibtypes.IndexOrderType;

import trader.order.OrderConstants;
import trader.order.SubmitMode;

class SimulationMgrClosure110 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure110(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        SelectionSource source = HotkeyAction.selectionSource(component);
        boolean bool = PrivateHotkeyAction.branchFlag();
        SelectionSource selectionSource = source;
        if (!bool && selectionSource == null) {
            return;
        }
        MarketData[] contracts = SelectionUtils.marketData(selectionSource.selection());
        int length = contracts.length;
        int index = 0;
        while (index < length) {
            MarketData marketData = contracts[index];
            if (!bool) {
                if (marketData.isActive()) {
                    // i ends up as the open position's quantity, or 0 when no position is open; it
                    // drives both the side and the size.
                    int i = marketData.portfolio().position().isOpen() ? 1 : 0;
                    if (!bool) {
                        i = i != 0 ? marketData.portfolio().position().quantity() : 0;
                    }
                    OrderCreator creator = new OrderCreator(OrderConstants.TIMELESS_PRICE);
                    creator.setOrderType(IndexOrderType.STANDARD);
                    creator.setAccount(new AccountSpec(ClientSession.current().accountId()));
                    creator.setHandlingInstruction('1');
                    creator.attributes().setTransmit(true);
                    // The size increment is cast to int, so 100.0 becomes 100; it also sets the
                    // display size and the minimum quantity.
                    int j = (int) marketData.contractDetails().sizeIncrement().value().doubleValue();
                    double d = marketData.contractDetails().priceIncrement().value().doubleValue();
                    // side '2' when the position is long, '1' otherwise
                    int side = i;
                    if (!bool) {
                        side = side > 0 ? 50 : 49;
                    }
                    creator.setSide((char) side);
                    // good till cancelled, its limit three increments off the market on its side
                    creator.setTimeInForce("GTC");
                    // For example, a bid of 100.00 with a price increment of 0.05 gives 100.00 -
                    // 0.15 = 99.85, which the price format rule then normalizes.
                    creator.setLimitPrice(marketData.getPriceFormatRule().normalize(side == 49
                            ? marketData.record().getBid() - 3.0D * d : marketData.record().getAsk() + 3.0D * d));
                    int k;
                    if (!bool) {
                        // A position larger than one increment becomes the quantity, keeping its
                        // sign; otherwise the quantity is ten increments. With an increment of
                        // 100, a position of 500 gives 500, while a position of 50, or none, gives
                        // 1000.
                        if (i != 0 && Math.abs(i) > j) {
                            k = i;
                        } else {
                            k = 10 * j;
                        }
                    } else {
                        k = i * j;
                    }
                    creator.setQuantity(k);
                    creator.attributes().setDisplaySize(j);
                    creator.attributes().setMinQuantity(j);
                    creator.attributes().setOffset(d);
                    creator.attributes().setLimitOffset(3.0D * d);
                    creator.attributes().setSimulated(true);
                    // The order goes to the order manager of the session argument in DIRECT mode,
                    // once per active contract.
                    session.orderManager().submit(marketData, creator, SubmitMode.DIRECT);
                }
                index++;
            }
            if (bool) break;
        }
    }
}
