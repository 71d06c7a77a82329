/*
 * Carries nothing beyond its type, which receivers match on.
 */
package com.zendaza.wutongguo.personal.event;

public class PaUpdateMobileEvent {
}
