/*
 * Builds a SpreadBuilderPanel on a SpreadBuilder whose settings flag is true. It checks that the
 * panel's Ctrl+S and Ctrl+D bindings pass STOCK and then DELTA_NEUTRAL to the builder's trigger
 * handler. With the flag false, no Ctrl+S binding exists.
 */
package feature.spreadbuilder.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import feature.spreadbuilder.SpreadBuilder;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import jcolumn.Layout;

import org.junit.jupiter.api.Test;

import trader.option.combo.ComboTable;

class SpreadBuilderPanelTest {

    /**
     * Returns the action bound to Ctrl+key for the focused window, or null when no binding exists,
     * so absence can be asserted.
     */
    private static Action boundTo(JComponent panel, int key) {
        Object name = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
        return name == null ? null : panel.getActionMap().get(name);
    }

    @Test
    void ctrlSAndCtrlDAskTheBuilderForStockAndDeltaNeutralityOnlyWhenHotkeysAreOn() {
        List<SpreadBuilder.Trigger> triggers = new ArrayList<>();
        SpreadBuilder builder = new SpreadBuilder(ComboTable::new, new SpreadBuilder.Settings(new Layout("Spread"), true));
        // The handler records each trigger, so the list shows which keys reached the builder and
        // in what order.
        builder.setTriggerHandler(triggers::add);
        SpreadBuilderPanel panel = new SpreadBuilderPanel(builder);
        try {
            boundTo(panel, KeyEvent.VK_S).actionPerformed(null);
            boundTo(panel, KeyEvent.VK_D).actionPerformed(null);
            assertEquals(List.of(SpreadBuilder.Trigger.STOCK, SpreadBuilder.Trigger.DELTA_NEUTRAL), triggers);
        } finally {
            // destroy runs in finally so the panel is released even when an assertion fails.
            panel.destroy();
        }

        SpreadBuilderPanel quiet = new SpreadBuilderPanel(new SpreadBuilder(ComboTable::new, new SpreadBuilder.Settings(new Layout("Spread"), false)));
        assertNull(boundTo(quiet, KeyEvent.VK_S));
        quiet.destroy();
    }
}
