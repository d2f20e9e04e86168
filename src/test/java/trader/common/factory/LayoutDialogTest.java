/*
 * Opens LayoutDialog from a table header's custom menu and checks what it does to the table's
 * columns. On a plain CustomTable with three columns, one is removed and another moved up, and
 * Cancel must then discard later changes. On a QuoteMatrixPanel page, the bid column is removed.
 * Helpers search component trees recursively for buttons and lists, and find the showing dialog
 * among all windows. Each test runs its whole body on the event thread through invokeAndWait.
 */
package trader.common.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import jclient.CustomTable;
import jclient.Page;

import jcolumn.Column;
import jcolumn.Layout;

import trader.common.tag.TagConstants;
import trader.qx.QuoteMatrixColumn;
import trader.qx.QuoteMatrixLayout;
import trader.qx.QuoteMatrixPanel;

class LayoutDialogTest {

    /**
     * Depth-first collection in component order, which the tests rely on when they take list 0 as
     * available and list 1 as shown. A component that matches is not searched further inside. The
     * list passed in is filled and returned.
     */
    private static <T extends Component> List<T> all(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                all((Container) c, type, found);
            }
        }
        return found;
    }

    /**
     * Clicks the first button whose text matches exactly. If none matches, it throws an
     * AssertionError rather than doing nothing.
     */
    private static void click(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class, new ArrayList<>())) {
            if (text.equals(button.getText())) {
                button.doClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static LayoutDialog openFromHeaderMenu(CustomTable table) {
        return openFromHeaderMenu(table, "Layout...");
    }

    /**
     * Clicks the menu item, then returns the first LayoutDialog that is showing among all windows.
     */
    private static LayoutDialog openFromHeaderMenu(CustomTable table, String item) {
        click(table.customMenu(), item);
        for (Window window : Window.getWindows()) {
            if (window instanceof LayoutDialog && window.isShowing()) {
                return (LayoutDialog) window;
            }
        }
        throw new AssertionError("no layout dialog");
    }

    /**
     * Builds a Column through an empty anonymous subclass, with the given id and header.
     */
    private static Column column(int id, String header) {
        Column column = new Column(id, 0) {
        };
        column.setHeader(header);
        return column;
    }

    @Test
    void headerMenuLayoutHidesAndReordersTheTablesColumns() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            Page page = new Page("Quotes");
            CustomTable table = new CustomTable(page);
            Layout layout = page.getLayout();
            layout.getColumns().addColumn(column(35, "Rank"));
            layout.getColumns().addColumn(column(36, "Symbol"));
            layout.getColumns().addColumn(column(37, "% Change"));
            // The table's count is checked only after fireChanged announces the three added
            // columns.
            layout.fireChanged();
            assertEquals(3, table.getColumnCount());

            LayoutDialog dialog = openFromHeaderMenu(table);
            List<JList> lists = all(dialog.getContentPane(), JList.class, new ArrayList<>());
            JList<?> available = lists.get(0);
            JList<?> shown = lists.get(1);
            // Every column is shown, so the available list starts empty.
            assertEquals(0, available.getModel().getSize());
            // Removing Rank leaves Symbol and % Change. Index 1 is then % Change, and moving it up
            // puts it first.
            shown.setSelectedIndex(0);
            click(dialog, "< Remove");
            shown.setSelectedIndex(1);
            click(dialog, "Move Up");
            // the top one can't go further up
            click(dialog, "Move Up");
            click(dialog, "OK");
            // OK applies the changes and disposes the dialog.
            assertFalse(dialog.isDisplayable());

            assertEquals(2, table.getColumnCount());
            assertEquals("% Change", table.getColumnModel().getColumn(0).getHeaderValue());
            assertEquals("Symbol", table.getColumnModel().getColumn(1).getHeaderValue());

            dialog = openFromHeaderMenu(table);
            lists = all(dialog.getContentPane(), JList.class, new ArrayList<>());
            // The removed Rank, id 35, is now the one available column.
            assertEquals(1, lists.get(0).getModel().getSize());
            assertEquals(35, ((Column) lists.get(0).getModel().getElementAt(0)).getId());
            lists.get(0).setSelectedIndex(0);
            click(dialog, "Add >");
            // Rank is added and then canceled, so the table keeps its two columns.
            click(dialog, "Cancel");
            // Cancel leaves the layout as it was
            assertEquals(2, table.getColumnCount());
        });
    }

    @Test
    void quoteMatrixHeaderMenuCustomizesItsLayout() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            QuoteMatrixPanel panel = new QuoteMatrixPanel();
            QuoteMatrixLayout layout = new QuoteMatrixLayout();
            // One column is added for each kind from SYMBOL to LAST, four in all as the next check
            // expects.
            for (int kind = QuoteMatrixColumn.SYMBOL; kind <= QuoteMatrixColumn.LAST; kind++) {
                layout.getColumns().add(new QuoteMatrixColumn(kind));
            }
            panel.addPage("Quotes", layout);
            CustomTable table = (CustomTable) panel.activeTable();
            assertEquals(4, table.getColumnCount());

            LayoutDialog dialog = openFromHeaderMenu(table, TagConstants.CUSTOMIZE_LAYOUT.text());
            JList<?> shown = all(dialog.getContentPane(), JList.class, new ArrayList<>()).get(1);
            // The BID constant serves as the shown-list index, which matches the order in which
            // the kinds were added.
            shown.setSelectedIndex(QuoteMatrixColumn.BID);
            click(dialog, "< Remove");
            click(dialog, "OK");
            assertEquals(3, table.getColumnCount());
            // With bid removed, the ask column moves up to position 1.
            assertEquals(new QuoteMatrixColumn(QuoteMatrixColumn.ASK).getId(), ((Column) table.getColumnModel().getColumn(1).getIdentifier()).getId());
        });
    }
}
