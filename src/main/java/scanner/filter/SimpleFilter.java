/*
 * A filter kind that dispatches to the SimpleFilter overload of a visitor.
 */
package scanner.filter;

/**
 * A filter made of plain fields, each sent under its own key.
 */
public class SimpleFilter extends AbstractFilter {

	private static final long serialVersionUID = 1L;

	@Override
	public void accept(FilterVisitor visitor) {
		visitor.visit(this);
	}

	/** Called once the scan parameters are narrowed: fields learn their filter. */
	public void initialize() {
		// Drops null entries from the field list of the current scan parameter response; all
		// non-null fields stay.
		getFields(getScanParameterResponse()).removeIf(field -> field == null);
	}
}
