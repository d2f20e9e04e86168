/*
 * Holds one mutable colouring mode, NONE until setType stores another; getType returns whatever
 * was stored last, null included.
 */
package scanner.sidecar.gradient;

/**
 * How the scanner colours cells by their value; none until it is set.
 */
public class GradientConfiguration {

	private Type m_type = Type.NONE;

	public Type getType() {
		return m_type;
	}

	public void setType(Type type) {
		m_type = type;
	}

	/**
	 * How the side-car scanner colours its cells by value.
	 */
	public enum Type {
		NONE, LINEAR, QUANTILE
	}
}
