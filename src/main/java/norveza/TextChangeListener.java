/*
 * Forwards every document edit, whether insert, remove or attribute change, to the view
 * controller's onTextChanged, so the controller treats all three kinds alike.
 */
package norveza;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener
{
	final ClickTraderView view;
    
	TextChangeListener(ClickTraderView clickTraderView)
	{
		view = clickTraderView;
	}
    
	@Override
	public void removeUpdate(DocumentEvent documentevent)
	{
		notifyChanged();
	}
    
	/**
	 * Shared by all three callbacks; the DocumentEvent itself is not read.
	 */
	private void notifyChanged()
	{
		ClickTraderView.getController(view).onTextChanged();
	}
    
	@Override
	public void insertUpdate(DocumentEvent documentevent)
	{
		notifyChanged();
	}
    
	@Override
	public void changedUpdate(DocumentEvent documentevent)
	{
		notifyChanged();
	}
}
