/*
 * Implements the Commons Logging Log interface by dropping trace, debug and info output and
 * forwarding warn, error and fatal messages to the adapter returned by the Directory singleton.
 * Each forwarding method pairs its level label with the message and calls one of two logToAdapter
 * overloads, which wrap them and pass the result to the adapter's logMessage. A class-wide key,
 * given a default by the static initializer, is also read elsewhere in this package; while it is
 * set, messages are dropped whenever no adapter is registered.
 */
package calvarel.ia.http;

import org.apache.commons.logging.Log;

import calvarel.Directory;
import calvarel.IaAdapterIf;

public class IaAdapterLog implements Log {

	/**
	 * Level labels that the warn, error and fatal methods pass on to the adapter.
	 */
	private static final String	errorLevel	= "ERROR";
	private static final String	fatalLevel	= "FATAL";
	private static final String	warnLevel	= "WARN";

	/**
	 * Shared by every instance and read by IaHttpConnection and LogMessage, where a non-null value
	 * switches on their null and state checks.
	 */
	private static String		key;

	/**
	 * A first call to setKey initializes the class before its own assignment runs, so a caller's
	 * key replaces this default rather than being overwritten by it.
	 */
	static
	{
		// If no key has been set, default to BAirdb
		if (IaAdapterLog.getKey() == null)
		{
			IaAdapterLog.setKey("BAirdb");
		}
	}

	/**
	 * The name is ignored, so every instance behaves the same and logs to the same adapter.
	 */
	public IaAdapterLog(String name)
	{

	}

	@Override
	public void debug(Object message)
	{
	}

	@Override
	public void debug(Object message, Throwable t)
	{
	}

	@Override
	public void trace(Object message)
	{
	}

	@Override
	public void trace(Object message, Throwable t)
	{
	}

	@Override
	public void info(Object message)
	{
		// We do not do this
	}

	@Override
	public void info(Object message, Throwable t)
	{
		// We do not do this
	}

	/**
	 * The enabled flags match the methods that forward output, so callers that test a flag before
	 * logging skip building trace, debug and info messages.
	 */
	@Override
	public boolean isTraceEnabled()
	{
		return false;
	}

	@Override
	public boolean isInfoEnabled()
	{
		return false;
	}

	@Override
	public boolean isDebugEnabled()
	{
		return false;
	}

	@Override
	public boolean isWarnEnabled()
	{
		return true;
	}

	@Override
	public boolean isErrorEnabled()
	{
		return true;
	}

	@Override
	public boolean isFatalEnabled()
	{
		return true;
	}

	@Override
	public void error(Object message)
	{
		final String level = IaAdapterLog.errorLevel;
		logToAdapter(level, message);
	}

	@Override
	public void error(Object message, Throwable t)
	{
		final String level = IaAdapterLog.errorLevel;
		logToAdapter(level, message, t);
	}

	@Override
	public void fatal(Object message)
	{
		final String level = IaAdapterLog.fatalLevel;
		logToAdapter(level, message);
	}

	@Override
	public void fatal(Object message, Throwable t)
	{
		final String level = IaAdapterLog.fatalLevel;
		logToAdapter(level, message, t);
	}

	@Override
	public void warn(Object message)
	{
		final String level = IaAdapterLog.warnLevel;
		logToAdapter(level, message);
	}

	@Override
	public void warn(Object message, Throwable t)
	{
		final String level = IaAdapterLog.warnLevel;
		logToAdapter(level, message, t);
	}

	private void logToAdapter(String level, Object message)
	{
		// The adapter is looked up on each call rather than cached, so one registered later is
		// used as soon as Directory returns it.
		IaAdapterIf iaAdapter = Directory.getInstance().getIaAdapter();

		if (IaAdapterLog.getKey() != null)
		{
			if (iaAdapter == null)
			{
				return;
			}
		}

		final SimpleLogMessage logMessage = new SimpleLogMessage(level, message);

		iaAdapter.logMessage(logMessage);
	}

	private void logToAdapter(String level, Object message, Throwable throwable)
	{
		IaAdapterIf iaAdapter = Directory.getInstance().getIaAdapter();

		if (IaAdapterLog.getKey() != null)
		{
			if (iaAdapter == null)
			{
				return;
			}
		}

		// Unlike the two-argument overload, the throwable is kept, and LogMessage's toString adds
		// its text after the level and message.
		final LogMessage logMessage = new LogMessage(level, message, throwable);

		iaAdapter.logMessage(logMessage);
	}

	/**
	 * @param key the key to set
	 */
	public static void setKey(String key)
	{
		IaAdapterLog.key = key;
	}

	/**
	 * @return the current key
	 */
	public static String getKey()
	{
		return IaAdapterLog.key;
	}

}
