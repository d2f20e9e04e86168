/*
 * Only hands the style to TabLayoutState; DEFAULT_STYLE names TabStyle.DEFAULT for callers.
 */
package veldaren;

/**
 * The default painted tab UI.
 */
public class GraphicTabPaneUI extends TabLayoutState {
    public static final TabStyle DEFAULT_STYLE = TabStyle.DEFAULT;

    public GraphicTabPaneUI(TabStyle style) {
        super(style);
    }
}
