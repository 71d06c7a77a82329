/*
 * An empty class, so all instances are alike and only its type matters.
 */
package com.zendaza.wutongguo.event;

public class PaMainBottomEvent {
}
