package com.zendaza.wutongguo.bean;

/**
 * A seminar or job-fair entry of the older lists (BrandCpList, CpPreachList, AttentionSchoolList).
 * Nothing in the current build reads its fields.
 */
public class PreachRmList {
}
