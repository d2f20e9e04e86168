/*
 * Lets a display entry report the selector type that decides whether it is shown.
 */
package feature.selector;

/**
 * An entry of a display settings list that the feature selector may include or exclude.
 */
public interface SelectorItem {

    SelectorType getType();
}
