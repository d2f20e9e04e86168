package jtable.basic;

public class ResizableColumn {
}
