package com.solnorix.utils;

/** The main-thread poster under another name: see {@link MainThreadUtils}. */
public class ThreadHelper extends MainThreadUtils {
}
