/*
 * Button handler that asks the order-config controller to apply its changes for the owning panel,
 * first marking the controller state as pending.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyChangesListener implements ActionListener 
{ OrderDefaultPanel owner ;
    
    ApplyChangesListener(OrderDefaultPanel perspectiveRoot) {
        this.owner = perspectiveRoot;
    }
    
    @Override
	public void actionPerformed(ActionEvent e) {
        // A blocked owner returns early, so neither the pending flag nor the apply happens.
        if (OrderDefaultPanel.isApplyBlocked(this.owner)) return;
    	OrderDefaultPanel.session().orderConfig()
        	.controller().state().setPending(true);
        OrderDefaultPanel.session().orderConfig()
            .controller().editor().applyChanges();
    }

}
