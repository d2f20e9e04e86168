/*
 * Action handler that first gets confirmation through the owning panel's status-request prompt. It
 * then asks the panel's status service for status and disables the owner's status button when the
 * returned event holds no entries.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jalrotor.models.ResultCallback;

import jfix.StatusEvent;

import trader.common.tag.TagConstants;
import twslaunch.jutils.ArrayChecks;

class RequestStatusListener  implements ActionListener 
{ OrderDefaultPanel owner ;

    RequestStatusListener(OrderDefaultPanel perspectiveRoot) {
        this.owner = perspectiveRoot;
    }
    
    public void actionPerformed(ActionEvent ae) 
    {   OrderDefaultPanel.confirmAndRun(this.owner,
            TagConstants.CONFIRM_STATUS_REQUEST, (ResultCallback<Void>) this::requestStatus);
    }

    private void requestStatus(Void unused)
    {   OrderDefaultPanel.statusService()
            .requestStatus(this::disableIfEmpty);
    }
    
    /**
     * Null or empty entries disable the button. A non-empty result leaves the button's state
     * unchanged, so this code never re-enables it.
     */
    private void disableIfEmpty(StatusEvent e)
    {   if (ArrayChecks.isNullOrEmpty(e.entries())) {
            OrderDefaultPanel.statusButton(this.owner) .setEnabled(false);
        }
    }
}
