/*
 * Wraps a language key as localized text, falling back to a default built from the key when the
 * language has no entry. Every display getter returns that same looked-up text, so the wording
 * follows the current language each time it is read. The key-based members (safeName, key,
 * nameComponent, equals, hashCode) stay the same across languages. Helpers build Swing labels,
 * radio buttons and pop-up menus from the text, and format either fills placeholders or appends
 * its arguments.
 */
package trader.common.tag;

import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

import ji18n.Language;

public class ColumnTag extends twslaunch.trader.common.tag.Tag
{
    /**
     * The key drives the text lookup, the tool-tip lookup and the tag's identity.
     */
    private final String m_key;
    private final String m_default;

    public ColumnTag(String key)
    {
        this(key, defaultText(key));
    }

    public ColumnTag(String key, String text)
    {
        super(key);
        m_key = key;
        m_default = text;
    }

    public static boolean isEmpty(ColumnTag tag)
    {
        return tag == null || tag.getText() == null || tag.getText().isEmpty();
    }

    /**
     * Lower-cases the key, splits it on underscores, capitalizes the first word and joins the
     * words with spaces. For example, "LAST_LIQUIDATE" becomes "last" and "liquidate", which gives
     * "Last liquidate". Empty pieces from doubled, leading or trailing underscores are skipped,
     * and an empty key yields an empty string.
     */
    private static String defaultText(String key)
    {
        StringBuilder sb = new StringBuilder();
        for (String word : key.toLowerCase(Locale.ROOT).split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(sb.length() == 0 ? Character.toUpperCase(word.charAt(0)) + word.substring(1) : word);
        }
        return sb.toString();
    }

    public String getText()
    {
        // The text is looked up on every call rather than cached, so a language change shows up at
        // the next read.
        String text = Language.find(m_key);
        return text != null ? text : m_default;
    }

    public String text() { return getText(); }
    public String getLabel() { return getText(); }
    public String label() { return getText(); }
    public String getName() { return getText(); }
    public String getDisplayName() { return getText(); }
    public String getValue() { return getText(); }
    public String getTag() { return getText(); }
    public String tagName() { return getText(); }
    public String caption() { return getText(); }
    public String displayText() { return getText(); }
    public String displayName() { return getText(); }
    public String safeName() { return m_key; }

    public veldaren.JtsPopupMenu createMenu()
    {
        return new veldaren.JtsPopupMenu(getText());
    }

    /** Names the component after this tag, as its label reads. */
    public void labelComponent(java.awt.Component component)
    {
        component.setName(getText());
    }

    /** Names a part of the labelled component: the tag's key, a dot and the part's name. */
    public void nameComponent(javax.swing.JComponent component, String name)
    {
        component.setName(m_key + "." + name);
    }
    public String getMenuText() { return getText(); }
    public String getActionText() { return getText() + "..."; }
    public String key() { return m_key; }
    public String getKey() { return m_key; }

    public String getToolTip()
    {
        // Looks up the key with "_TOOLTIP" appended, for example "TOOLBAR_TOOLTIP", and falls back
        // to the tag's text.
        String tip = Language.find(m_key + "_TOOLTIP");
        return tip != null ? tip : getText();
    }

    public String format(Object... args)
    {
        String text = getText();
        // Text that contains a brace goes through MessageFormat. Otherwise each argument is
        // appended after a space, so "Toolbar" with the arguments 3 and "x" gives "Toolbar 3 x".
        if (text.indexOf('{') >= 0) {
            return MessageFormat.format(text, args);
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public String formatTags(Object[] tags)
    {
        Object[] texts = new Object[tags.length];
        for (int i = 0; i < tags.length; i++) {
            // ColumnTags become their localized text and any other value goes through
            // String.valueOf, so a null entry becomes "null".
            texts[i] = tags[i] instanceof ColumnTag ? ((ColumnTag) tags[i]).getText() : String.valueOf(tags[i]);
        }
        return format(texts);
    }

    public JRadioButton createRadioButton()
    {
        JRadioButton button = new JRadioButton(getText());
        // The action command is the key, so listeners can tell buttons apart whatever the
        // language.
        button.setActionCommand(m_key);
        return button;
    }

    public JLabel createLabel()
    {
        return new JLabel(getText());
    }

    /**
     * Equality compares keys only, which matches hashCode. Two tags with the same key but
     * different default texts are therefore equal.
     */
    public boolean equals(Object o)
    {
        return o instanceof ColumnTag && ((ColumnTag) o).m_key.equals(m_key);
    }

    public int hashCode() { return m_key.hashCode(); }

    public String toString() { return getText(); }
}
