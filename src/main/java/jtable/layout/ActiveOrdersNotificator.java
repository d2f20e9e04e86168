package jtable.layout;

public class ActiveOrdersNotificator {
}
