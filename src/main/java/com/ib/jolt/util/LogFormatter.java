package com.ib.jolt.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** 
 * Formatter for the log records.
 * <PRE>
 *
 * Format is : LogLevel|IA|message | parameter 1 | parameter 2 | ... [stack trace]
 *
 * Log level can be:
 * 	FATAL - this level allows highlighting very important messages.
 * 	ERROR - for reporting error events.
 * 	WARN - for warnings
 * 	INFO - informational messages that highlight the progress and important actions of application
 * 	DEBUG - fine-grained informational events that are most helpful to debug an application
 * 	NaN	- all else
 * </PRE>
 */

@DontObfuscate
public class LogFormatter extends Formatter
{
	@Override
	public String format(LogRecord record)
	{
		StringBuilder rz = new StringBuilder();
		// Each record starts with its NIA level name, followed by the fixed "|IA|" marker.
		rz.append(LogWriter.NIALEVEL.getNiaLevel(record.getLevel())); //// each record starts with a string that represents its NIA level
		rz.append("|IA|");
		
		//// then the message, if any
		String msg = record.getMessage();
		// A null message is skipped along with its separator.
		if (msg != null)
		{
			rz.append(msg);
			rz.append(" | ");
		}

		//// it could contain a parameters of some arbitrary types including a null objects
		
		Object[] parameters = record.getParameters();
		if (parameters != null)
		{
			for(Object ttt : parameters)
			{
				// Null parameters are printed as NULL so toString is never called on null.
				if (ttt == null)	rz.append("NULL");
				else				rz.append(ttt.toString());
				rz.append(" | ");
			}
		}
		
		//// end by thrown message
		
		if (record.getThrown() != null)
		{
			try
			{
				// The stack trace follows straight after the last " | " separator with no newline
				// before it.
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				
				rz.append(sw.toString());
			}
			catch (Exception ignore)
			{
			}
		}
		return rz.toString();
	}
}
