package jcolumn.quotedetails;

public class ValuationGroupColumn {
}
