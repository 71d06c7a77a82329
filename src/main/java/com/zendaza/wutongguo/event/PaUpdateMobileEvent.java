/*
 * Holds nothing, so instances differ by identity, not by data.
 */
package com.zendaza.wutongguo.event;

public class PaUpdateMobileEvent {
}
