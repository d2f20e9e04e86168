package jexec;

public class PositionHandler {
}
