/*
 * Writes the throwable, with its stack trace, to this class's log4j logger at error level and then
 * returns.
 */
package trader.common;

import org.apache.logging.log4j.LogManager;

/** Logs an exception thrown on the event dispatch thread; AWT creates it by its class name. */
public class AwtExceptionHandler
{
    public void handle(Throwable t)
    {
        LogManager.getLogger(AwtExceptionHandler.class).error("Uncaught exception on the event thread", t);
    }
}
