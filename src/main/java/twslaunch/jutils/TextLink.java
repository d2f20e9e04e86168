/*
 * An immutable pair of a name key and a command string; toString gives the key itself,
 * untranslated.
 */
package twslaunch.jutils;

/** A named link inside a text: the key of its name and the action's command. */
public class TextLink {
    private final String m_nameKey;
    private final String m_command;

    public TextLink(String nameKey, String command) {
        m_nameKey = nameKey;
        m_command = command;
    }

    public String getNameKey() {
        return m_nameKey;
    }

    public String getCommand() {
        return m_command;
    }

    @Override
    public String toString() {
        return m_nameKey;
    }
}
