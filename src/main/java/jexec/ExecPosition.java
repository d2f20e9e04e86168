package jexec;

public class ExecPosition {
}
