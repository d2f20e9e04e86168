/*
 * An empty class with no members; only its type name is provided.
 */
package jexec;

public class StatusEntry {
}
