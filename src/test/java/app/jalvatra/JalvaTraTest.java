package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import calvarel.Directory;

import app.IaAdapter;
import jalvatra.api.ProductPortfolioITF.ProductCategory;
import jclient.ClientSession;

/** The risk scenarios and the global risk measures of a portfolio's contracts, downloaded from the stand-in risk server. */
class JalvaTraTest {

    @Test
    void subscribedPortfolioGetsItsContractsScenarioMeasures() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Class.forName("riskserver.RiskServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] { String.valueOf(port), "stubs/riskserver" });
        System.setProperty(IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        IaAdapter.start(ClientSession.getInstance());
        FeatureFlags store = new FeatureFlags();
        JalvaTra jalvaTra = new JalvaTra(store);
        try {
            PortfolioEntry entry = new PortfolioEntry("U1", new PortfolioGroup(null), new PortfolioNode("U1", () -> "U1", false));
            store.addPortfolio(entry, new ChartHelper("U1"));
            RiskNode stock = new RiskNode(new ContractDetails(ContractID.create(265598), "AAPL", AssetType.STK, ProductCategory.Stock, null, null, true), null, null);
            store.putRiskNode(stock, "AAPL");
            store.addPosition(new Position2("U1/265598", "U1", stock, BigDecimal.valueOf(100)));
            new JalvaTraSnapshot(store).resolvePositions();
            CountDownLatch updated = new CountDownLatch(1);
            store.addUpdateListener(() -> {
                if (stock.getScenarioMeasures() != null) {
                    updated.countDown();
                }
            });

            jalvaTra.subscribeGlobalRiskMeasures("U1");

            assertTrue(updated.await(60, TimeUnit.SECONDS), "no risk measures");
            assertNotNull(stock.getScenarioMeasures());
            assertTrue(stock.getScenarioMeasures().length > 1);
            assertEquals(1, jalvaTra.getRiskPosition(ContractID.create(265598)).size());
            assertEquals(5, jalvaTra.getScenarios().size());
        } finally {
            jalvaTra.stop();
            Directory.getInstance().stopDirectory();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }
}
