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

    SimulationMgrClosure110(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        SelectionSource localSelectionSource1 = HotkeyAction.selectionSource(paramComponent);
        boolean bool = PrivateHotkeyAction.branchFlag();
        SelectionSource localSelectionSource2 = localSelectionSource1;
        if (!bool && localSelectionSource2 == null) {
            return;
        }
        MarketData[] arrayOfMarketData = SelectionUtils.marketData(localSelectionSource2.selection());
        int length = arrayOfMarketData.length;
        int index = 0;
        while (index < length) {
            MarketData localMarketData = arrayOfMarketData[index];
            if (!bool) {
                if (localMarketData.isActive()) {
                    int i = localMarketData.portfolio().position().isOpen() ? 1 : 0;
                    if (!bool) {
                        i = i != 0 ? localMarketData.portfolio().position().quantity() : 0;
                    }
                    OrderCreator localOrderCreator = new OrderCreator(OrderConstants.TIMELESS_PRICE);
                    localOrderCreator.setOrderType(IndexOrderType.STANDARD);
                    localOrderCreator.setAccount(new AccountSpec(ClientSession.current().accountId()));
                    localOrderCreator.setHandlingInstruction('1');
                    localOrderCreator.attributes().setTransmit(true);
                    int j = (int) localMarketData.contractDetails().sizeIncrement().value().doubleValue();
                    double d = localMarketData.contractDetails().priceIncrement().value().doubleValue();
                    // side '2' when the position is long, '1' otherwise
                    int side = i;
                    if (!bool) {
                        side = side > 0 ? 50 : 49;
                    }
                    localOrderCreator.setSide((char) side);
                    // good till cancelled, its limit three increments off the market on its side
                    localOrderCreator.setTimeInForce("GTC");
                    localOrderCreator.setLimitPrice(localMarketData.getPriceFormatRule().normalize(side == 49
                            ? localMarketData.record().getBid() - 3.0D * d : localMarketData.record().getAsk() + 3.0D * d));
                    int k;
                    if (!bool) {
                        if (i != 0 && Math.abs(i) > j) {
                            k = i;
                        } else {
                            k = 10 * j;
                        }
                    } else {
                        k = i * j;
                    }
                    localOrderCreator.setQuantity(k);
                    localOrderCreator.attributes().setDisplaySize(j);
                    localOrderCreator.attributes().setMinQuantity(j);
                    localOrderCreator.attributes().setOffset(d);
                    localOrderCreator.attributes().setLimitOffset(3.0D * d);
                    localOrderCreator.attributes().setSimulated(true);
                    paramClientSession.orderManager().submit(localMarketData, localOrderCreator, SubmitMode.DIRECT);
                }
                index++;
            }
            if (bool) break;
        }
    }
}
