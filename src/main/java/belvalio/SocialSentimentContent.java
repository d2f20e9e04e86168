/*
 * Adds no fields or behaviour; everything it saves comes from AbstractContent.
 */
package belvalio;

/**
 * Saved state of a social sentiment tab; it keeps only the settings of the tab's panes and tables.
 */
public class SocialSentimentContent extends AbstractContent {

    public SocialSentimentContent() {
    }
}
