/*
 * End-to-end test of account partitions against a logged-in trading server. It waits for quotes on
 * the account's holdings and asks PartitionTotals for the account's total value. It then gives a
 * "Core" model a target worth a quarter of that through PartitionManager, and checks the resulting
 * shares and the model's net liquidation from AccountDataLoader. Deleting the model through a
 * PartitionRequest returns the whole value to the unnamed share. Each step reports through a
 * callback that writes into a one-element array, which the asserts read right after each call.
 */
package feature.partitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;

import jalrotor.def.AccountSpec;

import jclient.ClientSession;
import jclient.MainWindowToolsTest;
import jclient.MarketData;

import jmarketrules.Fraction;

import org.junit.jupiter.api.Test;

import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;

class PartitionManagerTest {

    @Test
    void aModelsTargetsTakeTheirShareOfTheAccountsValueUntilTheModelIsDeleted() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the main window needs a display");
        Translations.load();
        TradingServer server = MainWindowToolsTest.login(new File("settings"));
        try {
            Object[] result = new Object[1];
            // DU100001 holds 100 AAPL and -50 IBM, valued at their last prices 190.00 and 171.15, and 5 AAPL calls (of 100) at theirs
            MarketData calls = ClientSession.getInstance().getMarketData(900000010);
            for (MarketData data : new MarketData[] {ClientSession.getInstance().findContract("AAPL"), ClientSession.getInstance().findContract("IBM"), calls}) {
                ClientSession.getInstance().requestQuote(data);
                // Each contract gets up to 500 × 10 ms = 5 s to show a last price, and NaN means
                // no price has arrived yet.
                for (int i = 0; i < 500 && Double.isNaN(data.record().getLast()); i++) {
                    Thread.sleep(10);
                }
            }
            PartitionTotals.instance().request(new PartitionKey(new AccountSpec("DU100001")), r -> result[0] = r);
            // The stocks come to 100 × 190.00 − 50 × 171.15 = 19000 − 8557.5 = 10442.5, plus 5
            // calls × 100 × their last price.
            double total = 10442.5 + 5 * 100 * calls.record().getLast();
            assertEquals(total, (Double) result[0], 1e-6);

            PartitionManager.instance().updateTargets(new PartitionTable(new AccountSpec("DU100001", "Core")),
                    Map.of("AAPL", new Fraction(total / 4)), r -> { });
            PartitionManager.getInstance().submit(new PartitionRequest(new AccountSpec("DU100001")), r -> result[0] = r);
            Map<String, Double> shares = ((PartitionData) result[0]).getShares();
            assertEquals(0.25, shares.get("Core"), 1e-9);
            // The remaining 0.75 falls to the share keyed by the empty string.
            assertEquals(0.75, shares.get(""), 1e-9);
            AccountDataLoader.instance().load(new AccountSpec("DU100001", "Core"), AccountLightWeightData.RequestNLV.DEFAULT,
                    r -> result[0] = r);
            // Loading the Core model alone must give a net liquidation of exactly that quarter.
            assertEquals(total / 4, ((AccountLightWeightData) result[0]).netLiquidation(), 1e-6);

            new PartitionRequest(new PartitionTarget(new AccountSpec("DU100001", "Core")), InvestmentModelAction.DELETE,
                    r -> result[0] = r).submit(null);
            // The delete reports back a message naming the account and the model joined by a dot.
            assertEquals("Deleted DU100001.Core", result[0]);
            PartitionManager.getInstance().submit(new PartitionRequest(new AccountSpec("DU100001")), r -> result[0] = r);
            // With the model gone, the whole value, 1.0, sits in the empty-string share.
            assertEquals(Map.of("", 1.0), ((PartitionData) result[0]).getShares());
        } finally {
            ClientSession.getMainFrame().dispose();
            ClientSession.getInstance().setAccountId(null);
            server.stop();
        }
    }
}
