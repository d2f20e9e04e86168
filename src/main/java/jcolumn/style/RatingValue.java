package jcolumn.style;

/** A column of rating values, which take no part in sizing a column to its content. */
public interface RatingValue {
}
