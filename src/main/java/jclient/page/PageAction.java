/*
 * An interface with no methods; DEFAULT is one shared anonymous instance that pages can use.
 */
package jclient.page;

/** What a page's toolbar button does when it is pressed without choosing one of its items. */
public interface PageAction {
    PageAction DEFAULT = new PageAction() {
    };
}
