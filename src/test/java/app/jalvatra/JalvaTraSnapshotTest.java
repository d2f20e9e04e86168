/*
 * Checks a snapshot built over a feature-flag store. It drains the store's portfolio names and
 * marks their entries active, and resolves queued open positions against registered portfolios and
 * risk nodes. It also moves an entry's realized profit and loss onto its positions and builds
 * portfolios through a list of position filters. The test fills the store first, then calls these
 * in order, each step relying on the state the previous one left.
 */
package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import jalvatra.api.ProductPortfolioITF.ProductCategory;
import jalvatra.api.RiskPositionDescriptors;
import jalvatra.api.RiskPositionITF;

class JalvaTraSnapshotTest {

    @Test
    void snapshotResolvesOpenedPositionsAndDrainsTheirProfitAndLoss() {
        FeatureFlags store = new FeatureFlags();
        PortfolioNode node = new PortfolioNode("Pf", null, false);
        PortfolioEntry entry = new PortfolioEntry("Pf", new PortfolioGroup(null), node);
        // Registers the portfolio "Pf", which the first position below names; no portfolio "Gone"
        // is ever registered.
        store.addPortfolio(entry, new RiskNavScenario("Pf"));

        ContractDetails stock = new ContractDetails(ContractID.create(1), "IBM", AssetType.STK, ProductCategory.Stock, null, null, true);
        ContractDetails option = new ContractDetails(ContractID.create(2), "IBM C", AssetType.OPT, ProductCategory.Stock, stock, null, true);
        RiskNode stockRisk = new RiskNode(stock, null, null);
        RiskNode optionRisk = new RiskNode(option, stockRisk, null);
        store.putRiskNode(stockRisk, "IBM");
        store.putRiskNode(optionRisk, "IBM C");

        RiskPosition position = new RiskPosition("Pf/2", "Pf", optionRisk, BigDecimal.TEN);
        // The orphan names the unregistered "Gone", so resolving drops it: only the first position
        // comes back, yet the open queue is still emptied.
        RiskPosition orphan = new RiskPosition("Gone/1", "Gone", stockRisk, BigDecimal.ONE);
        store.addPosition(position);
        store.addPosition(orphan);

        JalvaTraSnapshot snapshot = new JalvaTraSnapshot(store);
        assertEquals(Arrays.asList("Pf"), snapshot.drainPortfolioNames());
        assertTrue(entry.isActive());
        List<RiskPositionITF> resolved = snapshot.resolvePositions();

        assertEquals(Arrays.asList(position), resolved);
        assertTrue(node.hasPosition("Pf/2"));
        assertSame(node, position.getParentPortfolio().getParentPortfolio());
        // Only the option position resolved, yet both conids are present: resolving it also
        // brought in the stock risk node that the option's node points to.
        assertEquals(new HashSet<>(Arrays.asList(stock.getConid(), option.getConid())), store.getContractRisks().keySet());
        assertTrue(store.getPendingContractRisks().isEmpty());
        assertTrue(store.getOpenPositions().isEmpty());

        entry.getRealizedPnl().put(position, BigDecimal.valueOf(5));
        // Collecting copies the entry's realized amount (5 here) onto the position's extended
        // attribute and clears the entry's map; a name that is not exactly a registered portfolio
        // gives null, not an empty list.
        assertEquals(Arrays.asList(position), snapshot.collectRealizedPositions("Pf"));
        assertEquals(BigDecimal.valueOf(5), position.getExtendedAttribute(RiskPositionDescriptors.PNL_REALIZED));
        assertTrue(entry.getRealizedPnl().isEmpty());
        assertNull(snapshot.collectRealizedPositions("$+$+$\"translated\"$+$+$Pf"));

        // The filter rejects the only resolved position, so the single portfolio built holds no
        // product portfolios.
        RiskPortfolio[] portfolios = snapshot.buildPositions(new java.util.ArrayList<>(), Arrays.asList(p -> p != position));
        assertEquals(1, portfolios.length);
        assertTrue(portfolios[0].getAllProductPortfolios().isEmpty());
    }
}
