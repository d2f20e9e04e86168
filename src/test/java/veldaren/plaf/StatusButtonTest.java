/*
 * Feeds AllServiceStatus snapshots to StatusButton's observer and checks that the button's text
 * and tooltip change only when the last argument is false.
 */
package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import jconnection.ServiceStatusObserver;

import org.junit.jupiter.api.Test;

import rallero.AllServiceStatus;

class StatusButtonTest {

    @Test
    void theButtonFollowsReportedServiceChangesButNotInducedOnes() {
        StatusButton button = new StatusButton();
        ServiceStatusObserver handler = StatusButton.getStatusHandler(button);
        AllServiceStatus broken = new AllServiceStatus(Map.of("usfarm", false, "hmds", true));

        // With every listed service up, the button reads "Connected".
        handler.statusChanged(new AllServiceStatus(Map.of("usfarm", true)), null, false);
        assertEquals("Connected", button.getText());

        // The broken status passed with true leaves the button as it was.
        handler.statusChanged(broken, null, true);
        assertEquals("Connected", button.getText());

        // Passed with false, the same status switches the text to "Disconnected" and puts the
        // status's toString in the tooltip.
        handler.statusChanged(broken, null, false);
        assertEquals("Disconnected", button.getText());
        assertEquals(broken.toString(), button.getToolTipText());
    }
}
