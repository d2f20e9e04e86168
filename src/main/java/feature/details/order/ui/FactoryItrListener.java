/*
 * Handles item changes by revalidating and repainting the source when it is an AWT component.
 */
package feature.details.order.ui;

import java.awt.Component;

import feature.details.common.itr.ItrListener;

/**
 * Lays out again the form of an item the user changed.
 */
class FactoryItrListener implements ItrListener {
    final OrderFormFactory factory;

    FactoryItrListener(OrderFormFactory factory) {
        this.factory = factory;
    }

    @Override
    public void itemChanged(Object source) {
        // Sources that are not components are ignored; revalidate comes before repaint so the
        // repaint shows the new layout.
        if (source instanceof Component) {
            ((Component) source).revalidate();
            ((Component) source).repaint();
        }
    }
}
