/*
 * Checks label lookups in the shared order form factory. A registered label has its company
 * placeholder replaced by the session's private label company name, the default lookup returns the
 * raw registered text, and an unknown key falls back to its three parts joined by underscores.
 */
package feature.details.order.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jclient.ClientSession;

class OrderFormFactoryTest {

    @Test
    void labelsNameThePrivateLabelCompanyAndFallBackToTheirKey() {
        OrderFormFactory factory = OrderFormFactory.INSTANCE;
        factory.registerLabel("RoutingBroker", "Routed by #privatelabel.company#", "");
        String company = ClientSession.getInstance().getPrivateLabel().getCompanyName();

        assertEquals("Routed by " + company, factory.lookupLabel("Input", "RoutingBroker", "Header"));
        assertEquals("Routed by #privatelabel.company#", factory.lookupLabelOrDefault("Input", "RoutingBroker", "Header"));
        assertEquals("Input_Unknown_Header", factory.lookupLabel("Input", "Unknown", "Header"));
    }
}
