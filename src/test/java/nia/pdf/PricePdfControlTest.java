/*
 * Drives PricePdfControl against the model service of the client hub's model session and checks
 * that each request or removal shows up there. Hierarchy notifications stop after unsubscribing,
 * underlying price requests are flagged and cleared per contract, and a defined price distribution
 * is stored under its conid.
 */
package nia.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.PriceDistributionIf;
import com.ib.jolt.ref.price.PriceNotifierIf;
import com.ib.jolt.ref.price.MixturePriceDist;
import com.ib.jolt.util.PdfControlIf.HierarchyNotifierIf;
import com.ib.nia.service.ModelService;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import portfolio.xml.ClientHub;

class PricePdfControlTest {
    @Test
    void requestsReachTheSessionsModelService() {
        PricePdfControl control = new PricePdfControl();
        ModelService service = ClientHub.getInstance().getModelSession().service();
        List<String> changes = new ArrayList<>();
        HierarchyNotifierIf notifier = changes::add;
        control.requestModelHierarchy(notifier);
        service.fireModelHierarchyChanged("AAPL");
        // Removing the subscription between the two fires is what keeps "IBM" out of the list, so
        // the expected result is just ["AAPL"].
        control.removeModelHierarchySubscription(notifier);
        service.fireModelHierarchyChanged("IBM");
        assertEquals(List.of("AAPL"), changes);

        ContractID conid = new ContractID(265598);
        // PriceNotifierIf has a single abstract method, so a lambda that returns the conid serves
        // as the subscriber.
        PriceNotifierIf undPrice = () -> conid;
        control.requestUndPrice(undPrice);
        assertTrue(service.getPriceService().isUndPriceRequested(conid));
        control.removeUndPriceSubscription(undPrice);
        assertFalse(service.getPriceService().isUndPriceRequested(conid));

        PriceDistributionIf pdf = new PriceDistributionIf() {
            @Override public ContractID getConid() { return conid; }
            @Override public String getDate() { return "20240102"; }
            // The mixture distribution is null because the test only checks that the very same
            // object is handed back, not its contents.
            @Override public MixturePriceDist getMixDistPrice() { return null; }
        };
        control.definePricePdf(pdf);
        assertSame(pdf, service.getPriceService().getPricePdf(conid));
    }
}
