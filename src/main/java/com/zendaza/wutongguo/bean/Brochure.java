package com.zendaza.wutongguo.bean;

/**
 * 宣传册 of a company in the older lists (BrandCpList.brochures, CpBrochureList.brochures).
 * Nothing in the current build reads its fields.
 */
public class Brochure {
}
