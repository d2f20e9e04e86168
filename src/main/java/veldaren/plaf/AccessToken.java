/*
 * Declares an empty package-private class with no fields or methods.
 */
package veldaren.plaf;

class AccessToken {
}
