package jcolumn.spreadscanner;

public class NamedClickHandler {
}
