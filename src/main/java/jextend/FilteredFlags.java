package jextend;

public class FilteredFlags {
}
