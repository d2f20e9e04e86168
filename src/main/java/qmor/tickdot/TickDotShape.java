package qmor.tickdot;

public enum TickDotShape {
    ORB,
    DIAMOND
}
