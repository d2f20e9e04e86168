/*
 * Turns mouse events on tabs into changes on a shared TabLayoutState, which holds the hover index,
 * a numeric state and the selection. In state 0, a press on a hovered, enabled tab selects it.
 * Otherwise a press moves state 1 to 2 and a matching release moves it back, each followed by
 * updateLayout. A popup-trigger release instead shows the popup menu and resets state to 0.
 * Exiting while isInside is false also resets it.
 */
package veldaren;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabbedPaneMouseHandler extends BasicTabbedPaneUI.MouseHandler {
    final TabLayoutState ui;

    public TabbedPaneMouseHandler(TabLayoutState ui) {
        // The base MouseHandler is an inner class of BasicTabbedPaneUI, so it must be built
        // through an enclosing instance, which makes TabLayoutState a BasicTabbedPaneUI.
        ui.super();
        this.ui = ui;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (ui.getState() == 0) {
            int hoverIndex = ui.getHoverIndex();
            if (hoverIndex != -1
                && ui.getTabbedPane().isEnabledAt(ui.getHoverIndex())) {
                // The flag is true when the hovered tab was already selected in the source, read
                // before the target's selection is changed below.
                ui.setSelectionChanged
                        (ui.getSelectionSource().getSelectedIndex()
                         == ui.getHoverIndex());
                ui.setMouseActive(false);
                ui.getSelectionTarget().setSelectedIndex
                    (ui.getHoverIndex());
                ui.selectTab(ui.getPendingIndex());
                return;
            }
        }
        if (ui.getState() != 1)
            return;
        ui.setState(2);
        ui.updateLayout();
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        ui.setMouseActive(true);
        if ((ui.getComponentUi() instanceof NewTabSelector)
            && ((NewTabSelector) ui.getSelectionUi()).isAddingNewTab())
            return;
        // The base handler's press handling is run on click.
        super.mousePressed(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        ui.setMouseActive(true);
        ui.updateHover(event.getX(), event.getY());
        if (ui.getHoverIndex() == -1)
            return;
        if (ui.isTrackingMouse() && event.isPopupTrigger()
            && !event.isConsumed()) {
            super.mousePressed(event);
            ui.setState(0);
            ui.popupMenu.show(ui.getInvoker(), event.getX(),
                              event.getY());
            return;
        }
        if (ui.getDragTarget() == null
            || ui.getHoverIndex() != ui.hoverIndexAt(event.getX(),
                                                     event.getY()))
            return;
        if (ui.getState() != 2)
            return;
        ui.setState(1);
        ui.updateLayout();
        if (ui.getTabSelector().isNewTabIndex(ui.getCurrentIndex())) {
            ((TabHost) ui.getTabUi())
                .fireTabEvent(event, ui.getHoverIndex());
        }
    }

    @Override
    public void mouseExited(MouseEvent event) {
        ui.setMouseActive(true);
        if (!ui.isInside()) {
            ui.setHoverIndex(-1);
            ui.updateLayout();
            ui.setState(0);
        }
    }
}
