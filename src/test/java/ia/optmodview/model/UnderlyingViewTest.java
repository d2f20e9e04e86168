/*
 * Builds an UnderlyingView for an IBM stock on a ModelContext whose charts go into a plain JPanel,
 * with the session disconnected. The first test activates the context without any surface data and
 * expects a NoExpiriesNotice, a default exchange of NYSE and an empty expiry list. It then checks
 * that an issuer filter leaves the exchanges unchanged. The second test applies expiries first and
 * expects them to be kept in date order and to bring an OptionChart. destroy must empty the panel
 * again.
 */
package ia.optmodview.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.Contract;
import jclient.MarketData;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import veldaren.wintab.WintabViewEvent;

class UnderlyingViewTest {

    @Test
    void withoutASurfaceTheViewTellsThereAreNoExpiries() throws Exception {
        // The session's surface service must answer that it has no expiries, so the test runs only
        // when the session is not connected.
        Assumptions.assumeFalse(ClientSession.getInstance().isConnected());
        JPanel charts = new JPanel();
        ModelContext context = new ModelContext(null, charts);
        UnderlyingView view = new UnderlyingView(context, new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM")));
        SwingUtilities.invokeAndWait(() -> context.onEvent(WintabViewEvent.ACTIVATED));
        // Charts are added by events that are posted later, so the test drains the event queue up
        // to 50 times until the panel holds a component.
        for (int i = 0; i < 50 && charts.getComponentCount() == 0; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(1, charts.getComponentCount());
        assertTrue(charts.getComponent(0) instanceof NoExpiriesNotice);
        assertEquals("NYSE", context.getSettings().getExchangeSetting().getSelected(), "the exchange defaults still apply");
        assertTrue(context.getExpiriesSetting().getExpiries().isEmpty());
        java.util.List<String> exchanges = new java.util.ArrayList<>(context.getExpiriesSetting().getExchanges());
        assertTrue(exchanges.contains("NYSE"));

        // an issuer with known expiries filters the expiries, and the exchanges stay
        view.m_exchg2expiries.put("NYSE", new java.util.TreeSet<>(java.util.Set.of("20261218")));
        belvalio.SingleSelectionSetting issuer = new belvalio.SingleSelectionSetting();
        issuer.setSelected("NYSE");
        context.getSettings().setIssuerSetting(issuer);
        // FILTER_CHANGED makes the context apply the issuer setting that was just set.
        SwingUtilities.invokeAndWait(() -> context.onEvent(ModelContext.FILTER_CHANGED));
        assertEquals(exchanges, context.getExpiriesSetting().getExchanges());
        view.destroy();
    }

    @Test
    void theFirstSurfaceAnswerIsKeptInDateOrderAndBringsTheChart() throws Exception {
        Assumptions.assumeFalse(ClientSession.getInstance().isConnected());
        JPanel charts = new JPanel();
        ModelContext context = new ModelContext(null, charts);
        UnderlyingView view = new UnderlyingView(context, new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM")));
        // Set.of has no order, so the sorted list checked later shows that the view orders the
        // expiries itself.
        SwingUtilities.invokeAndWait(() -> view.applySurfaceExpiries(java.util.Set.of("20270219", "20261218")));
        // the session's surface service then answers that it has none: the view keeps the first answer
        SwingUtilities.invokeAndWait(() -> context.onEvent(WintabViewEvent.ACTIVATED));
        for (int i = 0; i < 50 && charts.getComponentCount() == 0; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(java.util.List.of("20261218", "20270219"), new java.util.ArrayList<>(context.getExpiriesSetting().getExpiries()));
        assertTrue(charts.getComponent(0) instanceof ia.optmodview.chart.OptionChart);
        view.destroy();
        // destroy must take the chart out of the panel it was added to.
        assertEquals(0, charts.getComponentCount());
    }
}
