/*
 * Border-layout panel that stores the decoration passed to its constructor and reports it through
 * IFlowLineOrderColumn. The decoration never changes afterward, and the panel adds no children of
 * its own.
 */
package trader.permticket.flowline;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The cell of a flow-line column that offers a choice; with the choice arrow its combo box draws over its arrow button. */
public class FlowLineComboPanel extends JPanel implements IFlowLineOrderColumn
{
    private final FlowLineDecoration m_decoration;

    public FlowLineComboPanel(FlowLineDecoration decoration)
    {
        super(new BorderLayout());
        m_decoration = decoration;
    }

    @Override
    public FlowLineDecoration getDecoration()
    {
        return m_decoration;
    }
}
