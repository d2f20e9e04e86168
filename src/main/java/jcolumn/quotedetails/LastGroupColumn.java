package jcolumn.quotedetails;

public class LastGroupColumn {
}
