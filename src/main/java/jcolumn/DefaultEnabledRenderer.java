package jcolumn;

public class DefaultEnabledRenderer {
}
