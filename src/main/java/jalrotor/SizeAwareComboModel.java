/*
 * Callers set the flag true before measuring and false after; implementations decide what changes
 * meanwhile.
 */
package jalrotor;

import javax.swing.ComboBoxModel;

/** A combo box model that answers differently while the combo box measures its display size. */
public interface SizeAwareComboModel<E> extends ComboBoxModel<E> {
    void setSizeCalculating(boolean calculating);
}
