/*
 * Hotkey action that replays a text file of messages into the session. The hotkey description
 * holds the file path, and each line is passed to processMessage in file order. An empty
 * description only logs usage hints.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import jutils.AppUtils;

class SimulationMgrClosure146 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure146(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) throws HotkeyException {
    String fileName;

    if (AppUtils.isNotEmpty(fileName = getDescription())) {
      BufferedReader br = null;
      String sCurrentLine;

      try {
        br = new BufferedReader(new FileReader(fileName));

        while ((sCurrentLine = br.readLine()) != null) {
          // The shared lock is taken once per line, so other threads using it can run between two
          // lines of the replay.
          synchronized (AppUtils.getLock()) {
            session.processMessage(sCurrentLine);
          }
        }

      } catch (final Exception e) {
        // A read or processing error ends the replay at that line, and the finally block still
        // closes the reader.
        getApplication().log("Exception occured: " + e.getMessage());

      } finally {
        try {
          if (br != null) {
            br.close();
          }
        } catch (final IOException ex) {
          getApplication().log("Can't close file for reading");
        }
      }

    } else {
      getApplication().log("Enter full path to sec def responce file");
      getApplication().log("Usially it is attached to test TWIKI");
    }
  }

}
