/*
 * Lets a position and a combo leg be handled alike by their contract id.
 */
package portfolio;

/**
 * An entry of a portfolio view: a position or a leg of a combo position, by its contract.
 */
public interface PortfolioEntry {

    int conid();
}
