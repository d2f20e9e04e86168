/*
 * Builds a tab pane configuration with only its selected index set; valueOf(2) gives a
 * configuration whose selected index is 2.
 */
package trader.workspace.predefined;

import belvalio.TabPaneConfiguration;

/** The selected tab of a container, kept with the container's window configuration. */
public class TabIndex extends TabPaneConfiguration
{
    public TabIndex()
    {
    }

    public static TabIndex valueOf(int index)
    {
        TabIndex result = new TabIndex();
        result.setSelectedIndex(index);
        return result;
    }
}
