package norrivio;

/**
 * Marks an order attribute that names where an order is routed.
 */
public interface Routable {
}
