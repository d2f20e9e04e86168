/*
 * Hotkey action that writes fund data parsed from the parameter into the rating cell of the
 * selected row's display record and refreshes that cell. The row comes from the session's
 * selection. The cell is found on the display record by the ticker column's cell key for that row.
 * Under fastForwrdNego() the cell is set and refreshed only when the row, its record and the cell
 * are all present, and each missing piece prints its own message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import jcolumn.Column;
import jcolumn.TickerColumn;

import pelbetec.HotkeyException;

import feature.altavista.FundData;

class SimulationMgrClosure16 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure16( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
        throws HotkeyException
    {
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();
        BaseRow row = session.selection().selectedRow();
        try {
            // Under fastForwrdNego() a missing row or record skips straight to the "EC or row is
            // null" message.
            if ((!isOverNego) || ((row != null) && (row.record() != null)))
            {
                MarketData ec = (!isOverNego) || (row != null) ? row.displayRecord() : MarketData.EMPTY;

                boolean validRow = Column.hasRecord(row);
                // The rating cell is read from the display record, keyed by the ticker cell key of
                // the selected row.
                RatingCell cvsCell = (isOverNego ? (validRow) && (!MarketData.isNull(ec)) : !validRow) ? ec.record().cell(TickerColumn.cellKey((Object) row)) : null;

                // A cell left null because the row has no record or the display record is null is
                // reported here instead of being written.
                if ((isOverNego) && (RatingCell.isNull(cvsCell))) {
                    console().println("Record is null");
                } else {
                    if (isOverNego) {
                        // Params are semicolon-separated KEY=value pairs, in the format of the
                        // example printed on failure.
                        cvsCell.setValue(FundData.parse(readParams()));
                    }
                    // refresh() runs after setValue, so the cell shows the newly parsed data.
                    cvsCell.refresh();
                    if (!isOverNego) {
                        console().println("Record is null");
                    }
                }
                // Under fastForwrdNego() the method ends here after either message, so "EC or row
                // is null" is printed only when the row or its record is missing.
                if (isOverNego) return;
            }
            console().println("EC or row is null");
        }
        catch (Exception e) {
            // Any exception, including a params parse error, prints only the expected format and
            // not the cause.
            console().println("Example: CLSS=Equity;AUM=214775.078745;AALT=0.0540;");
        }
    }
}
