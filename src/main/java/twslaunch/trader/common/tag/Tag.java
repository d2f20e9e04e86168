/*
 * Holds only the key; the text is fetched anew from ji18n.Language on every getText or toString
 * call.
 */
package twslaunch.trader.common.tag;

import ji18n.Language;

/** A key of a translated text. */
public class Tag {
    private final String m_key;

    public Tag(String key) {
        m_key = key;
    }

    public String getKey() {
        return m_key;
    }

    public String getText() {
        return Language.get(m_key);
    }

    @Override
    public String toString() {
        return getText();
    }
}
