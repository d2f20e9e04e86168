/*
 * Owns the state behind a hybrid selection field: a value list, options that stand for whole sets
 * of values, the active option, and a button group for the options' radio buttons. The field is
 * created in the constructor with this model, so it exists for the model's whole life. The caller
 * adds values and options, and each change asks the field to update its icon. A choice is either
 * the active option or the list's selection; once initSelectAll has hooked the list, a list
 * selection clears the active option. onDialogClose restyles the field and then passes the model
 * to the listener.
 */
package feature.optionseries.hybridselection;

import feature.selector.TristateCheckBox$State;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The model of a hybrid selection field: the values of its list, the options that stand for a
 * whole set of values, and what is chosen. Closing the popup hands the choice to the listener.
 */
public class HybridSelectionModel<T> {
    private final List<HybridOption> m_options = new ArrayList<>();
    private final ButtonGroup m_buttonGroup = new ButtonGroup();
    private final SelectionList<T> m_list = new SelectionList<>();
    private final HybridSelectionField m_field;
    private final Consumer<HybridSelectionModel<T>> m_listener;
    private HybridOption m_activeOption;

    public HybridSelectionModel(Consumer<HybridSelectionModel<T>> listener) {
        m_listener = listener;
        // The field is built while this constructor runs, so it sees a model whose fields are
        // already set but which has no options or values yet.
        m_field = new HybridSelectionField(this);
    }

    public HybridSelectionField getField() {
        return m_field;
    }

    public SelectionList<T> getList() {
        return m_list;
    }

    public List<HybridOption> getOptions() {
        return m_options;
    }

    public void addOption(HybridOption option) {
        m_options.add(option);
        m_field.updateIconVisibility();
    }

    public ButtonGroup getButtonGroup() {
        return m_buttonGroup;
    }

    public void setValues(List<T> values) {
        // A fresh list model replaces the old one wholesale rather than editing it.
        DefaultListModel<T> model = new DefaultListModel<>();
        values.forEach(model::addElement);
        m_list.setModel(model);
        m_field.updateIconVisibility();
    }

    public HybridOption getActiveOption() {
        return m_activeOption;
    }

    public HybridOption getActiveValue() {
        return m_activeOption;
    }

    /** An option stands for its values; choosing one from the list again (null) makes the list decide. */
    public void setActiveOption(HybridOption option) {
        m_activeOption = option;
        if (option == null) {
            // Clearing the group unselects every radio button, so a list choice shows no option as
            // chosen; a non-null option leaves the group as its clicked button set it.
            m_buttonGroup.clearSelection();
        }
        m_field.refreshPopupColors();
    }

    public HybridSelectionModel$SelectMode getSelectMode() {
        return m_activeOption != null ? HybridSelectionModel$SelectMode.MULTI_SELECT : HybridSelectionModel$SelectMode.SINGLE_SELECT;
    }

    public boolean isSelectable() {
        // The field can be used when it has at least one option or one value.
        return !m_options.isEmpty() || m_list.getModel().getSize() > 0;
    }

    public boolean supportsSelectAll() {
        // Select-all is offered in every selection mode except single selection; a new JList
        // starts in multiple-interval mode.
        return m_list.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
    }

    public void initSelectAll() {
        m_list.addListSelectionListener(e -> {
            // Waits for the final event of a drag, so the active option is cleared once rather
            // than for every intermediate change.
            if (!e.getValueIsAdjusting()) {
                setActiveOption(null);
                m_field.refreshPopupSelection();
            }
        });
    }

    public TristateCheckBox$State getSelectAllState() {
        int selected = m_list.getSelectedIndices().length;
        if (selected == 0) {
            return TristateCheckBox$State.NOT_SELECTED;
        }
        // Example: 2 of 5 selected gives INDETERMINATE and 5 of 5 gives SELECTED; an empty list
        // has nothing selected and returns NOT_SELECTED above.
        return selected == m_list.getModel().getSize() ? TristateCheckBox$State.SELECTED : TristateCheckBox$State.INDETERMINATE;
    }

    /** Selects every value of the list, or none when all are selected already. */
    public void toggleSelectAll() {
        int size = m_list.getModel().getSize();
        // An empty list is cleared instead of being given the interval 0 to -1.
        if (getSelectAllState() == TristateCheckBox$State.SELECTED || size == 0) {
            m_list.clearSelection();
        } else {
            m_list.setSelectionInterval(0, size - 1);
        }
    }

    public void preparePopup() {
        // With no selection getMinSelectionIndex returns -1, so max scrolls to the first value.
        m_list.ensureIndexIsVisible(Math.max(0, m_list.getMinSelectionIndex()));
    }

    public List<T> getSelectedValues() {
        return m_list.getSelectedValuesList();
    }

    public void onDialogClose() {
        // The field is restyled even when no listener was given.
        m_field.updateFocusStyle();
        if (m_listener != null) {
            m_listener.accept(this);
        }
    }

    /** The value list of the popup; state 0 means it narrows the values to a part of them. */
    public static class SelectionList<T> extends JList<T> {
        public void onPopupOpened() {
            // Focus moves to the list when the popup opens, so keys work on it at once.
            requestFocusInWindow();
        }

        public int getSelectionState() {
            int selected = getSelectedIndices().length;
            // Example: 2 of 5 selected gives 0; none selected, all selected, or an empty list give
            // 1.
            return selected > 0 && selected < getModel().getSize() ? 0 : 1;
        }
    }
}
