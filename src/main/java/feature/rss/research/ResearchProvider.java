/*
 * Two constants with no fields or behaviour of their own.
 */
package feature.rss.research;

/** The provider whose research a news window shows. */
public enum ResearchProvider {
    DEFAULT, NONE
}
