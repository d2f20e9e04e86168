/*
 * Stock type choices, each pairing a display tag with a filter code string; getStockTypeFilter
 * maps a tag back to its constant.
 */
package scanner;

public enum StockTypeFilter
{
    ALL("ALL", ""), STOCK("Stock", "exc:ETF"), ETF("ETF", "inc:ETF"), CORP("CORP",
            "inc:CORP"), ADR("ADR", "inc:ADR"), REIT("REIT", "inc:REIT"), CEF("CEF",
                    "inc:CEF");

    private String m_tag;
    private String m_code;

    public String code()
    {
        return m_code;
    }

    private StockTypeFilter(String tag, String code)
    {
        m_tag = tag;
        m_code = code;
    }

    public static StockTypeFilter getStockTypeFilter(final String tag)
    {
        // ALL is the fallback: matching is case-insensitive, so "etf" gives ETF, while an unknown
        // or null tag gives ALL.
        StockTypeFilter res = ALL;
        final StockTypeFilter[] values = StockTypeFilter.values();
        final int[] flags = ScannerListItem.getFlags();
        if (flags == null)
        {
            for (int i = 0, max = values.length; i < max; i++)
            {
                if (values[i].m_tag.equalsIgnoreCase(tag))
                {
                    res = values[i];
                    break;
                }
            }
        }
        return res;
    }
}
