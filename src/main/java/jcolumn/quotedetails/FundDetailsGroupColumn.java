package jcolumn.quotedetails;

public class FundDetailsGroupColumn {
}
