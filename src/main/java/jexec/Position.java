package jexec;

public class Position {
}
