package jfix;

public class StatusUtils {
}
