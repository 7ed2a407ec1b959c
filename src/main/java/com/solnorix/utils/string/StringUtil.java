package com.solnorix.utils.string;

/** The string helper under another name: see {@link com.solnorix.utils.text.StringUtils}. */
public class StringUtil extends com.solnorix.utils.text.StringUtils {
}
