package veldaren.plaf;

/**
 * A button painted with flat sides: 0 rounds both ends, any other style flattens one or both.
 */
public interface EdgeStyled {
    int getEdgeStyle();
}
