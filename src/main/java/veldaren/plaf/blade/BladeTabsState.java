/*
 * What a blade tab group restores: the visible row range (from and to) and the selected tab index.
 */
package veldaren.plaf.blade;

/**
 * What a blade tab group restores: the visible row range and the selected tab.
 */
public interface BladeTabsState {
    int getActiveRowIndexFrom();

    int getActiveRowIndexTo();

    int getSelectedTabIndex();
}
