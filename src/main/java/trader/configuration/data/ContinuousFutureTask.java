/*
 * A runnable wrapper whose run simply runs the wrapped task on the calling thread.
 */
package trader.configuration.data;

/** Runs a task of a quote element once its continuous future is ready. */
class ContinuousFutureTask implements Runnable
{
    private final Runnable m_task;

    ContinuousFutureTask(QuoteElement element, Runnable task)
    {
        m_task = task;
    }

    @Override
    public void run()
    {
        m_task.run();
    }
}
