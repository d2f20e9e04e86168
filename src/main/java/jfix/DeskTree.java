package jfix;

public class DeskTree {
}
