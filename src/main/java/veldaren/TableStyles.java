/*
 * Names the ComponentStyle constants used for tables: STANDARD as the default and COMPACT as the
 * compact look.
 */
package veldaren;

/**
 * The looks of the data tables.
 */
public final class TableStyles {
    public static final ComponentStyle DEFAULT_STYLE = ComponentStyle.STANDARD;
    public static final ComponentStyle COMPACT_STYLE = ComponentStyle.COMPACT;

    private TableStyles() {
    }
}
