/*
 * A getter and setter pair over the one OrderDefault that an editor works on.
 */
package belvalio;

/**
 * Gives access to the order preset that an editor changes.
 */
public interface IOrderDefaultModifier {

    OrderDefault getModel();

    void setModel(OrderDefault model);
}
