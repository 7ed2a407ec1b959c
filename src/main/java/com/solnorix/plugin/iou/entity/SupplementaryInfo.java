/*
 * The extra details a cash loan may ask for: dynamic form items in respVoList, plus the licence
 * photos and a flag for each photo slot.
 */
package com.solnorix.plugin.iou.entity;

import java.util.List;

/**
 * 现金贷补充信息
 */
public class SupplementaryInfo {
    public List<SupplementaryInfoUiModel> respVoList;
    public String drivingLicenseOpenDate;
    public String driverLicenseFrontUrl;
    public String driverLicenseBackUrl;
    public String vehicleLicenseFrontUrl;
    public String vehicleLicenseBackUrl;
    public boolean driverLicenseFrontEnable;
    public boolean driverLicenseBackEnable;
    public boolean vehicleLicenseFrontEnable;
    public boolean vehicleLicenseBackEnable;
}
