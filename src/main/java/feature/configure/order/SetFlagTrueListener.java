/*
 * Action handler that passes true and its owning panel to the static OrderDefaultPanel.setFlag, on
 * each action event regardless of source.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the owner's flag to true.
 */
class SetFlagTrueListener implements ActionListener 
{ OrderDefaultPanel owner ;

    SetFlagTrueListener(OrderDefaultPanel perspectiveRoot) {
        this.owner = perspectiveRoot;
    }
    
    public void actionPerformed(ActionEvent e) 
    {   OrderDefaultPanel.setFlag(this.owner, true);
    }
}
