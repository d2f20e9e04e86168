/*
 * Column 1 of the news wire table, showing an RssItem row's date as "yyyy-MM-dd HH:mm:ss" in the
 * default time zone; other rows give null.
 */
package feature.rss.newswire;

import feature.rss.RssItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;

/** The news wire's time column: when a headline was published. */
public class DateTimeColumn extends Column {
    public static final int ID = 1;

    public DateTimeColumn() {
        super(ID, ID, new ColumnConfig("Time", 110));
        setHeader("Time");
    }

    public String formatDate(RssItem item) {
        Date date = item == null ? null : item.getDate();
        // A null item or date gives an empty string; a new formatter on each call keeps callers
        // from sharing a SimpleDateFormat, which is not thread-safe.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object row) {
        return row instanceof RssItem ? formatDate((RssItem) row) : null;
    }
}
