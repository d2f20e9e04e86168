/*
 * Empty marker interface; it declares no methods or constants.
 */
package mivalia;

public interface ForQA {
}
