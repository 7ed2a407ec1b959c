/*
 * Personal details entered for an IOU application, kept as plain strings and Serializable so the
 * whole set can be handled as one object.
 */
package com.solnorix.plugin.iou.entity;

import java.io.Serializable;

/**
 * 借条申请的个人信息
 */
public class IouApplyInfo implements Serializable {
    public String maritalStatus;
    public String educationLevel;
    public String nation;
    public String livingAddress;
    public String detailAddress;
    public String houseCondition;
}
