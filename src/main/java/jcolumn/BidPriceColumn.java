package jcolumn;

public class BidPriceColumn {
}
