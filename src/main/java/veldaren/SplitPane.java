/*
 * Names a split so that its divider position can be stored under that name.
 */
package veldaren;

/**
 * A split pane whose divider the window configuration keeps under the split's name.
 */
public interface SplitPane {
    String splitName();
}
