/*
 * How far the user has got in opening an IOU, as an IouStatus, with its text and the contract
 * page.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.IouStatus;

/**
 * 借条开通状态
 */
public class IouStatusEntity {
    public IouStatus iouStatus;
    public String statusDesc;
    public String contractUrl;
}
