/*
 * One entry of the dynamic supplementary form: its control kind, label, field key, hint and
 * values.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 动态表单项：controlType 为 select / text / identify_code
 */
public class SupplementaryInfoUiModel {
    public String controlType;
    public String controlName;
    public String controlField;
    public String placeHolder;
    public String fieldValue;
    public String controlValue;
}
