package veldaren;

/**
 * The gradient of a JtsSliderWithGradient track: from yellow or from red, to green.
 */
public enum JtsSliderWithGradient$Type {
    YELLOW_GREEN,
    RED_GREEN
}
