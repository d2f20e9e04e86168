package jtable.basic;

public class AxisLocationUpdater {
}
