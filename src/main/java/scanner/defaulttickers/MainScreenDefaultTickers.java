/*
 * Holds the default ticker string and parses it into an ArString on every call to getTickers.
 */
package scanner.defaulttickers;

import jutils.ArString;

import mivalia.DontObfuscate;

/**
 * The tickers a new main window's watchlist starts with, as the scan parameters list them.
 */
public class MainScreenDefaultTickers implements DontObfuscate {

	private String m_tickers;

	public ArString getTickers() {
		return ArString.fromString(m_tickers);
	}
}
