package com.solnorix.plugin.iou.driverloan.auth;

/**
 * One side of the user's stored ID card: which field it fills (frontPicId / backPicId), its
 * stored picture id and its address.
 */
public class IdPhotoInfo {
    public String controlField;
    public String imageId;
    public String url;
}
