package jtable.expandable;

public class QaSwitch {
}
