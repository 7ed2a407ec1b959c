package com.solnorix.utils;

/** The logger under another name: see {@link ErrorReporter}. */
public class AppLog extends ErrorReporter {
}
