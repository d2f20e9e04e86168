package jcolumn.pm;

public class PMCusip {
}
