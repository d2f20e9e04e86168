/*
 * Loads a tab layout into the session from a path read via readFileContents(). Outside dry run an
 * empty path falls back to the predefined_tabs_path ini value, and the chosen path is logged.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import belvalio.IniFile;

import jutils.AppUtils;

class ExecutePredefinedTabsHotkey extends PrivateHotkeyAction {
  ExecutePredefinedTabsHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    String fName = readFileContents();
    boolean dryRun = PrivateHotkeyAction.isDryRun();
    boolean empty = AppUtils.isEmpty(fName);
    if (!dryRun) {
      if (empty)
        fName = IniFile.getValue("predefined_tabs_path");
      AppUtils.logFormat("Executing %s File=%s", new Object[] {getName(), fName});
      if (dryRun) return;
      empty = AppUtils.isEmpty(fName);
    }
    // In dry run the check uses the text as read, so no ini fallback is tried.
    if (empty) return;
    SimulationManager.loadLayoutFor(session, fName);
  }
}
