/*
 * Names a help topic through a column tag and shows the topic's text in an information dialog.
 */
package trader.common;

import javax.swing.JOptionPane;

import trader.common.tag.ColumnTag;

public class HelpLauncher
{
    public static final HelpLauncher DEFAULT = new HelpLauncher("HELP");
    public static final HelpLauncher CHARTS = new HelpLauncher("CHARTS_HELP");
    public static final HelpLauncher SWITCH_WORKSPACE = new HelpLauncher("SWITCH_WORKSPACE_HELP");

    private final ColumnTag m_topic;

    public HelpLauncher(String topic)
    {
        m_topic = new ColumnTag(topic);
    }

    public String getTopic()
    {
        return m_topic.getText();
    }

    public void show()
    {
        // The dialog has no parent, so it is centred on the screen, and its title is always the
        // DEFAULT topic's text.
        JOptionPane.showMessageDialog(null, getTopic(), DEFAULT.getTopic(), JOptionPane.INFORMATION_MESSAGE);
    }
}
