/*
 * Layout customization action that disposes of the window it was built with when performed; the
 * column tag is handed to the superclass.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

class CloseWindowAction extends LayoutCustomizeAction {
    final JtsWindow window;

    CloseWindowAction(JtsWindow jtsWindow, ColumnTag columnTag) {
        super(columnTag);
        this.window = jtsWindow;
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        this.window.dispose();
    }
}
