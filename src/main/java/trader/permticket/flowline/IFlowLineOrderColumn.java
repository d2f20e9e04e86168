/*
 * Columns report NONE or CHOICE_ARROW; FlowLineComboPanel returns the value given to its
 * constructor.
 */
package trader.permticket.flowline;

/** A column of the persistent ticket's flow line, whose cell shows an order field; its decoration tells how the cell is drawn. */
public interface IFlowLineOrderColumn
{
    enum FlowLineDecoration
    {
        NONE,
        CHOICE_ARROW
    }

    FlowLineDecoration getDecoration();
}
