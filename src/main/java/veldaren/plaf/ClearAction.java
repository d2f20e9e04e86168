/*
 * Layout customization action that clears the application's desktop layout when performed; the
 * column tag goes only to the superclass constructor.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

final class ClearAction extends LayoutCustomizeAction {
    ClearAction(ColumnTag columnTag) {
        super(columnTag);
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        getApplication().getDesktopLayout().clear();
    }
}
