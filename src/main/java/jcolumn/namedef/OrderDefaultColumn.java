package jcolumn.namedef;

public class OrderDefaultColumn {
}
