package jextend.multichart;

public class MultiChartDialog {
}
