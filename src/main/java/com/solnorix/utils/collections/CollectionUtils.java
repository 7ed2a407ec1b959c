package com.solnorix.utils.collections;

/** The collection helper under another name: see {@link com.solnorix.utils.collection.CollectionUtils}. */
public class CollectionUtils extends com.solnorix.utils.collection.CollectionUtils {
}
