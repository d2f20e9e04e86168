/*
 * Holds three int codes and three named singletons. The private constructor means LINKED,
 * CLOSE_ACTION and DELETE_ROW are the only instances. Each prints as its name through toString.
 */
package trader.order;

public final class OrderConstants
{
    public static final int CHART = 1;
    public static final int TIMELESS_PRICE = 2;
    public static final int DELTA_NEUTRAL = 3;

    public static final OrderConstants LINKED = new OrderConstants("Linked");
    public static final OrderConstants CLOSE_ACTION = new OrderConstants("Close");
    public static final OrderConstants DELETE_ROW = new OrderConstants("Delete Row");

    private final String m_name;

    private OrderConstants(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public String toString()
    {
        return m_name;
    }
}
