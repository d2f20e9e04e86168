package ia.termstruct;

import com.ib.jolt.util.Destroyable;

import feature.volatilitylab.ui.ColorLegend;

import java.awt.Color;
import java.util.Calendar;

import veldaren.wintab.ChangeKey;
import veldaren.wintab.ChangeListener;

/**
 * Simple color square for the line/fill color
 *
 */
public class TermStructureLegend
	extends ColorLegend
	implements Destroyable, ChangeListener
{

	/** The content to get the color from */
	private final ContentModel<?> content;


	public TermStructureLegend( ContentModel<?> content) {
		// The legend model is read once at construction; the color is read from the content's
		// style on every call.
		super( content.getContent().getLegendModel() );
		this.content = content;
		content.addListener( this);
	}

	@Override
	public void destroy() {
		content.removeListener( this);
	}

	/** Color solid/fill color */
	@Override
	public Color getColor() {
		return content.getContent().getStyle().getFillColor();
	}

	@Override
	protected boolean isSelected( Calendar selDate) {
		return content.isDateSelected( selDate);
	}

	/** Refreshes on style changes */
	@Override
	public void onChange( ChangeKey sender) {
		// Only style changes repaint; the listener stays registered until destroy is called.
		if (sender instanceof StyleChange)
			refresh();
	}
}
