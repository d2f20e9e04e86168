package com.ib.jolt.util;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import jutils.AppUtils;

/** 
 * Log writer that sets up the java.util.logging configuration when the class is loaded.
 */
@DontObfuscate
public class LogWriter extends com.ib.jolt.util.log.LogWriter
{
	private static AppUtils[] utils = null;
	static {
		if (utils != null)
			utils = new AppUtils[2];
		
		String logConfigFileName = System.getProperty("java.util.logging.config.file");
		// The default configurer is installed only when neither configuration property is set; a
		// user-supplied file or class takes precedence and is reported on stderr.
		if (logConfigFileName == null && System.getProperty("java.util.logging.config.class") == null)
			System.setProperty("java.util.logging.config.class", "com.ib.jolt.util.LogConfigurer");
		else
			System.err.println("Used log configuration: " + System.getProperty("java.util.logging.config.file")
							+ " / " + System.getProperty("java.util.logging.config.class"));
		
		try 
		{
			// Configuration is read again so the property set above takes effect even if the
			// LogManager was initialised earlier.
			LogManager.getLogManager().readConfiguration();
		}
		catch (SecurityException e)
		{
			e.printStackTrace(System.err);
		}
		catch (IOException e)
		{
			e.printStackTrace(System.err);
		}
		finally
		{
			// This runs even when reading the configuration failed, so the root logger ends up
			// with at least one handler.
			Logger rootLogger = LogManager.getLogManager().getLogger("");
			int rootHandlersCount = 0; 
			try
			{
				rootHandlersCount = rootLogger.getHandlers().length;
			}
			catch (Exception ex) //// handled in next operator
			{
				System.out.println("Difficulties with configured log handler...");
			}
			// If getHandlers threw, the count stays 0 and the basic handler is still added.
			if(rootHandlersCount == 0)
			{
				rootLogger.addHandler(new BasicLogger());
				System.out.println("Jolt logger configuration is done.");
			}
		}
	}

	public static void setSlots(AppUtils[] s) {
		utils = s;
	}

	public static AppUtils[] getSlots() {
		return utils;
	}

	/**
	 * NIA level defines set of human readable levels of importance for log messages
	 */
	public enum NIALEVEL
	{
		/** this level allows highlighting very important messages. */
		FATAL,
		/** for reporting of events that are error and that can not be processed. */ 
		ERROR,
		/** for events that are warning and may or may not block program execution. */
		WARN,
		/** informational messages that highlight the progress and important actions of application. */
		INFO,
		/** fine-grained informational events that are most helpful to debug an application. */
		DEBUG,
		/** all others. */
		NaN;

		/** 
		 * Translate java.util.logging levels to NIA levels.
		 * @param source level
		 * @return consumer level of a message
		 */
		public static NIALEVEL getNiaLevel(Level source)
		{
			// Levels are mapped one step up: INFO becomes WARN, WARNING becomes ERROR and SEVERE
			// becomes FATAL; ALL, OFF and custom levels give NaN.
			if (source.equals(Level.FINE) || source.equals(Level.FINER) || source.equals(Level.FINEST))
				return NIALEVEL.DEBUG;
			if (source.equals(Level.CONFIG))
				return NIALEVEL.INFO;
			if (source.equals(Level.INFO))
				return NIALEVEL.WARN;
			if (source.equals(Level.WARNING))
				return NIALEVEL.ERROR;
			if (source.equals(Level.SEVERE))
				return NIALEVEL.FATAL;
			return NIALEVEL.NaN;
		}
		
		/** 
		 * Translate NIA levels to java.util.logging levels.
		 * @param source level
		 * @return consumer level of a message
		 */
		public static Level getLevel(NIALEVEL source)
		{
			// DEBUG and NaN both fall through to FINE, so FINER and FINEST do not survive a round
			// trip. A null source throws NullPointerException at the switch.
			switch (source)
			{
				case FATAL: return Level.SEVERE;
				case ERROR: return Level.WARNING;
				case WARN: return Level.INFO;
				case INFO: return Level.CONFIG;
			}
			return Level.FINE;
		}
	}
}
