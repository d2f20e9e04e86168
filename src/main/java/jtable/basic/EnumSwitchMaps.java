package jtable.basic;

public class EnumSwitchMaps {
}
