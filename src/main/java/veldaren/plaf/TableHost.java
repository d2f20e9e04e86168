/*
 * Lets a table delegate's listeners and painters reach the table it serves through one getter.
 */
package veldaren.plaf;

import javax.swing.JTable;

/**
 * A table delegate whose listeners and painters reach its table through it.
 */
interface TableHost {
    JTable getTable();
}
