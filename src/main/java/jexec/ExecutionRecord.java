package jexec;

public class ExecutionRecord {
}
