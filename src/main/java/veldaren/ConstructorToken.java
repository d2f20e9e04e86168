/*
 * An empty marker passed to package-private constructors, such as TabbedPaneLayout's, to pick that
 * overload.
 */
package veldaren;

class ConstructorToken {
}
