/*
 * Four choices: no resizing, horizontal only, vertical only, or both directions.
 */
package feature.desktop;

/**
 * In which directions a frame on a desktop may be resized.
 */
public enum ResizeEnum {
    NONE,
    ALLOW_X,
    ALLOW_Y,
    ALLOW_BOTH
}
