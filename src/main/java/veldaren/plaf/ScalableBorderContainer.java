package veldaren.plaf;

/**
 * Marks a container whose titled borders follow the font size of their components.
 */
public interface ScalableBorderContainer {
}
