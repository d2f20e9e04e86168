/*
 * Item listener for a flag control. Any selection change made while the owner is not updating
 * applies the order-config editor's changes and then clears the panel's dirty mark.
 */
package feature.configure.order;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * FlagChangeListener applies changes when the owner is not updating.
 */
class FlagChangeListener implements ItemListener 
{ OrderDefaultPanel owner ;
    
    FlagChangeListener( OrderDefaultPanel perspectiveRoot) 
    {   this.owner = perspectiveRoot;
    }
    
    public void itemStateChanged(ItemEvent theEvent) 
    {
    	if (!OrderDefaultPanel.isUpdating(this.owner)) {
            OrderDefaultPanel.session().orderConfig()
                .controller().editor().applyChanges();
            // Dirty is cleared only after applyChanges returns, so if it throws, the mark stays
            // set.
            OrderDefaultPanel.setDirty(this.owner, false);
    	}
    }
}
