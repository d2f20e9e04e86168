package com.ib.jolt.gui.components;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Filters the doc data by a regex pattern.
 */
public class PatternFilteredDocument extends PlainDocument {

	private final Pattern pattern;
	private final StringBuilder buffer = new StringBuilder();
	private String lastValid = "";

	/** Constructs a filtered doc using the passed pattern. */
	PatternFilteredDocument(Pattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * Tries the buffer's contents against the pattern. If it's valid returns true & saves the validated string
	 * in 'lastValid'. If invalid returns false & doesn't modify 'lastValid'.
	 */
	private boolean validateBuffer() {
		String text = buffer.toString();
		// The buffer is cleared whether or not the text matches, so the next edit starts from an
		// empty buffer.
		buffer.setLength(0);
		if (pattern.matcher(text).matches()) {
			lastValid = text;
			return true;
		}
		return false;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		// The candidate text is rebuilt from lastValid, which holds the document's text as long as
		// every edit goes through these two overrides.
		buffer.append(lastValid);
		buffer.insert(offset, str);
		// A rejected insert leaves both the document and lastValid as they were. With pattern \d*
		// and text "12", inserting "a" at offset 1 gives "1a2", which fails, so nothing is
		// inserted.
		if (validateBuffer()) {
			super.insertString(offset, str, attr);
		}
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		buffer.append(lastValid);
		buffer.delete(offset, offset + length);
		// Removals are checked the same way, so deleting characters can also be refused.
		if (validateBuffer()) {
			super.remove(offset, length);
		}
	}
}
