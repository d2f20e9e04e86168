/*
 * Hands confirmAndRun the refresh prompt tag and a callback. The callback reloads the owner with
 * the selection read when the confirmation arrives, not when the button was clicked.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jalrotor.models.ResultCallback;

import trader.common.tag.TagConstants;

/* Listen for action to reload the panel after
 * receiving user confirmation of action.
    */
class ConfirmRefreshListener implements ActionListener 
{     OrderDefaultPanel owner ;

    ConfirmRefreshListener(OrderDefaultPanel panel) {
        this.owner = panel;
    }
    
    @Override
	public void actionPerformed(ActionEvent theEvent) {
        OrderDefaultPanel.confirmAndRun(this.owner,
            TagConstants.CONFIRM_REFRESH, (ResultCallback<Void>) this::onConfirmed);
    }
    
    /**
     * Receives a Void result and ignores it. The cast at the call site fixes the method reference
     * to ResultCallback<Void>.
     */
    private void onConfirmed(Void unused) 
    {   this.owner.reload(
            OrderDefaultPanel.currentSelection(this.owner));
    }

}
