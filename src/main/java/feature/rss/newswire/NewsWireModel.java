/*
 * Table model of news items with two columns, date and time first and content second, built by
 * createColumns for both constructors. columnAt and rowAt pass straight through to the base class
 * lookups.
 */
package feature.rss.newswire;

import feature.rss.RssItem;

import java.util.List;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;

/** The rows of a news wire table: its headlines, newest first as they are added. */
public class NewsWireModel extends CellRendererContext<RssItem> {

    public NewsWireModel() {
        super(createColumns());
    }

    public NewsWireModel(List<? extends RssItem> items) {
        super(createColumns(), items);
    }

    /**
     * A new column list for each model, so two models never share column instances.
     */
    private static ColumnList createColumns() {
        ColumnList columns = new ColumnList();
        columns.add(new DateTimeColumn());
        columns.add(new ContentColumn());
        return columns;
    }

    public IColumn columnAt(int column, int row) {
        return getColumn(column, row);
    }

    public RssItem rowAt(int row, int column) {
        return getRowObject(row);
    }
}
