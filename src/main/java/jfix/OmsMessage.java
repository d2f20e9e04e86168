package jfix;

public class OmsMessage {
}
