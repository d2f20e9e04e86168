/*
 * Checks that passing a READ bulletin event to BulletinDismissListener clears the BulletinHost's
 * text and hides the host.
 */
package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import feature.bulletin.BulletinEvent;

class CommandMenuTest {

    @Test
    void bulletinEventRefreshesHost() {
        BulletinHost host = new BulletinHost();
        host.setText("Bulletins: 1");
        new BulletinDismissListener(host).onBulletinEvent(new BulletinEvent(BulletinEvent.READ, "read"));
        // The text set beforehand must be gone: the result is null, not an empty string.
        assertNull(host.getText());
        assertFalse(host.isVisible());
    }
}
