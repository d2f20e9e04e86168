/*
 * Tracks whether the value field was edited during one focus visit: focusGained stores the field's
 * value in the view, and focusLost compares the stored value with the field's current one.
 */
package norveza;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusValueListener implements FocusListener
{
	final ClickTraderView view;
    
	FocusValueListener(ClickTraderView clickTraderView)
	{
		view = clickTraderView;
	}
    
	@Override
    public void focusLost(FocusEvent focusevent)
	{
		boolean flag = ClickTraderView.isReady();
		Object origVal = ClickTraderView.getSavedValue(view);
		// When ready, a null saved value or an unchanged value returns early and leaves the
		// listener attached; a changed value marks the view as changed.
		if (flag)
		{
			if (origVal == null)
				return;
			origVal = ClickTraderView.getSavedValue(view);
		}
		boolean flag1 = origVal.equals(ClickTraderView.getValueField(view).getValue());
		if (flag)
			if (flag1)
				return;
			else
				ClickTraderView.setValueChanged(view, true);
		// Reaching this line detaches the listener, so later focus changes of the field are no
		// longer tracked.
		ClickTraderView.getValueField(view).removeFocusListener(this);
	}
    
	@Override
    public void focusGained(FocusEvent focusevent)
	{
		ClickTraderView.setSavedValue(view, ClickTraderView.getValueField(view).getValue());
	}
}
