/*
 * Contract for a portfolio page view. It exposes its page and load state and holds a title plus
 * selection, expansion, editable and dirty state. It also holds a security-type category, page
 * type and settings, and offers refresh, reload, clear and save operations.
 */
package portfolio.view;

import jalrotor.portfolio.SecTypeCategory;

import jclient.Page;

import portfolio.PortfolioPageType;
import portfolio.PortfolioSettings;

public interface PortfolioView {

    Page getPage();

    boolean isLoaded();

    void setFlag(String key, boolean value);

    boolean isCategoryAware();

    void setCategory(SecTypeCategory category);

    SecTypeCategory getCategory();

    boolean isEditable();

    void refresh();

    void reload();

    void clear();

    void setPageType(PortfolioPageType type);

    PortfolioPageType getPageType();

    void setSettings(PortfolioSettings settings);

    void save();

    String getTitle();

    void setTitle(String title);

    void setSelected(boolean selected);

    boolean isSelected();

    void setExpanded(boolean expanded);

    boolean isExpanded();

    void setEditable(boolean editable);

    boolean isDirty();
}
