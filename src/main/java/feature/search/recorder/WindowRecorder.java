/*
 * Two static caches, both guarded by the class lock. The first holds window bounds keyed by window
 * class name. The second is a table from displayed text to tag key, built on the first toTag call
 * by reflecting over the public static ColumnTag fields of TagConstants. record stores a window's
 * current bounds, and getRecordedBounds hands back a copy, so a caller cannot alter the stored
 * rectangle.
 */
package feature.search.recorder;

import java.awt.Rectangle;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * Remembers where each kind of window was last placed, so that a window opened without saved bounds
 * comes back there, and turns displayed texts back into the tags they came from.
 */
public class WindowRecorder {
    /**
     * Keyed by class name, so all windows of one class share one entry, and the last one recorded
     * wins.
     */
    private static final Map<String, Rectangle> s_bounds = new HashMap<>();
    private static Map<String, String> s_tagsByText;

    public static synchronized void record(Window window) {
        s_bounds.put(window.getClass().getName(), window.getBounds());
    }

    public static synchronized Rectangle getRecordedBounds(Class<?> windowClass) {
        Rectangle bounds = s_bounds.get(windowClass.getName());
        return bounds == null ? null : new Rectangle(bounds);
    }

    /** The key of the tag whose text is shown, or the text itself when no tag shows it. */
    public static synchronized String toTag(String text) {
        // The table is built once; synchronized keeps two concurrent first calls from building it
        // at the same time.
        if (s_tagsByText == null) {
            s_tagsByText = new HashMap<>();
            for (Field field : TagConstants.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && ColumnTag.class.isAssignableFrom(field.getType())) {
                    try {
                        ColumnTag tag = (ColumnTag) field.get(null);
                        // putIfAbsent keeps the first field met when two tags show the same text.
                        s_tagsByText.putIfAbsent(tag.getText(), tag.getKey());
                    } catch (IllegalAccessException e) {
                        // Fields returned by getFields are public, so an access failure is not
                        // expected here and is rethrown as an unchecked error.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        String key = s_tagsByText.get(text);
        return key != null ? key : text;
    }
}
