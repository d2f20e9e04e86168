package scanner.sidecar.gradient;

/**
 * How the scanner colours cells by their value; none until it is set.
 */
public class GradientConfiguration {

	private GradientConfiguration$Type m_type = GradientConfiguration$Type.NONE;

	public GradientConfiguration$Type getType() {
		return m_type;
	}

	public void setType(GradientConfiguration$Type type) {
		m_type = type;
	}
}
