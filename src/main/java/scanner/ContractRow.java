/*
 * A single accessor that gives a result row's scanned Contract.
 */
package scanner;

/**
 * A scanner result row of a scanned contract, with its rank.
 */
public interface ContractRow {

	Contract contract();
}
