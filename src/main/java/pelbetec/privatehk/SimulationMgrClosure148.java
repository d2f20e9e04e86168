/*
 * Hotkey action that starts depth recording for the selected market data rows of a CustomTable. It
 * requires a permitted session and parses the hotkey description as period;data_type. It then
 * passes the ids of the selected valid rows, with the parsed period and quote type, to the
 * session's depth recorder. Invalid input logs usage and records nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jclient.CustomTable;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.MarketRowData;

import rallero.TopQuote;

import jutils.AppUtils;

/**
 * 
 * <ul>
 * <li>input parameters: period;data_type</li>
 * <li>period: In milliseconds, it means how long you want to keep recording md ticks</li>
 * <li>data_type: The data type you want to record. Use 1 for bid_price, and 2 for bid_size</li>
 * <li>Use :: like this => 50000;1</li>
 * </ul>
 */
class SimulationMgrClosure148 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure148(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) {
    boolean correctInput = session.getPermissions().isPermitted();

    if (!correctInput) {
      AppUtils.warn("user not permissied");

      return;

    } else {
      // Past the permission check, the action proceeds only when invoked on a CustomTable;
      // otherwise it does nothing.
      correctInput = comp instanceof CustomTable;
    }

    if (correctInput) {
      // Every path that reaches startRecording overwrites period and sets quote, so these defaults
      // never reach the recorder.
      long period = Long.MAX_VALUE;
      TopQuote quote = null;
      String hkDescription = getDescription();

      // empty input falls back to the default period and data type
      if (AppUtils.isEmpty(hkDescription)) {
        hkDescription = "30000;1";
      }

      boolean invalidInput = false;
      final int indexOfSeparator = hkDescription.indexOf(";");

      if (indexOfSeparator == -1) {
        invalidInput = true;
      } else {
        // For "50000;1" this gives a period of 50000 ms and quote BID_ASK, and "50000;2" selects
        // LAST. Any other second value, a missing one or a non-numeric period marks the input
        // invalid.
        final String[] parameters = hkDescription.split(";");

        try {
          period = Long.parseLong(parameters[0]);
        } catch (final Exception ex) {
          invalidInput = true;
        }

        if (parameters.length < 2) {
          invalidInput = true;
        } else if (AppUtils.areEqual("1", parameters[1])) {
          quote = TopQuote.BID_ASK;
        } else if (AppUtils.areEqual("2", parameters[1])) {
          quote = TopQuote.LAST;
        } else {
          invalidInput = true;
        }
      }

      if (invalidInput) {
        getApplication().log("Please use: period;data_type");
        getApplication().log("period: In milliseconds, it means how long you want to keep recording md ticks");
        getApplication().log("data_type: The data type you want to record. Use 1 for bid_price, and 2 for bid_size");
        return;
      }

      final CustomTable table = (CustomTable) comp;
      final int[] selectedRows = table.getSelectedRows();
      final List<Integer> depthIds = new ArrayList<Integer>();

      // The loop walks all rows and keeps one only if it is MarketRowData with valid data and a
      // quote, and its index is in selectedRows.
      for (int rowIdx = 0; rowIdx < table.getRowCount(); rowIdx++) {
        final BaseRow row = table.page().getRow(rowIdx);

        if (row instanceof MarketRowData && !MarketData.isInvalid(row.getData())) {

          if (row.getData().getQuote() != null) {
            // binarySearch relies on selectedRows being sorted ascending.
            if (Arrays.binarySearch(selectedRows, rowIdx) >= 0) {
              final MarketData data = row.getData();

              depthIds.add(data.getId());
              // period / 1000 logs whole seconds; for example, 30000 logs 30.
              getApplication().log(String.format("start recording market data ticks for %s %s during %d seconds", data.getName(), quote.toString(), period / 1000));
            }
          }
        }
      }

      getSession().getDepthRecorder().startRecording(depthIds, period, quote);
    }
  }

}
