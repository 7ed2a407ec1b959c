/*
 * Loan purpose choices: a description plus the list of scene strings.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UseWay {
    public String useSceneDesc;
    public List<String> useSceneList;
}
