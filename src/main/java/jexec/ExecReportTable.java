package jexec;

public class ExecReportTable {
}
