/*
 * Holds an ID photo waiting to be uploaded. All four values are final and set only in the
 * constructor, so an instance never changes after it is built.
 */
package com.solnorix.plugin.iou.entity;

import java.io.File;

/**
 * 待上传的证件照片：side 0 正面 / 1 反面，type 证件类型
 */
public class UploadPhoto {
    private final String key;
    private final File file;
    private final int side;
    private final String type;

    /**
     * Stores the arguments exactly as given; none of them is checked, so a null file or an
     * out-of-range side is kept as passed.
     */
    public UploadPhoto(String key, File file, int side, String type) {
        this.key = key;
        this.file = file;
        this.side = side;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public int getSide() {
        return side;
    }

    public String getType() {
        return type;
    }
}
