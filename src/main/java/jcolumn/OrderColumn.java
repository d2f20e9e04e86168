/*
 * Base class for order-grid columns. Every constructor leads to the four-argument one, which wraps
 * a single attribute in a list and uses input level 0 when none is given.
 */
package jcolumn;

/**
 * A column of the order grid: it applies to orders of the attributes it was made for, at the
 * input level that the order entry shows it from.
 */
public abstract class OrderColumn extends Column {

	private final int m_inputLevel;

	protected OrderColumn(int width, ColumnConfig attribute) {
		this(0, width, new AttributeList(attribute));
	}

	protected OrderColumn(int inputLevel, int width, ColumnConfig attribute) {
		this(inputLevel, width, new AttributeList(attribute));
	}

	protected OrderColumn(int width, AttributeList attributes) {
		this(0, width, attributes);
	}

	protected OrderColumn(int inputLevel, int width, AttributeList attributes) {
		// Id and field id are always 0 here, and the width is applied afterwards through setWidth.
		super(0, 0, attributes);
		m_inputLevel = inputLevel;
		setWidth(width);
	}

	public int getInputLevel() {
		return m_inputLevel;
	}
}
