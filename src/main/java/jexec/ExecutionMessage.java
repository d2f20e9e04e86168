package jexec;

public class ExecutionMessage {
}
