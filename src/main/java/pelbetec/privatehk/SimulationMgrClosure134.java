/*
 * Hotkey action that dumps the column layout of the Quote Details tabs to the output, one line per
 * column with a group label and a width. perform finds the Quote Details tab group through the
 * session's tab constants, walks its tabs in order, and for each QuoteDetailsTab goes through its
 * ticker table's columns. columnGroupName turns each column's class into the printed label.
 * Nothing is modified, so repeated runs print the same lines while the layout is unchanged.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jcolumn.Column;
import jcolumn.TickerColumns;
import jcolumn.quotedetails.BidAskGroupColumn;
import jcolumn.quotedetails.EarningsGroupColumn;
import jcolumn.quotedetails.FundDetailsGroupColumn;
import jcolumn.quotedetails.HighLowGroupColumn;
import jcolumn.quotedetails.HistoricalHighLowGroupColumn;
import jcolumn.quotedetails.LastGroupColumn;
import jcolumn.quotedetails.ValuationGroupColumn;
import jcolumn.quotedetails.VolumeGroupColumn;

import trader.quotedetails.QuoteDetailsTab;
import trader.tab.TabConstants;
import trader.tab.TabEntry;
import trader.tab.TabGroup;
import trader.tab.TabKind;

/**
 * Prints the group name and width of every column in every Quote Details tab.
 */
class SimulationMgrClosure134 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure134(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean inverted = PrivateHotkeyAction.isInverted();
        TabConstants tabs = session().tabs();
        // Null when no Quote Details group exists, which is reported as "No QD frame found".
        TabGroup group = tabs.findGroup(QuoteDetailsTab.class, TabKind.QUOTE_DETAILS);
        if (!inverted) {
            if (group != null) {
                int index = 0;

                // tabCount is read again on every pass, so the loop bound follows the group's
                // current size.
                while (index < group.tabCount()) {
                    TabEntry tab = group.tabAt(index);
                    // Entries in the group that are not QuoteDetailsTab are skipped.
                    if (tab instanceof QuoteDetailsTab) {
                        TickerColumns columns = ((QuoteDetailsTab) tab).table().columns();
                        // Columns print in table order, e.g. a LastGroupColumn of width 80 prints
                        // "headerText=Last, width=80".
                        for (int columnIndex = 0; columnIndex < columns.size(); ++columnIndex) {
                            Column column = columns.get(columnIndex);
                            String headerText = this.columnGroupName(column);
                            int width = column.width();
                            this.output().println("headerText=" + headerText + ", width=" + width);
                        }
                    }

                    ++index;
                }

                return;
            }

            // Printed only when no group exists; a group with no QuoteDetailsTab entries prints
            // nothing at all.
            this.output().println("No QD frame found");
        }
    }

    /**
     * Maps a column's class to its header label, checked in this order with the first match
     * winning; a column of none of these classes gives "undefined".
     */
    private String columnGroupName(Column column) {
        boolean normal = PrivateHotkeyAction.isNormal();
        // Each class is tested only after the previous label was not returned, so a column that is
        // an instance of several of these classes gets the earliest label in the chain.
        boolean matches = column instanceof ValuationGroupColumn;
        if (normal) {
            if (matches) {
                return "Valuation";
            }

            matches = column instanceof LastGroupColumn;
        }

        if (normal) {
            if (matches) {
                return "Last";
            }

            matches = column instanceof BidAskGroupColumn;
        }

        if (normal) {
            if (matches) {
                // BidAskGroupColumn is labelled "NBBO" rather than after its class name.
                return "NBBO";
            }

            matches = column instanceof HighLowGroupColumn;
        }

        if (normal) {
            if (matches) {
                return "Hi/Lo";
            }

            // A column that is both a HighLowGroupColumn and a HistoricalHighLowGroupColumn would
            // be labelled "Hi/Lo", because that test comes first.
            matches = column instanceof HistoricalHighLowGroupColumn;
        }

        if (normal) {
            if (matches) {
                return "52 Hi/Lo";
            }

            matches = column instanceof VolumeGroupColumn;
        }

        if (normal) {
            if (matches) {
                return "Volume";
            }

            matches = column instanceof EarningsGroupColumn;
        }

        if (normal) {
            if (matches) {
                return "Earnings";
            }

            matches = column instanceof FundDetailsGroupColumn;
        }

        // FundDetailsGroupColumn is the last test, so its result alone chooses between "Fund
        // Details" and "undefined".
        return matches ? "Fund Details" : "undefined";
    }
}
