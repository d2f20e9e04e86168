/*
 * Turns a title, a header and rows of mixed values into CSV or an HTML table on a given writer,
 * formatting doubles to a fixed number of decimals. write drives the output, line renders one row
 * in either form, and escape replaces the HTML special characters in text.
 */
package ia.optmodview.chart;

import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/** Writes the rows of an option chart as text: comma separated values or an HTML table. */
public final class Exporter {
    public enum OutputType { CSV, HTML }

    /** How the values are written. */
    public static class Settings {
        /**
         * Four decimals unless changed. write uses this as a maximum, so shorter values are not
         * padded.
         */
        private int m_decimals = 4;

        public int getDecimals() {
            return m_decimals;
        }

        public void setDecimals( int decimals) {
            m_decimals = decimals;
        }
    }

    private Exporter() {
    }

    /** Numbers are written with the settings' decimals; NaN leaves the cell empty. */
    static void write( OutputType type, PrintWriter out, String title, String[] header, List<Object[]> rows, Settings settings) {
        // The US locale without grouping gives a point as the decimal mark and no thousands
        // commas, which would otherwise split CSV cells. For example, 12345.67891 prints as
        // 12345.6789 with four decimals.
        NumberFormat format = NumberFormat.getNumberInstance( Locale.US);
        format.setGroupingUsed( false);
        format.setMaximumFractionDigits( settings.getDecimals() );
        boolean html = type == OutputType.HTML;
        if ( html) {
            out.println( "<html><body><table border=\"1\"><caption>" + escape( title) + "</caption>");
        }
        out.println( line( header, html, true) );
        for ( Object[] row : rows) {
            String[] cells = new String[row.length];
            for ( int i = 0; i < row.length; i++) {
                Object v = row[i];
                // Doubles are formatted and NaN becomes an empty cell. Any other value, such as a
                // Long day count, goes through String.valueOf.
                cells[i] = v instanceof Double ? ( ((Double) v).isNaN() ? "" : format.format( v) ) : String.valueOf( v);
            }
            out.println( line( cells, html, false) );
        }
        if ( html) {
            out.println( "</table></body></html>");
        }
        out.flush();
    }

    private static String line( String[] cells, boolean html, boolean header) {
        if ( !html) {
            return String.join( ",", cells);
        }
        String tag = header ? "th" : "td";
        StringBuilder sb = new StringBuilder( "<tr>");
        for ( String c : cells) {
            sb.append( '<').append( tag).append( '>').append( escape( c) ).append( "</").append( tag).append( '>');
        }
        return sb.append( "</tr>").toString();
    }

    private static String escape( String s) {
        return s.replace( "&", "&amp;").replace( "<", "&lt;").replace( ">", "&gt;");
    }
}
