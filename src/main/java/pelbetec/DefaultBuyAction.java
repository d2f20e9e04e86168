package pelbetec;

/**
 * The toolbar's default button of its side, used until the user configures one.
 */
public class DefaultBuyAction extends BuyAction {
}
