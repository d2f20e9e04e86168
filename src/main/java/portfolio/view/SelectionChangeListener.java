/*
 * Reloads the panel's view when a property change named SelectionChanged arrives; any other
 * property name leaves the view untouched.
 */
package portfolio.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SelectionChangeListener implements PropertyChangeListener {
    final PortfolioPanel panel;

    SelectionChangeListener(PortfolioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName() == "SelectionChanged") {
            PortfolioPanel.getView(panel).reload();
        }
    }
}
