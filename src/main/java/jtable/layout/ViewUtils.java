package jtable.layout;

public interface ViewUtils {
}
