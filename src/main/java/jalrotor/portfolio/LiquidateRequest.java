/*
 * Runnable that keeps a contract id string and a flag, and when run passes both to
 * PortfolioTable's static last-liquidation request; it does no checking of its own.
 */
package jalrotor.portfolio;

/** Sends the last-liquidation mark of the given contracts, once the session may trade. */
class LiquidateRequest implements Runnable {
    private final String m_ids;
    private final boolean m_addLiquidation;

    LiquidateRequest(String ids, boolean addLiquidation) {
        m_ids = ids;
        m_addLiquidation = addLiquidation;
    }

    @Override
    public void run() {
        PortfolioTable.accessSendLastLiquidateRequest4RW(m_ids, m_addLiquidation);
    }
}
