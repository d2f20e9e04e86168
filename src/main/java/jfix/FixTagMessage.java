package jfix;

public class FixTagMessage {
}
