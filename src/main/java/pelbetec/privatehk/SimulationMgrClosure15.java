/*
 * Hotkey action that parses the hotkey description as an event record, applies it to the quote
 * cell of the active row and fires an update on that cell. A missing row or quote is logged, and
 * any exception logs an example of the description format.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.recognia.EventRecordParser;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.RatingCell;

import jcolumn.Column;
import jcolumn.TickerColumn;

import pelbetec.HotkeyException;

class SimulationMgrClosure15 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure15(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) throws HotkeyException {
    try {
      BaseRow row = session.getFocus().getActiveRow();

      if (row == null || row.getData() == null) {
        getApplication().log("EC or row is null");

        return;
      }

      MarketData data = row == null ? MarketData.EMPTY : row.getRowData();
      RatingCell quote = null;

      if (Column.isValidRow(row) && !MarketData.isEmpty(data)) {
        // The cell is found by the row's ticker column key, and the result is checked with
        // RatingCell.isNull below, so a lookup miss is logged instead of applied.
        quote = data.getCells().find(TickerColumn.getKey((Object) row));

      }

      if (!RatingCell.isNull(quote)) {
        quote.applyRecord(EventRecordParser.parse(getDescription()));
        quote.fireUpdate();

      } else {
        getApplication().log("Record is null");
      }

    } catch (final Exception ex) {
      getApplication().log("Example: EC=C;ED=2016-12-15;EI=1010;EQ=3.2;ET=L;EH=I;");
    }

  }

}
