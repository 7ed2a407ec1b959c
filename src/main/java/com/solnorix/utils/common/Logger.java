package com.solnorix.utils.common;

/** The collection helper under another name: see {@link com.solnorix.utils.collection.CollectionUtils}. */
public class Logger extends com.solnorix.utils.collection.CollectionUtils {
}
