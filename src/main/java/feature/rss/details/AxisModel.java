/*
 * Read-only; ContentAxisModel answers both values from its article's content.
 */
package feature.rss.details;

/** Places an article on the sentiment axis of a news chart: its score and how sure that score is. */
public interface AxisModel {
    int getSentiment();

    double getConfidence();
}
