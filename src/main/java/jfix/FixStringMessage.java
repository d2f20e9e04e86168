package jfix;

public class FixStringMessage {
}
