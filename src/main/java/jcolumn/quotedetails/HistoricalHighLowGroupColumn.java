package jcolumn.quotedetails;

public class HistoricalHighLowGroupColumn {
}
