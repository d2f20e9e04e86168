/*
 * Checks that a double spinner editor loads its value from one filter and saves it into another.
 * Whole numbers are written back without a fractional part, and fractions are written as given.
 */
package scanner.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

class SpinnerDoubleFieldTest {

    @Test
    void editorStoresWholeNumbersAndFractions() throws Exception {
        SpinnerDoubleField field = new SpinnerDoubleField("volumeAbove", "Volume above", null);
        AdvancedFilter shown = new AdvancedFilter();
        shown.putValue("volumeAbove", "25");
        FilterEditor editor = field.createComponent(IFilterUI.FilterView.SEARCH, new JPanel(), shown,
                new FilterContext(shown, null));

        AdvancedFilter target = new AdvancedFilter();
        assertTrue(editor.saveValue(target));
        // The saved text is "25", not "25.0", so a whole value keeps its integer form through the
        // spinner.
        assertEquals("25", target.getValue("volumeAbove"));

        AdvancedFilter fraction = new AdvancedFilter();
        fraction.putValue("volumeAbove", "2.5");
        // The same editor is reloaded from a second filter, so loadValue must replace the shown
        // value rather than keep the first one.
        editor.loadValue(fraction);
        assertTrue(editor.saveValue(target));
        assertEquals("2.5", target.getValue("volumeAbove"));
    }
}
