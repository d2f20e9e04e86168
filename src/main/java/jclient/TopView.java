package jclient;

/** The top values of a quote row as its greek columns read them, one value a column. */
public interface TopView {

    /** The value of the column; NaN when the row has none. */
    double value(int column);
}
