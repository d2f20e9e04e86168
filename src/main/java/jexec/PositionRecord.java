package jexec;

public class PositionRecord {
}
