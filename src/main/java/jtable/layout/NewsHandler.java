package jtable.layout;

public class NewsHandler {
}
