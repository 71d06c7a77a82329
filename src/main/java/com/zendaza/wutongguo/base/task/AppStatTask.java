package com.zendaza.wutongguo.base.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendaza.wutongguo.base.Webservice;

/**
 * Clears the logged-in user's new-message count of one kind (UpdateNewMessageByPaMainID; 1
 * applications, 2 notices, 3 follows) once its list was seen. A thread: start() runs it.
 */
public class AppStatTask extends Thread {

    private final int userId;
    private final String code;
    private final int type;

    public AppStatTask(Context context, int type) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.userId = settings.getInt("UserID", 0);
        this.code = settings.getString("Code", "");
        this.type = type;
    }

    @Override
    public void run() {
        Webservice.UpdateNewMessageByPaMainID(userId, type, code);
    }
}
