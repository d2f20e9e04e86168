/*
 * Lets callers only show or hide the footer, through setVisible.
 */
package jtable.basic;

/**
 * The totals line under a table's rows.
 */
public interface FooterModel {

	void setVisible(boolean visible);
}
