package jcolumn.greeks;

public interface GreekFormatter {
}
