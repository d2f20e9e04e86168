/*
 * Declares what a host supplies to the navigator: where it runs and a provider of date and number
 * formats.
 */
package com.ib.nia.env;

import calvarel.ia.FormatToolsIf;

/** What the model navigator gets from the program that hosts it. */
public interface IaEnvironment {
	/** Where the navigator runs: inside the trading program, on its own, or under tests. */
	enum Source {
		TWS, STANDALONE, TEST
	}

	Source getSource();

	FormatToolsIf getFormatProvider();
}
