package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSet;
import jalvatra.api.ProductPortfolioITF.ProductCategory;
import jclient.Contract;
import jclient.MarketData;
import jclient.record.KeepAlivePreference;

class DynPscanManagerTest {

    @Test
    void scansTheUnderlyingAroundItsMarketPriceWithinTheScenariosRange() throws Exception {
        FeatureFlags store = new FeatureFlags();
        ChartHelper scenario = new ChartHelper("Pf");
        scenario.setCustomPriceChangeRange(20.0);
        store.addPortfolio(new PortfolioEntry("Pf", new PortfolioGroup(null), new PortfolioNode("Pf", null, false)), scenario);
        ContractDetails stock = new ContractDetails(ContractID.create(8314), "IBM", AssetType.STK, ProductCategory.Stock, null, null, true);
        RiskNode risk = new RiskNode(stock, null, null);
        store.putRiskNode(risk, "IBM");
        Position2 position = new Position2("Pf/8314", "Pf", risk, BigDecimal.TEN);
        MarketData data = new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM"));
        data.getRecordHolder().getRecord(KeepAlivePreference.AS_IS).setLast(150);
        PortfolioStore portfolio = new PortfolioStore();
        portfolio.addPosition(position, data);

        DynPscanManager manager = new DynPscanManager(store, store.getContractEntry("Pf"), portfolio, 1L);
        manager.addPosition(position);
        assertEquals(0, manager.getPriceSets().size());
        manager.start();
        CountDownLatch done = new CountDownLatch(1);
        store.enqueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        TheoreticalPriceSet tps = manager.getPriceSet(stock.getConid());
        PriceScan scan = tps.getPriceScanImpl();
        assertEquals(180.0, scan.getPoint(0).getX(), 1e-9);
        assertEquals(150.0, scan.getPoint(1).getY(), 1e-9);
        assertEquals(120.0, scan.getPoint(2).getX(), 1e-9);
        assertTrue(manager.isRequested(stock.getConid()));
        manager.shutdown();
    }
}
