/*
 * Hotkey action that switches market rows of the active window's table between frozen and regular
 * display. The table is found from the active window of currentSession(), and only a CustomTable
 * is handled; any other table is skipped without output. Each eligible row's record is either
 * handed to the frozen simulator or given a ValueFormatter keyed by its symbol, and one line is
 * printed per switched row.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Arrays;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.CustomTable;
import jclient.MarketData;
import jclient.MarketRowData;
import jclient.SymbolUtils;

import jtable.basic.BasicTable;

import jutils.AppUtils;

class SimulationMgrClosure157 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure157( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverOq = PrivateHotkeyAction.fastForwrd();
        // "f" and "ff" both switch to frozen, but under fastForwrd() only "f" does. Any other text
        // switches to regular.
        boolean frozenSwitch = (readParams().equalsIgnoreCase("f")) || ((!isOverOq) && (readParams().equalsIgnoreCase("ff")));

        // a two-character param limits the switch to the selected rows
        boolean expDateEqual = isOverOq ? readParams().length() != 0 : readParams().length() == 2;
        // The table, selection and settings all come from currentSession(), not from the session
        // argument.
        ClientSession cs = currentSession();
        BasicTable bt = cs.windows().find(cs.selection().activeWindow()).table();

        // Read once before the loop, so every row in this pass uses the same setting.
        boolean isShowFrozen = cs.settings().showFrozen();
        if ((bt instanceof CustomTable)) {
            console().println("Switching to " + (isOverOq ? "" : frozenSwitch ? "frozen" : "regular"));
            CustomTable customTable = (CustomTable)bt;
            // selRows is consulted only when the switch is limited. Under fastForwrd() any
            // non-empty param sets that limit.
            int[] selRows = customTable.getSelectedRows();
            for (int i = 0; i < customTable.getRowCount(); i++) {
                // Rows are read from the table's page by index i, and the same i is what is
                // searched for in selRows.
                BaseRow row = customTable.page().row(i);
                // Under fastForwrd() the loop stops at row 0, so no row is switched and only the
                // header line is printed.
                if (isOverOq)
                    break;
                if ((row instanceof MarketRowData))
                {
                    boolean isNullRecord = MarketData.isNull(row.record());
                    // binarySearch needs selRows in ascending order. Unselected rows are skipped
                    // only when the switch is limited.
                    if ((!isNullRecord) && ((!expDateEqual) || (Arrays.binarySearch(selRows, i) >= 0)))
                    {
                        MarketData rec = row.record();

                        // Records go to the frozen simulator when frozen display is on or when
                        // they are derived. Otherwise a record with a symbol gets a formatter
                        // instead.
                        if ((isShowFrozen) || (rec.isDerived())) {
                            cs.simulation().frozenSimulator().setFrozen(rec, frozenSwitch);
                        } else {
                            String symbol = SymbolUtils.symbolOf(rec);

                            if (AppUtils.isNotEmpty(symbol))
                            {
                                // The formatter gets this action and the flag, and the frozen
                                // simulator is not called for this record.
                                rec.details().setFormatter(symbol, new ValueFormatter(this, frozenSwitch));
                            }
                            else {
                                cs.simulation().frozenSimulator().setFrozen(rec, frozenSwitch);
                            }
                        }

                        // The message reports the flag whichever branch ran, reading the record's
                        // description through row.record() again.
                        console().println(row.record().description() + " switched to " + (frozenSwitch ? "frozen" : "regular"));
                    }
                }
            }
        }
    }

    /**
     * Static accessor that returns currentSession() to callers without an instance.
     */
    static ClientSession getCurrentSession() {
        return currentSession();
    }
}
