/*
 * Each setter writes to the content and then fires a change key so that listeners re-read it;
 * update re-fires the mode and highlight keys before the parent's update.
 */
package ia.termstruct;

import veldaren.wintab.ChangeKey;

/** The model of a term structure chart: its content, domain mode, highlighting and axis labels. */
public class TermStructureModel<T extends TermStructureContent<T>> extends ContentModel<T> {

	public static final ChangeKey HIGHLIGHT_EXPIRY_CHANGED = new ChangeKey() {
		@Override
		public String toString() {
			return "HIGHLIGHT_EXPIRY_CHANGED";
		}
	};

	public TermStructureModel( T content) {
		super( content);
	}

	public void setDomainMode( TermStructureDomainMode mode) {
		getContent().setDomainMode( mode);
		fire( mode);
	}

	public void setHighlightExpiry( boolean highlight) {
		getContent().setHighlightExpiry( highlight);
		fire( HIGHLIGHT_EXPIRY_CHANGED);
	}

	/** New expiries to label the domain axis with */
	public void setLabels( LabelSource labels) {
		fire( labels);
	}

	@Override
	void update() {
		fire( getContent().getDomainMode());
		fire( HIGHLIGHT_EXPIRY_CHANGED);
		super.update();
	}
}
