package scanner.sidecar.gradient;

/**
 * How the side-car scanner colours its cells by value.
 */
public enum GradientConfiguration$Type {
	NONE, LINEAR, QUANTILE
}
