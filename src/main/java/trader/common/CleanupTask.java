/*
 * Each run is a single System.gc call, which the runtime may ignore.
 */
package trader.common;

/** Asks the runtime to free unused memory; scheduled every second while the program runs. */
class CleanupTask implements Runnable
{
    @Override
    public void run()
    {
        System.gc();
    }
}
