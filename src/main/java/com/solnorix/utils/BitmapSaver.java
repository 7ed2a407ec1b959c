package com.solnorix.utils;

/** The main-thread poster under another name: see {@link MainThreadUtils}. */
public class BitmapSaver extends MainThreadUtils {
}
