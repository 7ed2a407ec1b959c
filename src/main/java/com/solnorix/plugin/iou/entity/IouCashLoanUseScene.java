/*
 * The uses a cash loan may be taken for, plus a description of them.
 */
package com.solnorix.plugin.iou.entity;

import java.util.List;

public class IouCashLoanUseScene {
    public List<String> useSceneList;
    public String useSceneDesc;
}
