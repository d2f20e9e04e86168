package jtable.layout;

public class LayoutRefresher {
}
