package com.zendaza.wutongguo.bean;

/**
 * Another company entry of the older company lists (CpMain, CpPreachList, CpBrochureList).
 * Nothing in the current build reads its fields.
 */
public class CpOtherList {
}
