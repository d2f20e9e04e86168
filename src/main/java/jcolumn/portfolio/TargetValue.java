package jcolumn.portfolio;

public class TargetValue {
}
