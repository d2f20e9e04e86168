package jcolumn.quotedetails;

public class EarningsGroupColumn {
}
