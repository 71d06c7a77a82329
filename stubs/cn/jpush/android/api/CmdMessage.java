// Stand-in for JPush (Jiguang, not served; push needs Jiguang's servers and native code): a message type of JPushMessageReceiver's callbacks (none is ever delivered).
package cn.jpush.android.api;

public class CmdMessage {
}
