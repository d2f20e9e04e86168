/*
 * Acts as the listener of a price scan request. Each delivered scan replaces the stored one and is
 * pushed to every subscriber on the delivering thread, and a late subscriber gets the stored scan
 * at once.
 */
package com.ib.chart.spreadanalyzer.business;

import com.ib.jolt.ref.time.Expiry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

import sollerex.AggregatedPricescanRequestIf;
import sollerex.AggregatedPricescanResponseIf;

/**
 * The positions of a spread analysis that are scanned together: one expiry, or a pair of them for a
 * calendar spread. It keeps the last scan that its request answered and hands it to its subscribers.
 */
public class ScanGroup extends ScanDefinition implements AggregatedPricescanResponseIf {

    private final Expiry pairedExpiry;
    /**
     * Copy-on-write, so a delivery can iterate while another thread subscribes.
     */
    private final List<ResultCallback<AggregatedPriceScanIf>> subscribers = new CopyOnWriteArrayList<>();
    private volatile AggregatedPriceScanIf scan;

    public ScanGroup(MarketData marketData, Expiry expiry, Expiry pairedExpiry, double domain) {
        super(marketData, expiry, domain);
        this.pairedExpiry = pairedExpiry;
    }

    public Expiry getPairedExpiry() {
        return pairedExpiry;
    }

    public AggregatedPriceScanIf getScan() {
        return scan;
    }

    /** The subscriber hears each new scan, and the last one at once. */
    public void subscribe(ResultCallback<AggregatedPriceScanIf> callback) {
        // Adding before reading the scan means a scan arriving in between is heard at least once,
        // possibly twice, but never missed.
        subscribers.add(callback);
        AggregatedPriceScanIf last = scan;
        if (last != null) {
            callback.onResult(last);
        }
    }

    @Override
    public void onAggregatedPricescanReady(AggregatedPricescanRequestIf request, AggregatedPriceScanIf scan) {
        this.scan = scan;
        for (ResultCallback<AggregatedPriceScanIf> subscriber : subscribers) {
            subscriber.onResult(scan);
        }
    }

    /**
     * A canceled request leaves the last scan and the subscribers as they were.
     */
    @Override
    public void onRequestCanceled(AggregatedPricescanRequestIf request) {
    }
}
