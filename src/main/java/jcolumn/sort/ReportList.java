package jcolumn.sort;

public class ReportList {
}
