/*
 * Collects the algorithms reported through algo exchanges into a list without duplicates, then
 * copies that list into a Swing list model when refresh runs. createListener hands out a listener
 * bound to this controller. Additions stay out of the model until the next refresh.
 */
package feature.configure.data_holders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;

import norrivio.algo.Algorithm;

/**
 * Keeps the list of algorithms that the algo selector offers, filled from the algo exchanges.
 */
public class SelectorController {
    private final List<Algorithm> m_algorithms = new ArrayList<>();
    private final DefaultListModel<Algorithm> m_model = new DefaultListModel<>();

    public AlgoExchangeListener createListener() {
        return new AlgoExchangeListener(this);
    }

    static void addAlgorithms(SelectorController controller, Collection<Algorithm> algorithms) {
        for (Algorithm algorithm : algorithms) {
            // contains uses equals, so an algorithm already held is skipped and first-seen order
            // is kept; each check scans the whole list.
            if (!controller.m_algorithms.contains(algorithm)) {
                controller.m_algorithms.add(algorithm);
            }
        }
    }

    public void refresh() {
        // Clearing first rebuilds the model from scratch, so it matches the list exactly in
        // content and order.
        m_model.clear();
        for (Algorithm algorithm : m_algorithms) {
            m_model.addElement(algorithm);
        }
    }

    public DefaultListModel<Algorithm> getModel() {
        return m_model;
    }
}
