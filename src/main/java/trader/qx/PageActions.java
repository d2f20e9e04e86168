package trader.qx;

/** The tab that holds a quote matrix's pages. */
public interface PageActions
{
    static int[] getFlags()
    {
        return null;
    }

    void select(TablePage page);

    void activate();

    void setBatchInsertMode(boolean batchInsert);
}
