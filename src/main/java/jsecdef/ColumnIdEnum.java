/*
 * Identifies columns by constant; EXCHANGE is the only one defined.
 */
package jsecdef;

public enum ColumnIdEnum {
    EXCHANGE
}
