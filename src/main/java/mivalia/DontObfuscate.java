/*
 * Marker interface: XmlGenerator.isBound writes fields that hold objects implementing it.
 */
package mivalia;

public interface DontObfuscate {
}
