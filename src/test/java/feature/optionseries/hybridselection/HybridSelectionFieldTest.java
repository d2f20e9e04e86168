/*
 * Checks HybridSelectionModel and its field. The model becomes selectable once it has values, the
 * field's tooltip lists the picked values, and an active HybridOption takes over both the tooltip
 * and the select mode.
 */
package feature.optionseries.hybridselection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import jutils.ColorPalette;

import org.junit.jupiter.api.Test;

class HybridSelectionFieldTest {

    @Test
    void tooltipListsThePickedValuesOrNamesTheActiveOption() {
        // Before setValues the model has no values and reports itself as not selectable.
        HybridSelectionModel<String> model = new HybridSelectionModel<>(null);
        HybridSelectionField field = model.getField();
        assertFalse(model.isSelectable());
        model.setValues(Arrays.asList("JAN", "FEB", "MAR"));
        assertTrue(model.isSelectable());

        // Indices 0 and 2 pick JAN and MAR, which the tooltip must join with a comma and a space.
        model.getList().setSelectedIndices(new int[] {0, 2});
        assertTrue(field.getToolTipText().contains("JAN, MAR"));
        field.updateFocusStyle();
        // After updateFocusStyle the field shows the palette's highlight background.
        assertEquals(ColorPalette.highlightBackground, field.getBackground());

        HybridOption all = new HybridOption(model, "All expiries");
        model.addOption(all);
        // With the option active, the tooltip names it instead of the picked months, and the mode
        // is multi-select.
        model.setActiveOption(all);
        assertEquals(HybridSelectionModel$SelectMode.MULTI_SELECT, model.getSelectMode());
        assertTrue(field.getToolTipText().contains("All expiries"));
        assertFalse(field.getToolTipText().contains("JAN"));
    }
}
