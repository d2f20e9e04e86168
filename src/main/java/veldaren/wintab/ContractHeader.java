/*
 * Puts the contract editor on the left and lets the description view fill the rest, and refreshes
 * both from the model on request. onModelContractUpdated must be called after the model's contract
 * changes, since nothing here listens to the model.
 */
package veldaren.wintab;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jclient.MarketData;

import veldaren.contract.ContractEditor;
import veldaren.contract.ContractView;

/**
 * The header of a window tab's content: the field where the tab's contract is entered and the
 * description of the contract that the tab's model holds.
 */
public class ContractHeader extends JPanel {
    private final TabModel m_model;
    private final ContractEditor m_editor = new ContractEditor();
    private final ContractView m_view = new ContractView();

    public ContractHeader(TabModel model) {
        super(new BorderLayout(6, 0));
        m_model = model;
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        ContractView.register(m_editor);
        add(m_editor, BorderLayout.WEST);
        add(m_view, BorderLayout.CENTER);
    }

    public ContractEditor editor() {
        return m_editor;
    }

    public void onModelContractUpdated() {
        MarketData contract = m_model.contract();
        boolean empty = MarketData.isEmpty(contract);
        // An empty contract clears both the field and the description.
        m_editor.setText(empty ? "" : contract.symbol());
        // The editor is given the text it now shows, read back after setText.
        m_editor.remember(m_editor.getText());
        m_view.setText(empty ? "" : contract.description());
        // The view is refreshed after its text is set, so it reflects the new description.
        m_view.refresh();
    }

    public void destroy() {
        // Removes only the child components; the model and the editor and view fields stay in
        // place.
        removeAll();
    }
}
