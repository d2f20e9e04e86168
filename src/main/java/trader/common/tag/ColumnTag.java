package trader.common.tag;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ColumnTag
{
    private static final String BUNDLE = "trader.common.tag.tags";
    private static ResourceBundle s_bundle;

    private final String m_key;
    private final String m_default;

    public ColumnTag(String key)
    {
        this(key, defaultText(key));
    }

    public ColumnTag(String key, String text)
    {
        m_key = key;
        m_default = text;
    }

    public static boolean isEmpty(ColumnTag tag)
    {
        return tag == null || tag.getText() == null || tag.getText().isEmpty();
    }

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

    private static synchronized ResourceBundle bundle()
    {
        if (s_bundle == null) {
            try {
                s_bundle = ResourceBundle.getBundle(BUNDLE);
            } catch (MissingResourceException e) {
                s_bundle = new java.util.ListResourceBundle() {
                    protected Object[][] getContents() { return new Object[0][]; }
                };
            }
        }
        return s_bundle;
    }

    public String getText()
    {
        ResourceBundle b = bundle();
        return b.containsKey(m_key) ? b.getString(m_key) : m_default;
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
    public String getMenuText() { return getText(); }
    public String getActionText() { return getText() + "..."; }
    public String key() { return m_key; }
    public String getKey() { return m_key; }

    public String getToolTip()
    {
        ResourceBundle b = bundle();
        String k = m_key + ".tooltip";
        return b.containsKey(k) ? b.getString(k) : getText();
    }

    public String format(Object... args)
    {
        String text = getText();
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
            texts[i] = tags[i] instanceof ColumnTag ? ((ColumnTag) tags[i]).getText() : String.valueOf(tags[i]);
        }
        return format(texts);
    }

    public JRadioButton createRadioButton()
    {
        JRadioButton button = new JRadioButton(getText());
        button.setActionCommand(m_key);
        return button;
    }

    public JLabel createLabel()
    {
        return new JLabel(getText());
    }

    public boolean equals(Object o)
    {
        return o instanceof ColumnTag && ((ColumnTag) o).m_key.equals(m_key);
    }

    public int hashCode() { return m_key.hashCode(); }

    public String toString() { return getText(); }
}
