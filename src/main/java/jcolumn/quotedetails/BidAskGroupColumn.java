package jcolumn.quotedetails;

public class BidAskGroupColumn {
}
