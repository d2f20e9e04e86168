/*
 * Stacks the markets title above the search panel, five pixels apart, to form the dialog's side
 * column.
 */
package veldaren;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import trader.common.tag.ColumnTag;

/** The market data choice dialog's side column: the markets of the records, under a title. */
class SidePanel extends JPanel {
    private static final ColumnTag TITLE = new ColumnTag("MD_CHOICE_MARKETS", "Markets");

    SidePanel(SearchPanel searchPanel, Object unused) {
        super(new BorderLayout(0, 5));
        // An empty border of 20 pixels on top and right keeps the column off the dialog's top edge
        // and away from the content on its right.
        setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 20));
        add(new JLabel(TITLE.getText()), BorderLayout.NORTH);
        add(searchPanel, BorderLayout.CENTER);
    }
}
