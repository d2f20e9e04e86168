package jcolumn.quotedetails;

public class PricesGroupColumn {
}
