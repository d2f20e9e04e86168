/*
 * Hotkey action that simulates market data on the selected row of the focused page's table. It
 * pulls the bid to the bid/ask midpoint and records the last price as a tick. If the view isn't a
 * CustomTable, no row is selected or the row has no data, it only logs a prompt.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.CustomTable;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.RatingCell;
import jclient.record.TickRecorder;

import jtable.basic.BasicTable;

import jutils.AppUtils;

class SimulationMgrClosure145 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure145(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) {
    boolean validRow = false;
    final BasicTable view = getSession().getViewManager().getView(getSession().getFocus().getActivePage()).getTable();

    if (view instanceof CustomTable) {
      final CustomTable table = (CustomTable) view;
      final int rowIdx = table.getSelectedRow();

      if (rowIdx >= 0) {
        final BaseRow row = table.page().getRow(rowIdx);

        if ((row.getData() != null)) {
          getApplication().log("Simulate data on:" + row.getData().getSymbol());
          final MarketData data = row.getData();
          RatingCell quote = data.getQuote();

          if (AppUtils.isDefined(quote.getPrices().getBid()) && quote.canSimulate()) {
            // Sets the bid to the midpoint of bid and ask; for example, a bid of 10 and an ask of
            // 12 give a new bid of 11.
            quote.getPrices().setBid((quote.getPrices().getBid() + quote.getAsk()) / 2);
          }

          final TickRecorder recorder = quote.getRecorder();

          if (AppUtils.isValidNumber(quote.getPrices().getLast())) {
            // This is seconds since the epoch, and the recorded tick gets a window from 300
            // seconds before to 300 seconds after now.
            final long timeStamp = System.currentTimeMillis() / 1000;
            recorder.record(quote.getPrices().getLast(), 10, 10, timeStamp, timeStamp - 300, timeStamp + 300);
          }

          validRow = true;
        }
      }
    }

    if (!validRow) {
      getApplication().log("Please select valid ticker row on a page");
    }
  }

}
