/*
 * Interface for a named, keyed panel that wraps a Swing component. It holds a set of portfolio
 * entries and a security-type category, and reports whether it is visible and active.
 */
package portfolio.view;

import jalrotor.portfolio.SecTypeCategory;

import java.util.Set;

import javax.swing.JComponent;

import portfolio.PortfolioEntry;

import trader.action.LayoutCustomizeAction;

public interface ViewPanel {
    
    Set<PortfolioEntry> getItems();
    
    String getName();
    
    String getKey();
    
    JComponent getComponent();

    boolean isVisible();
    
    SecTypeCategory getCategory();

    boolean isActive();

    void setAction(LayoutCustomizeAction previous);

    void setItems(Set<PortfolioEntry> items);

    void setName(String name);

    void setCategory(SecTypeCategory category);
}
