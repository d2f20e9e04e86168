package jtable.layout;

public class DefaultNewsHandler {
}
