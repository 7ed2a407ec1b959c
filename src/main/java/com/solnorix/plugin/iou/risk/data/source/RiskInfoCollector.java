/*
 * recordPhoto forwards to the parent's recordPhotoSource, so both names write the same shared map.
 */
package com.solnorix.plugin.iou.risk.data.source;

/**
 * The same collector under the package SupplementaryInfoFragment imports.
 */
public class RiskInfoCollector extends com.solnorix.plugin.iou.risk.collect.source.RiskInfoCollector {

    public static void recordPhoto(String event, boolean takePhoto) {
        recordPhotoSource(event, takePhoto);
    }
}
