package com.solnorix.utils.text;

/** The string helper under another name: see {@link com.solnorix.utils.text.StringUtils}. */
public class StringHelper extends com.solnorix.utils.text.StringUtils {
}
