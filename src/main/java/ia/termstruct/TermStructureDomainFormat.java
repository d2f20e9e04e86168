/*
 * Reads the axis's domain mode and label source on every call, so a change shows at the next
 * repaint; a long goes through the double path, and parsing is not supported.
 */
package ia.termstruct;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;

/** Formats a domain value of the term structure axis the way the axis's mode shows it: days, expiry date or index. */
class TermStructureDomainFormat extends NumberFormat {

	private final TermStructureAxis axis;

	TermStructureDomainFormat( TermStructureAxis axis) {
		this.axis = axis;
	}

	@Override
	public StringBuffer format( double number, StringBuffer toAppendTo, FieldPosition pos) {
		TermStructureDomainMode mode = TermStructureAxis.getDomainModeHolder( axis).get();
		LabelSource labels = TermStructureAxis.getLabelSource( axis);
		// Rounds the tick, so 2.9999 lands on index or value 3.
		long value = Math.round( number);
		// In INDEX mode a tick from 0 to size minus 1 shows that label; a tick outside that range
		// prints as the number.
		if (labels != null && mode == TermStructureDomainMode.INDEX && value >= 0 && value < labels.size())
			return toAppendTo.append( labels.getLabels().get( (int)value));
		// In DATES mode a tick shows a label only when it exactly equals an expiry's value; DAYS
		// mode, and a tick with no match, print the rounded number.
		if (labels != null && mode == TermStructureDomainMode.DATES) {
			List<Long> values = labels.getValues();
			for (int i = 0; i < values.size(); ++i)
				if (values.get( i) == value)
					return toAppendTo.append( labels.getLabels().get( i));
		}
		return toAppendTo.append( value);
	}

	@Override
	public StringBuffer format( long number, StringBuffer toAppendTo, FieldPosition pos) {
		return format( (double)number, toAppendTo, pos);
	}

	@Override
	public Number parse( String source, ParsePosition parsePosition) {
		throw new UnsupportedOperationException();
	}
}
