package jexec;

public class PositionEntry {
}
