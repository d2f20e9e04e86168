package jcolumn.pm;

public class AbstractPMColumn {
}
