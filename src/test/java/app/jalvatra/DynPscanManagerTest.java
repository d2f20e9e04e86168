/*
 * Starts a risk server and the adapter, then builds portfolio Pf. Pf holds ten AAPL calls over the
 * AAPL stock, with last prices 150 and 2.5 and a 20% custom price range. A DynPscanManager is run
 * on it, and the price scans it produces for the stock and for the call are checked. The directory
 * is stopped and the server property cleared in finally, whatever the outcome.
 */
package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import app.IaAdapter;
import calvarel.Directory;
import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSet;
import jalvatra.api.ProductPortfolioITF.ProductCategory;
import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;
import jclient.record.KeepAlivePreference;
import sollerex.PortfolioHierarchyTreeNode;

class DynPscanManagerTest {

    @Test
    void scansTheUnderlyingAroundItsMarketPriceAndItsCallThroughThePscanServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The static main is called reflectively with a null target. The Object cast passes the
        // String[] as one argument.
        Class.forName("riskserver.RiskServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] { String.valueOf(port), "stubs/riskserver" });
        System.setProperty(IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        // The adapter is started on the shared session; the finally stops the directory again.
        IaAdapter.start(ClientSession.getInstance());
        try {
            scanTheStockAndItsCall();
        } finally {
            Directory.getInstance().stopDirectory();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    private static void scanTheStockAndItsCall() throws Exception {
        FeatureFlags store = new FeatureFlags();
        RiskNavScenario scenario = new RiskNavScenario("Pf");
        // With the last price at 150, a 20% range gives 150 × 1.2 = 180 and 150 × 0.8 = 120. These
        // are the x values asserted for scan points 0 and 2.
        scenario.setCustomPriceChangeRange(20.0);
        store.addPortfolio(new PortfolioEntry("Pf", new PortfolioGroup(null), new PortfolioNode("Pf", null, false)), scenario);
        ContractDetails stock = new ContractDetails(ContractID.create(265598), "AAPL", AssetType.STK, ProductCategory.Stock, null, null, true);
        ContractDetails call = new ContractDetails(ContractID.create(495512552), "AAPL C", AssetType.OPT, ProductCategory.Stock, stock, null, true);
        RiskNode stockRisk = new RiskNode(stock, null, null);
        // The call's risk node is built on the stock's node, matching the call's contract details,
        // which name the stock as underlying.
        RiskNode callRisk = new RiskNode(call, stockRisk, null);
        store.putRiskNode(stockRisk, "AAPL");
        store.putRiskNode(callRisk, "AAPL C");
        MarketData underlying = new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "AAPL"));
        // The underlying's last price of 150 is the centre of both scans. The call's own last
        // price is 2.5.
        underlying.getRecordHolder().getRecord(KeepAlivePreference.AS_IS).setLast(150);
        MarketData option = new MarketData(new Contract(495512552, "AAPL C190", "OPT", "CBOE", "USD", "AAPL CALL"));
        option.getRecordHolder().getRecord(KeepAlivePreference.AS_IS).setLast(2.5);
        // The position id joins the portfolio name and the call's conid, and the quantity is ten.
        RiskPosition position = new RiskPosition("Pf/495512552", "Pf", callRisk, BigDecimal.TEN);
        PortfolioStore portfolio = new PortfolioStore();
        portfolio.addPosition(position, option);
        // The hierarchy has the stock at the root and the call as its child, and the underlying's
        // market data is attached to the root.
        PortfolioHierarchyTreeNode root = new PortfolioHierarchyTreeNode("Pf", stock.getConid());
        root.addChild(new PortfolioHierarchyTreeNode("Pf", call.getConid()));
        portfolio.putTreeNode(root, underlying);

        DynPscanManager manager = new DynPscanManager(store, store.getContractEntry("Pf"), portfolio, 1L);
        manager.addPosition(position);
        // No price set exists before start, so the scans can come only from the running manager.
        assertEquals(0, manager.getPriceSets().size());
        manager.start();
        TheoreticalPriceSet callSet = null;
        // Polls every 100 ms, at most 100 times (about 10 s), until the call's set appears. The
        // stock's set is read only after this loop.
        for (int i = 0; i < 100 && callSet == null; i++) {
            Thread.sleep(100);
            callSet = manager.getPriceSet(call.getConid());
        }

        PriceScan stockScan = manager.getPriceSet(stock.getConid()).getPriceScanImpl();
        // The stock scan runs from the high end down: point 0 is at 180, point 2 at 120, and the
        // middle point's y equals the market price of 150.
        assertEquals(180.0, stockScan.getPoint(0).getX(), 1e-9);
        assertEquals(150.0, stockScan.getPoint(1).getY(), 1e-9);
        assertEquals(120.0, stockScan.getPoint(2).getX(), 1e-9);
        assertNotNull(callSet);
        PriceScan callScan = callSet.getPriceScanImpl();
        // The call scan's middle point sits at the underlying's 150. Its first point, at the high
        // underlying end, is worth more than its last.
        assertEquals(150.0, callScan.getPoint(callScan.size() / 2).getX(), 1e-3);
        assertTrue(callScan.getPoint(0).getY() > callScan.getPoint(callScan.size() - 1).getY());
        manager.shutdown();
    }
}
