package jexec;

public class BondPositionEditor {
}
