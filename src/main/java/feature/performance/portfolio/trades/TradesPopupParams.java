/*
 * Holds the table and the title for the pop-up; the table getter is package-private, while the
 * title getter is public.
 */
package feature.performance.portfolio.trades;

/** What the test trades table's pop-up shows: its table and title. */
public class TradesPopupParams {
    private final TestTradesTable m_table;
    private final String m_title;

    TradesPopupParams(TestTradesTable table, String title) {
        m_table = table;
        m_title = title;
    }

    TestTradesTable table() {
        return m_table;
    }

    public String title() {
        return m_title;
    }
}
