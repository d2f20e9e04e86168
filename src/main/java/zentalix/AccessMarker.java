/*
 * Final class whose only constructor is private, so no other class can create one.
 */
package zentalix;

/** Marks the constructors that the transporter's helper classes open to each other. */
final class AccessMarker {
    private AccessMarker() {
    }
}
