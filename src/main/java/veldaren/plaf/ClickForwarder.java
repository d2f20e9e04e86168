/*
 * Mouse listener that passes each click to a click handler, together with the fixed target
 * component it was built with.
 */
package veldaren.plaf;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import veldaren.ClickTarget;
import trader.common.ClickHandler;

class ClickForwarder extends MouseAdapter {
    final ClickHandler handler;
    final ClickTarget component;
    final ClickSupport owner;

    ClickForwarder(ClickSupport clickSupport, ClickHandler clickHandler, ClickTarget clickTarget) {
        this.owner = clickSupport;
        this.handler = clickHandler;
        this.component = clickTarget;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // Only the event's x and y reach the handler; modifiers, button and click count are
        // dropped.
        this.handler.handleClick(this.component, mouseEvent.getX(), mouseEvent.getY());
    }
}
