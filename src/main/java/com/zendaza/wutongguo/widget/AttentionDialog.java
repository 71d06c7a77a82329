package com.zendaza.wutongguo.widget;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shown after a talk or job fair was followed: its name (when it has one), place and time.
 */
public class AttentionDialog extends MessageDialog {

    public AttentionDialog(Context context) {
        super(context);
        setTitle("关注成功");
    }

    public void show(String name, String address, Date begin, Date end) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(begin) + "-" + new SimpleDateFormat("HH:mm").format(end);
        showMessage((name == null ? "" : name + "<br>") + "地点：" + address + "<br>时间：" + time);
    }

    public void showAttention(String name, String address, Date begin, Date end) {
        show(name, address, begin, end);
    }
}
