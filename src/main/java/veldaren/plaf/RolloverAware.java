/*
 * Lets a blade menu's painting switch its rollover state and its font source.
 */
package veldaren.plaf;

import feature.font.FontAdapter;

/**
 * A blade menu delegate: its item shows rollover and its font follows a font adapter.
 */
public interface RolloverAware {
    void setRollover(boolean rollover);

    void setFontAdapter(FontAdapter adapter);
}
