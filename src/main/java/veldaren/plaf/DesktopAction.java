/*
 * Public layout customization action that opens the desktop feature it was given each time it is
 * performed; the column tag goes only to the superclass constructor.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;

import feature.desktop.DesktopFeature;
import trader.action.LayoutCustomizeAction;
import trader.common.tag.ColumnTag;

public class DesktopAction extends LayoutCustomizeAction {
    final DesktopFeature desktop;

    public DesktopAction(ColumnTag columnTag, DesktopFeature desktopFeature) {
        super(columnTag);
        this.desktop = desktopFeature;
    }

    @Override
    public void perform(ActionEvent actionEvent) {
        this.desktop.open();
    }
}
