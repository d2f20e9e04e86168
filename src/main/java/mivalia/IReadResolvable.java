/*
 * XmlParser never fills an existing instance of such a class; it always builds a new one.
 */
package mivalia;

/** The parser replaces a read object with the result of its readResolve(). */
public interface IReadResolvable {
    Object readResolve();
}
