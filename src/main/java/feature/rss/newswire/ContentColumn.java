/*
 * Column 2 of the news wire table: for an RssItem row it asks the row for its CONTENT renderer and
 * renders with the table context when that is a NewsWireModel.
 */
package feature.rss.newswire;

import feature.rss.IEventEntry;
import feature.rss.RssItem;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

/** The news wire's content column: the headline as the row's content renderer writes it. */
public class ContentColumn extends Column {
    public static final int ID = 2;

    public ContentColumn() {
        super(ID, ID, new ColumnConfig("Content", 400));
        setHeader("Content");
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object row) {
        if (!(row instanceof RssItem)) {
            // Rows that are not an RssItem give null.
            return null;
        }
        RssItem item = (RssItem) row;
        Object renderer = item instanceof IEventEntry ? ((IEventEntry) item).getColumnValue(IEventEntry.Column.CONTENT) : null;
        NewsWireModel model = context instanceof NewsWireModel ? (NewsWireModel) context : null;
        // A missing or foreign renderer falls back to HEADLINE; model is null when the context is
        // not a NewsWireModel.
        return (renderer instanceof ContentRenderer ? (ContentRenderer) renderer : ContentRenderer.HEADLINE).render(model, item);
    }
}
