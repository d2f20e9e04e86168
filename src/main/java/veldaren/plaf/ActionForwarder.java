/*
 * Turns every action event into a call to the target's performAction; nothing from the event
 * object itself is passed on.
 */
package veldaren.plaf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    final ActionTarget target;

    ActionForwarder(ActionTarget actionTarget) {
        this.target = actionTarget;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.target.performAction();
    }
}
