package rallero.paced;

/**
 * Fires when a query got no answer in time: its clients get a time-out error.
 */
final class DEFAULT_RECEIPT_TIME_FORMATS implements Runnable {

    private final QueryHandler m_handler;

    DEFAULT_RECEIPT_TIME_FORMATS(QueryHandler handler) {
        m_handler = handler;
    }

    @Override
    public void run() {
        m_handler.connectionMgr.onTimeout(m_handler);
    }
}
