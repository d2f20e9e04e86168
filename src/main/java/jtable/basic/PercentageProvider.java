/*
 * Declares one method that supplies the percentage as a double.
 */
package jtable.basic;

/**
 * A renderer that paints a bar of a percentage of its width.
 */
public interface PercentageProvider {

	double percentage();
}
