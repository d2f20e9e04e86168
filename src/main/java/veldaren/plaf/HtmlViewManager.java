/*
 * Intercepts label property changes so that labels showing identical HTML text reuse one view held
 * in a keyed cache. On a text change with a cache hit, the cached view is placed on the label and
 * the UI is bypassed. Otherwise the JtsLabelUI builds the view, and the result goes into both the
 * cache and a synchronized list. forwardEvent uses that list to strip a shared view from a label
 * before the UI handles the event, and HtmlViewEntry.detach removes views from it.
 */
package veldaren.plaf;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.text.View;

import jutils.AppUtils;
import jutils.thread.KeyedCache;

// Caches the rendered HTML views by label text so labels with equal text share one view.
public class HtmlViewManager {

    /**
     * Keyed by label text; an entry is replaced whenever a new view is built for the same text.
     */
    private final KeyedCache<String, HtmlViewEntry> viewCache = new KeyedCache<String, HtmlViewEntry>();
    /**
     * Every view placed in the cache; forwardEvent tests membership here and HtmlViewEntry removes
     * from it.
     */
    private final List<View> views = Collections.synchronizedList(new ArrayList<View>());

    public void onPropertyChange(PropertyChangeEvent evt, JtsLabelUI ui) {
        JLabel label = (JLabel) evt.getSource();
        boolean flagOne = DisplayFlags.isFlagOne();
        String text = label.getText();
        boolean isHtml = AppUtils.isHtml(text);
        // With flagOne off, only labels that both hold HTML text and implement HtmlLabel take part
        // in sharing; all others go straight to forwardEvent.
        if (!flagOne) {
            if (!isHtml) {
                forwardEvent(ui, evt);
                return;
            }
            isHtml = evt.getSource() instanceof HtmlLabel;
        }
        if (!isHtml) {
            forwardEvent(ui, evt);
            return;
        }
        String propertyName = evt.getPropertyName();
        // Names are compared with ==, so a match needs the very String instance of the literal,
        // not just equal text.
        boolean cachedProperty = "text" == propertyName
                || !flagOne && ("font" == propertyName || "foreground" == propertyName);
        if (cachedProperty) {
            HtmlViewEntry cachedView = this.viewCache.get(text);
            if (!flagOne) {
                // A hit short-cuts only a text change; font or foreground changes go to the UI,
                // and the rebuilt view replaces the cache entry for that text.
                if (cachedView != null && "text" == propertyName) {
                    label.putClientProperty("html", cachedView.getView());
                    cachedView.setTimestamp(System.currentTimeMillis());
                    return;
                }
                ui.onPropertyChange(evt);
                // The UI's rendered view is read back from the label's html client property; when
                // there is none, nothing is cached.
                View view = (View) label.getClientProperty("html");
                if (view != null) {
                    this.views.add(view);
                    this.viewCache.put(text, new HtmlViewEntry(this, view, text));
                }
                return;
            }
            this.viewCache.put(text, new HtmlViewEntry(this, (View) (Object) cachedView, text));
            forwardEvent(ui, evt);
        } else {
            forwardEvent(ui, evt);
        }
        // With flagOne on, the event is forwarded a second time after either branch.
        if (flagOne) {
            forwardEvent(ui, evt);
        }
    }

    // Detaches a shared cached view from the label before the UI handles the event itself.
    private void forwardEvent(JtsLabelUI ui, PropertyChangeEvent propertyChangeEvent) {
        // With flagTwo off, the event is dropped entirely, without any UI handling.
        if (DisplayFlags.isFlagTwo()) {
            if (propertyChangeEvent.getSource() instanceof HtmlLabel) {
                JLabel label = (JLabel) propertyChangeEvent.getSource();
                // Only a view from the shared list is cleared, so the UI starts from no view
                // instead of changing one that other labels display.
                if (this.views.contains((View) label.getClientProperty("html"))) {
                    label.putClientProperty("html", null);
                }
            }
            ui.onPropertyChange(propertyChangeEvent);
        }
    }

    /**
     * Returns the live list, which HtmlViewEntry.detach uses to drop a view.
     */
    static List getViews(HtmlViewManager manager) {
        return manager.views;
    }
}
