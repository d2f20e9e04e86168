/*
 * Declares nothing; the static members of AppUtils are reachable through this name.
 */
package jutils;

public class Utils extends AppUtils {
}
