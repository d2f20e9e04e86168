/*
 * An immutable pair of name and mode; toString gives the name, so a channel prints as its name.
 */
package com.ib.nia.refstore;

/** The channel that the reference data of a currency comes through. */
public class Channel {
	public enum Mode {
		Undefined, Live, Frozen
	}

	private final String name;
	private final Mode mode;

	public Channel(String name, Mode mode) {
		this.name = name;
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	@Override
	public String toString() {
		return name;
	}
}
