package jcolumn.quotedetails;

public class HighLowGroupColumn {
}
