package veldaren.plaf;

/**
 * Marker for labels whose HTML views HtmlViewManager may cache and share between labels.
 */
public interface HtmlLabel {
}
