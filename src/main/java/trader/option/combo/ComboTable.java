package trader.option.combo;

import jcolumn.Layout;

import jtable.basic.ColumnList;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;

/** The table of a combination's legs, under the layout of the tool that builds it. */
public class ComboTable extends DataTable implements pelbetec.selection.SelectionTarget
{
    private static final String TITLE = "Combo Table";

    private final ComboModel m_comboModel;

    public ComboTable(Layout layout)
    {
        super(null, layout, TITLE, new TableDataModel(new ColumnList()), new LayoutColumnModel(layout), ComponentStyle.STANDARD);
        m_comboModel = new ComboModel(layout instanceof OptionComboLayout ? (OptionComboLayout) layout : new OptionComboLayout());
    }

    public ComboModel comboModel()
    {
        return m_comboModel;
    }

    /** The model of the legs' table with its layout settings: the combo layout's bid/ask columns. */
    public static class ComboModel
    {
        private final OptionComboLayout m_comboLayout;

        ComboModel(OptionComboLayout comboLayout)
        {
            m_comboLayout = comboLayout;
        }

        public ComboModel layoutSettings()
        {
            return this;
        }

        public OptionComboLayout comboLayout()
        {
            return m_comboLayout;
        }
    }
}
