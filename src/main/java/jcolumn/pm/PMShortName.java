package jcolumn.pm;

public class PMShortName {
}
