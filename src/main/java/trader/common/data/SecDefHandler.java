/*
 * A SecDefProcessor that passes every response unchanged to the processor it wraps.
 */
package trader.common.data;

import jclient.SecDefProcessor;
import jsecdef.SecDefResponse;

/** Takes the security definitions that answer one request id (registered with the session) and hands them to its callback. */
public class SecDefHandler implements SecDefProcessor
{
    private final SecDefProcessor m_callback;

    public SecDefHandler(SecDefProcessor callback)
    {
        m_callback = callback;
    }

    @Override
    public void process(SecDefResponse response)
    {
        m_callback.process(response);
    }
}
