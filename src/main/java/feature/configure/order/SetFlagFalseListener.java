/*
 * Action handler that sets the owning panel's flag to false through the static
 * OrderDefaultPanel.setFlag, on each action event.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetFlagFalseListener implements ActionListener 
{ OrderDefaultPanel owner ;

    SetFlagFalseListener(OrderDefaultPanel perspectiveRoot) {
        this.owner = perspectiveRoot;
    }
    
    @Override
	public void actionPerformed(ActionEvent e) {
    	OrderDefaultPanel.setFlag(
            this.owner, false);
    }
}
