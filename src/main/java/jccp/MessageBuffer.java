package jccp;

public class MessageBuffer {
}
