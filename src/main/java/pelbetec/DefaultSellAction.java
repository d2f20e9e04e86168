package pelbetec;

/**
 * The toolbar's default button of its side, used until the user configures one.
 */
public class DefaultSellAction extends SellAction {
}
