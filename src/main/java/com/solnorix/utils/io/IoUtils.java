package com.solnorix.utils.io;

/** The stream closer under another name: see {@link com.solnorix.utils.StreamUtils}. */
public class IoUtils extends com.solnorix.utils.StreamUtils {
}
