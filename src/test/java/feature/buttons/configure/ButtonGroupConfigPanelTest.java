/*
 * Tests that the button-group configuration panel saves buttons in table order together with the
 * grid cells they were put in, and keeps the cell button size apart from the header button size.
 * Each test builds settings, lets the panel reload them, drives its controls through a recursive
 * component search, applies, and reads the settings back before destroying the panel.
 */
package feature.buttons.configure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import feature.buttons.ButtonGroupSettings;

import pelbetec.HotkeyAction;

import trader.configuration.data.button.ArButton;
import trader.configuration.data.button.ConfigurableButtonForGridLayout;

class ButtonGroupConfigPanelTest {

    /**
     * Depth-first search returning the first component of the given type; a null text matches any,
     * while a non-null text casts the match to AbstractButton and compares its label, so text only
     * suits button types.
     */
    private static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void buttonsPutInCellsAreSavedInTableOrderWithTheirCells() throws Exception {
        ButtonGroupSettings settings = new ButtonGroupSettings();
        ConfigurableButtonForGridLayout buy = new ConfigurableButtonForGridLayout(new HotkeyAction("Buy") {
        });
        ConfigurableButtonForGridLayout sell = new ConfigurableButtonForGridLayout(new HotkeyAction("Sell") {
        });
        settings.getButtons().getButtonList().addAll(Arrays.asList(buy, sell));
        ButtonGroupConfigPanel panel = new ButtonGroupConfigPanel(settings);
        panel.reload();

        // Both rows are selected, so "To Cell" places buy and sell together, and "Placeholder"
        // then adds a third entry.
        find(panel, JTable.class, null).setRowSelectionInterval(0, 1);
        find(panel, AbstractButton.class, "To Cell").doClick();
        find(panel, AbstractButton.class, "Placeholder").doClick();
        panel.apply(true);

        ArButton saved = settings.getButtons().getButtonList();
        assertEquals(3, saved.size());
        assertEquals(Arrays.asList(buy, sell), saved.subList(0, 2));
        // Cells are filled left to right on row 0: buy at column 0, sell at column 1, and the
        // placeholder after them at column 2.
        assertEquals(Arrays.asList(0, 0, 0, 1), Arrays.asList(buy.getRow(), buy.getColumn(), sell.getRow(), sell.getColumn()));
        ConfigurableButtonForGridLayout placeholder = (ConfigurableButtonForGridLayout) saved.get(2);
        assertTrue(placeholder.isPlaceholder());
        assertEquals(2, placeholder.getColumn());
        panel.destroy();
    }

    @Test
    void theCellAndTheHeaderButtonSizesAreStoredEachUnderItsOwnSetting() throws Exception {
        ButtonGroupSettings settings = new ButtonGroupSettings();
        // The cell size is set before loading, and only the header view's size is changed, to show
        // that each is stored separately.
        settings.setButtonSize(new Dimension(60, 30));
        ButtonGroupConfigPanel panel = new ButtonGroupConfigPanel(settings);
        panel.reload();

        find(panel, HeaderPanelView.class, null).setButtonSize(new Dimension(120, 40));
        panel.apply(true);

        // The 60 by 30 cell size survives apply unchanged, while the header size becomes 120 by
        // 40.
        assertEquals(new Dimension(60, 30), settings.getButtonSize());
        assertEquals(new Dimension(120, 40), settings.getHeaderButtonSize());
        panel.destroy();
    }
}
