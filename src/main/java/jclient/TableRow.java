/*
 * A table row that can report the contract it shows.
 */
package jclient;

/** A row of a table that shows a contract. */
public interface TableRow {
    Contract getContract();
}
