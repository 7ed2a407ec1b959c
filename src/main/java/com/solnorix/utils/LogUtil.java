package com.solnorix.utils;

/** The logger under another name: see {@link ErrorReporter}. */
public class LogUtil extends ErrorReporter {
}
