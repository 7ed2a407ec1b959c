/*
 * What a passed four-element check returns: the contract page and the bank card it accepted.
 */
package com.solnorix.plugin.iou.entity;

public class IouCheckFourElementsResult {
    public String contractUrl;
    public String bankCardId;
    public String bankName;
}
