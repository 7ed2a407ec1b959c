package com.solnorix.utils;

/** The application context holder under another name: see {@link AppContext}. */
public class ChangeNotifier extends AppContext {
}
