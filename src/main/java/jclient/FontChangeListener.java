/*
 * A callback whose one method takes the new font; FontManager wraps it in an adapter so it can be
 * found again for removal.
 */
package jclient;

import java.awt.Font;

public interface FontChangeListener {
    void onFontChanged(Font newFont);
}
