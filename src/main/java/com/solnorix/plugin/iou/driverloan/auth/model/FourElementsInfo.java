/*
 * Plain holder with no validation; an int field defaults to 0, so an unassigned type reads as the
 * known-and-fixed case, not -1.
 */
package com.solnorix.plugin.iou.driverloan.auth.model;

/**
 * Name, ID number, card and phone of the auth form. type -1: name and ID still unknown; 0: they
 * are known and fixed.
 */
public class FourElementsInfo {
    public int type;
    public String userName;
    public String idcards;
    public String bankCard;
    public String phone;
}
