/*
 * Adds no methods of its own; it is only a subtype of ActionBoundsProvider.
 */
package pelbetec;

public interface ActionBoundsOwner extends ActionBoundsProvider {
}
