/*
 * Links one DateSelectionContent to the chart parts that draw it. The constructor registers this
 * model with the content, so the content's updateControllers reaches update, which fires REFRESH.
 * fire passes a change key to every listener, and the copy-on-write list lets listeners be added
 * or removed while a fire is running. destroy takes this model off the content.
 */
package ia.termstruct;

import com.ib.jolt.util.Destroyable;

import java.awt.Color;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ChangeListener;

/** Shows a content to the chart's parts and tells them of its changes. */
public class ContentModel<T extends DateSelectionContent> implements Destroyable {

	private final T content;
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

	public ContentModel( T content) {
		this.content = content;
		content.addController( this);
	}

	public T getContent() {
		return content;
	}

	public void addListener( ChangeListener listener) {
		listeners.add( listener);
	}

	public void removeListener( ChangeListener listener) {
		listeners.remove( listener);
	}

	public void fire( ChangeKey key) {
		for (ChangeListener listener: listeners)
			listener.onChange( key);
	}

	public boolean isDateSelected( Calendar day) {
		return content.isSelected( day);
	}

	/**
	 * Changes the content's shared style itself and then tells the listeners with the FILL_COLOR
	 * key.
	 */
	public void setFillColor( Color color) {
		content.getStyle().setFillColor( color);
		fire( StyleChange.FILL_COLOR);
	}

	/** The content was validated or copied */
	void update() {
		fire( ChangeKey.REFRESH);
	}

	@Override
	public void destroy() {
		content.removeController( this);
	}
}
