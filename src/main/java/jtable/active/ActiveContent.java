/*
 * One callback that turns the content's work on with true and off with false.
 */
package jtable.active;

/**
 * Content that works only while it is shown.
 */
public interface ActiveContent {

	void validateActiveContent(boolean active);
}
