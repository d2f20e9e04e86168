/*
 * Single method returning the time in force's name, which the label uses.
 */
package feature.details.common;

/**
 * An attribute that selects a time in force; its label is named after the time in force.
 */
public interface TIFSelector {

    String getTifName();
}
