/*
 * A callback that receives each PayloadEvent delivered to it.
 */
package feature.event;

/**
 * Handles the payload events sent to it.
 */
public interface PayloadListener {

    void handlePayloadEvent(PayloadEvent event);
}
