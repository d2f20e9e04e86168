/*
 * Single tag instance with a private constructor: only code that can read INSTANCE can pass it.
 */
package jclient;

/** Marks the constructors of a page's own table, so only the page reaches them. */
public final class PageAccessTag {
    static final PageAccessTag INSTANCE = new PageAccessTag();

    private PageAccessTag() {
    }
}
