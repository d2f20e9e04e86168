package jcolumn;

public class AskPriceColumn {
}
