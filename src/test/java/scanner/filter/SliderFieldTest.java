/*
 * Loads a slider field from XML and builds its search-view editor. The test then moves the slider
 * and checks what the editor writes into the filter. The XML's maxValue and displayType set the
 * description, and its default sets the slider's starting position. The FilterContext carries the
 * filter and a callback, which here counts the scans the editor asks for.
 */
package scanner.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import mivalia.XmlParser;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

import veldaren.JtsSlider;

class SliderFieldTest {

    private static final String XML = "<SliderField>"
            + "<String varName=\"code\">changePercAbove</String>"
            + "<String varName=\"description\">Change above</String>"
            + "<Integer varName=\"minValue\">0</Integer>"
            + "<Integer varName=\"maxValue\">50</Integer>"
            + "<Integer varName=\"default\">10</Integer>"
            + "<String varName=\"displayType\">Percent</String>"
            + "</SliderField>";

    @Test
    void sliderShowsDefaultAndStoresTheValueTheUserSettlesOn() throws Exception {
        SliderField field = new SliderField();
        XmlParser.parse(field, XML, false, "UTF-8");
        // With maxValue 50 and displayType Percent, the description must show the upper bound as
        // "50%". The message argument prints the whole description when the check fails.
        assertTrue(field.buildDescription().contains("50%"), field.buildDescription());

        AdvancedFilter filter = new AdvancedFilter();
        AtomicInteger scans = new AtomicInteger();
        FilterEditor editor = field.createComponent(IFilterUI.FilterView.SEARCH, new JPanel(), filter,
                new FilterContext(filter, scans::incrementAndGet));
        JtsSlider slider = (JtsSlider) editor.getComponent();
        // The editor starts at the XML default of 10, not at minValue 0.
        assertEquals(10, slider.getValue());

        slider.setValue(30);
        assertEquals("30", filter.getValue("changePercAbove"));
        // One slider change gives exactly one rescan.
        assertEquals(1, scans.get());

        // 80 is above maxValue, so the value stored under the field's code is capped at 50.
        slider.setValue(80);
        assertEquals("50", filter.getValue("changePercAbove"));
    }
}
