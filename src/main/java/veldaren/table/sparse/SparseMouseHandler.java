/*
 * Stops a Ctrl- or Shift-click that is bound to a hotkey action from reaching the default Swing
 * table mouse handling, and selects the row under the pointer instead. The check runs only while
 * SparseTable.getMode() returns null. If the mode is set, or no hotkey action matches, the press
 * or release goes to BasicTableUI's handler unchanged.
 */
package veldaren.table.sparse;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTableUI;

import jclient.ClientSession;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyEvent;
import pelbetec.HotkeyMouseEvent;

class SparseMouseHandler extends BasicTableUI.MouseInputHandler {
    final SparseTableUI ui;

    SparseMouseHandler(SparseTableUI ui) {
      ui.super();
      this.ui = ui;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        final String geo = SparseTable.getMode();
        if (geo == null) {
            if (!shouldDispatch(e)) {
                return;
            }
        }
        super.mousePressed(e);
    }

  /**
   * Returns false if the click matches a hotkey; the row under the mouse is
   * then selected.
   */
  private boolean shouldDispatch(MouseEvent e) {
        final String geo = SparseTable.getMode();
        Point p = e.getPoint();
        int row = SparseTableUI.tableOf(ui).rowAtPoint(p);
        boolean grantDubious = e.isControlDown();
        boolean shiftDown = e.isShiftDown();
        if (geo != null) return grantDubious;
        // Plain clicks, with neither Ctrl nor Shift held, are never checked against hotkeys and
        // always pass through.
        if (!grantDubious && !shiftDown)
          return true;
      if (e.getSource() instanceof SparseTable) {

        // check whether a hotkey stroke is triggered
        SparseTable tt = (SparseTable) e.getSource();
        HotkeyMouseEvent m = SparseTableUI.hotkeyEventFor(ui, e, tt);
          if (m != null) {

            HotkeyAction action = ClientSession.getInstance().getHotkeyManager().findAction((HotkeyEvent) m);
            if (action != null) {
              // The hit row becomes the only selected row before the event is swallowed.
              tt.getSelectionModel().setSelectionInterval(row, row);
              return false;
            }
          }
        }
        return true;
      }

    @Override
    public void mouseReleased(MouseEvent e) {
        final String geo = SparseTable.getMode();
        if (geo == null) {
            if (!shouldDispatch(e)) {
                return;
            }
        }
        // Releases are filtered the same way as presses, so a hotkey click is swallowed on both.
        super.mouseReleased(e);
    }
}
