package com.solnorix.utils.text;

/** The string helper under another name: see {@link com.solnorix.utils.text.StringUtils}. */
public class TextUtil extends com.solnorix.utils.text.StringUtils {
}
