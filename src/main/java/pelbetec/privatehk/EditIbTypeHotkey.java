/*
 * Edits the ib types of the market data behind the contract table's selected row. The command
 * comes from readFileContents() in the form "+ name" to add or "- name" to remove, and bad input
 * gets a usage message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import jutils.AppUtils;

class EditIbTypeHotkey extends PrivateHotkeyAction {
  EditIbTypeHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    boolean testMode = PrivateHotkeyAction.isTestMode();
    BaseRow warBook = getContext().getContractTable().getSelectedRow();
    // In test mode a missing selected row yields null market data, leading to the "select an EC"
    // message.
    MarketData ec = testMode ? (warBook == null ? null : warBook.getMarketData()) : warBook.getMarketData();
    if (ec != null) {
      String line = readFileContents();
      if (testMode) {
        if (!AppUtils.hasText(line)) { getApplication().showMessage("Please type \"+ <ibtype>\" to insert or \"- <ibtype>\" to remove an ibtype"); return; }
        // Splitting on a single space turns "+ X" into ["+", "X"]; a doubled space, as in "+  X",
        // gives three tokens and fails the check.
        String[] tokens = line.split(" ");
        if (tokens.length != 2) { getApplication().showMessage("Please type \"+ <ibtype>\" to insert or \"- <ibtype>\" to remove an ibtype"); return; }
        if ("+".equals(tokens[0]))
          ec.getIbTypes().add(tokens[1]);
        else if ("-".equals(tokens[0]))
          ec.getIbTypes().remove(tokens[1]);
        else
          getApplication().showMessage("Please type \"+ <ibtype>\" to insert or \"- <ibtype>\" to remove an ibtype");
        // Returning here keeps the trailing usage and "select an EC" messages from also appearing
        // in test mode.
        return;
      }
      // Outside test mode the second token is always removed, whatever the first token is, and the
      // usage message follows.
      String[] tokens = line.split(" ");
      if (tokens.length != 0) {
        ec.getIbTypes().remove(tokens[1]);
        getApplication().showMessage("Please type \"+ <ibtype>\" to insert or \"- <ibtype>\" to remove an ibtype");
      }
      getApplication().showMessage("Please type \"+ <ibtype>\" to insert or \"- <ibtype>\" to remove an ibtype");
    }
    // Reached whenever the method falls through, including after the non-test branch above, which
    // does not return.
    getApplication().showMessage("Please select an EC");
  }
}
