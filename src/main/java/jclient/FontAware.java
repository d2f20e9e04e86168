/*
 * A component's side of font changes; its single method receives the new font.
 */
package jclient;

import java.awt.Font;

/** Follows the program's font: told when it changes. */
public interface FontAware {
    void onFontChanged(Font font);
}
