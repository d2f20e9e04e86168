/*
 * Tests JalvaTra against a risk server twice. In the first test the server is up from the start.
 * In the second, nothing listens on the configured port at first, the transporter's init fails,
 * and the server is then started on that port; the measures must still arrive. Shared helpers set
 * up a held AAPL position and a latch released by the store's update listener once the stock node
 * has scenario measures. Each test stops JalvaTra and the directory, and clears the server
 * property, in finally.
 */
package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import calvarel.Directory;

import app.IaAdapter;
import jalvatra.api.ProductPortfolioITF.ProductCategory;
import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskScenarioITF;
import jclient.ClientSession;
import zenlavan.RiskTransporter;
import zenlavan.RiskTransporterObserverITF;

/** The risk scenarios and the global risk measures of a portfolio's contracts, downloaded from the stand-in risk server. */
class JalvaTraTest {

    @Test
    void subscribedPortfolioGetsItsContractsScenarioMeasures() throws Exception {
        jclient.MainWindowToolsTest.startRiskServer();
        IaAdapter.start(ClientSession.getInstance());
        FeatureFlags store = new FeatureFlags();
        JalvaTra jalvaTra = new JalvaTra(store);
        try {
            RiskNode stock = holdAapl(store);
            // The latch is registered before subscribing, so an update that arrives right after
            // subscribe is not missed.
            CountDownLatch updated = updated(store, stock);

            jalvaTra.subscribeGlobalRiskMeasures("U1");

            assertTrue(updated.await(60, TimeUnit.SECONDS), "no risk measures");
            assertNotNull(stock.getScenarioMeasures());
            assertTrue(stock.getScenarioMeasures().length > 1);
            // Exactly one position is found for conid 265598: the one holdAapl added.
            assertEquals(1, jalvaTra.getRiskPosition(ContractID.create(265598)).size());
            assertEquals(5, jalvaTra.getScenarios().size());
        } finally {
            jalvaTra.stop();
            Directory.getInstance().stopDirectory();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    /** The transporter's init fails while the risk server is down; it keeps retrying, and the measures come once the server is up. */
    @Test
    void measuresComeOnceTheRiskServerThatWasDownIsBack() throws Exception {
        // Nothing listens on this port yet, so the transporter's first init has no server to
        // reach.
        int port = freePort();
        System.setProperty(IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        IaAdapter.start(ClientSession.getInstance());
        // The singleton is reset before the run and again in finally. This keeps this test's
        // transporter and its retries from carrying over into other tests.
        RiskTransporter.SINGLETON.reset();
        // The two schema files are removed from the adapter's environment directory before the
        // run. File.delete returns false without throwing when a file is already absent.
        for (String file : new String[] { "scenario.schema.xml", "riskmetric.schema.xml" }) {
            new java.io.File(Directory.getInstance().getIaAdapter().getEnvironmentDirectory(), file).delete();
        }
        FeatureFlags store = new FeatureFlags();
        JalvaTra jalvaTra = new JalvaTra(store);
        try {
            RiskNode stock = holdAapl(store);
            CountDownLatch updated = updated(store, stock);
            CountDownLatch failed = new CountDownLatch(1);
            jalvaTra.subscribeGlobalRiskMeasures("U1");
            // Only initFailed does anything here; it releases the failure latch.
            RiskTransporter.SINGLETON.get().addRiskTransporterObserver(new RiskTransporterObserverITF() {
                @Override public void initDone() { }
                @Override public void initFailed(String errorMessage) { failed.countDown(); }
                @Override public void onRiskScenarioDownloaded(List<RiskScenarioITF> scenarios) { }
                @Override public void onRiskMetricsDownloaded(Map<ContractID, RiskMeasureITF[]> metrics) { }
            });
            // The server is started only after a failure is seen. So measures arriving later must
            // come from a retry.
            assertTrue(failed.await(40, TimeUnit.SECONDS), "init did not fail");

            // main is called directly here, on the same port the property already names.
            riskserver.RiskServer.main(new String[] { String.valueOf(port), "stubs/riskserver" });

            // A longer 90 s budget leaves room for the transporter's retry after the server comes
            // up.
            assertTrue(updated.await(90, TimeUnit.SECONDS), "no risk measures after the server came back");
            assertEquals(5, jalvaTra.getScenarios().size());
        } finally {
            jalvaTra.stop();
            RiskTransporter.SINGLETON.reset();
            Directory.getInstance().stopDirectory();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    /**
     * Returns a port the OS reports as free. The socket is closed on return so the number can be
     * reused.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Adds portfolio U1 and the AAPL stock risk node, then a 100-share position. A snapshot
     * resolve attaches the position to the portfolio, as JalvaTraSnapshotTest checks.
     */
    private static RiskNode holdAapl(FeatureFlags store) {
        PortfolioEntry entry = new PortfolioEntry("U1", new PortfolioGroup(null), new PortfolioNode("U1", () -> "U1", false));
        store.addPortfolio(entry, new RiskNavScenario("U1"));
        RiskNode stock = new RiskNode(new ContractDetails(ContractID.create(265598), "AAPL", AssetType.STK, ProductCategory.Stock, null, null, true), null, null);
        store.putRiskNode(stock, "AAPL");
        store.addPosition(new RiskPosition("U1/265598", "U1", stock, BigDecimal.valueOf(100)));
        new JalvaTraSnapshot(store).resolvePositions();
        return stock;
    }

    /**
     * The listener runs on every store update but counts down only once the stock has scenario
     * measures. Further countDown calls on a zero count change nothing.
     */
    private static CountDownLatch updated(FeatureFlags store, RiskNode stock) {
        CountDownLatch updated = new CountDownLatch(1);
        store.addUpdateListener(() -> {
            if (stock.getScenarioMeasures() != null) {
                updated.countDown();
            }
        });
        return updated;
    }
}
