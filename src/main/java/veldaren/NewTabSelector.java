/*
 * Exposes two queries about a pane's "+" tab, with a ready answer for panes that have none.
 */
package veldaren;

/**
 * A tab pane that may end in a "+" tab, which opens a new tab instead of being selected.
 */
public interface NewTabSelector {
    /**
     * Answers false to both queries for any index.
     */
    NewTabSelector NONE = new NewTabSelector() {
        @Override
        public boolean isAddingNewTab() {
            return false;
        }

        @Override
        public boolean isNewTabIndex(int index) {
            return false;
        }
    };

    boolean isAddingNewTab();

    boolean isNewTabIndex(int index);
}
