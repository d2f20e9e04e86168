/*
 * Enum of three request modes; the shown code holds only the values.
 */
package jclient;

/** How a request goes to the server. */
public enum RequestKind {
    DEFAULT, PRIORITY, SILENT
}
