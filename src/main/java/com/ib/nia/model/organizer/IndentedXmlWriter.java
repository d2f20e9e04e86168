/*
 * Builds indented XML text in memory: a caller opens a line with startLine, chains attribute and
 * append calls onto it, ends it with newLine, and brackets nested elements with indent and
 * unindent so the tab depth follows the nesting.
 */
package com.ib.nia.model.organizer;

/** Writes the model hierarchy as indented XML, one element a line. */
public class IndentedXmlWriter {
	private final StringBuilder out = new StringBuilder();
	private int depth;

	/** Starts a line at the current indent with the text. */
	public IndentedXmlWriter startLine(String text) {
		for (int i = 0; i < depth; i++) {
			out.append('\t');
		}
		out.append(text);
		return this;
	}

	public IndentedXmlWriter append(String text) {
		out.append(text);
		return this;
	}

	public IndentedXmlWriter attribute(String name, Object value) {
		out.append(' ').append(name).append("=\"");
		// Escapes the four characters that would break a double-quoted value, so a<b is written as
		// a&lt;b; a null value is written as the text null.
		for (char ch : String.valueOf(value).toCharArray()) {
			switch (ch) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(ch);
			}
		}
		out.append('"');
		return this;
	}

	public void indent() {
		depth++;
	}

	public void unindent() {
		depth--;
	}

	public IndentedXmlWriter newLine() {
		out.append('\n');
		return this;
	}

	public String getText() {
		return out.toString();
	}
}
