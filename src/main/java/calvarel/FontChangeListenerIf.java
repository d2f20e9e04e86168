/*
 * A single-method callback that receives the new Font.
 */
package calvarel;

import java.awt.Font;

/** Told when the risk tools' font changes. */
public interface FontChangeListenerIf
{
    void onFontChanged(Font font);
}
