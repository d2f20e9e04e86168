package jcolumn.style;

public enum DecorationStyle {
	NORMAL, TEXT_ONLY
}
