package com.ib.chart;

/** Hears a change of the configuration that a chart window shows. */
public interface ConfigListener extends trader.configuration.ConfigListener {
}
