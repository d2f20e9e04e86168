/*
 * Keeps views in the order they were added and passes one visibility change to each of them.
 */
package feature.ui;

import java.util.ArrayList;
import java.util.List;

/** Binds views so they are shown or hidden together. */
public class ViewBinder {

    private final List<ViewWindow> views = new ArrayList<>();

    public void add(ViewWindow view) {
        // There is no duplicate check, so a view added twice gets every call twice.
        views.add(view);
    }

    public void setVisible(boolean visible) {
        for (ViewWindow view : views) {
            view.setVisible(visible);
        }
    }
}
