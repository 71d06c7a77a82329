/*
 * Declares no fields or methods, so only the class itself distinguishes it.
 */
package com.zendaza.wutongguo.event;

public class CpCertFinishEvent {

}
