/*
 * Lets an object report a text label through getLabel.
 */
package veldaren;

public interface Labeled {
    String getLabel();
}
