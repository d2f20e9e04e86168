/*
 * One callback that receives the changed item as a plain Object.
 */
package feature.details.common.itr;

/**
 * Told when the user changes an item of an order form.
 */
public interface ItrListener {

    void itemChanged(Object source);
}
