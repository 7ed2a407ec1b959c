/*
 * One home-page ad row: the layout type it uses and the ads it holds.
 */
package com.solnorix.plugin.iou.entity;

import java.util.List;

/**
 * 首页广告行，type 1..5 对应不同排版
 */
public class IouAdModel {
    public int type;
    public List<IouAd> childList;
}
