/*
 * Wraps one layout column model, set at construction and never replaced, which a configuration
 * page reads through columnModel.
 */
package trader.configuration.data;

import trader.common.data.table.LayoutColumnModel;

/** The plug-in of a tool's configuration page for its columns: the column model that the page edits. */
public class ColumnsPlugin
{
    private final LayoutColumnModel m_columnModel;

    public ColumnsPlugin(LayoutColumnModel columnModel)
    {
        m_columnModel = columnModel;
    }

    public LayoutColumnModel columnModel()
    {
        return m_columnModel;
    }
}
