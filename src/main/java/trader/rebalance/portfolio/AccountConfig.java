package trader.rebalance.portfolio;

/**
 * The model of the rebalance portfolio table: the positions of one account and the lines that the
 * user entered.
 */
public class AccountConfig
{
    private static boolean s_userEnteredEnabled = true;

    /** Whether contracts that the user typed into the table stay listed without a position. */
    public static boolean isUserEnteredEnabled()
    {
        return s_userEnteredEnabled;
    }
}
