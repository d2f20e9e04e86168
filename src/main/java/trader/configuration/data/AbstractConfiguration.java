/*
 * Holds two class-wide integer flags that every configuration shares, exposed through static
 * read-only getters.
 */
package trader.configuration.data;

/** The configuration data's flow and check flags: 0 unless set. */
public abstract class AbstractConfiguration
{
    private static int s_flowFlag;
    private static int s_checkFlag;

    public static int getFlowFlag()
    {
        return s_flowFlag;
    }

    public static int getCheckFlag()
    {
        return s_checkFlag;
    }
}
