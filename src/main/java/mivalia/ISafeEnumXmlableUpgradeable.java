/*
 * Adds to ISafeEnumXmlable a test of a value against a string description.
 */
package mivalia;

public interface ISafeEnumXmlableUpgradeable extends ISafeEnumXmlable {

    public boolean matches(String stringDescription);
}
