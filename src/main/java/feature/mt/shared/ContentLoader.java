/*
 * Callback interface: an implementation fetches the content for eventId and passes its bytes to
 * onContent.
 */
package feature.mt.shared;

import java.util.function.Consumer;

/**
 * Loads the content of a news item by its id and hands it to the waiting window.
 */
public interface ContentLoader {

    void load(String eventId, Consumer<byte[]> onContent);
}
