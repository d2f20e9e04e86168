package jtable.layout;

public class ScannerColumnSettings {
}
