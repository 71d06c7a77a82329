package com.zendaza.wutongguo.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.widget.ConfirmDialog;

/**
 * The older smart-application page's dialogs, in the older screens' message box (ConfirmDialog):
 * the login prompt and the paid service's period.
 */
public class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();

    /** The answer to a dialog: its 确定 or 取消 button. */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /** Asks for the login: 登录 opens the older login, 取消 closes the box. */
    public void showLoginDialog(final Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessageText("您还没有登录，请先登录！");
        dialog.setPositiveButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the paid service (title) and its period; each button closes the box and answers the
     * callback. isCompleted (the server's IsCompleted of the order) is not shown.
     */
    public void showOrderDialog(Activity activity, String isCompleted, String title, String period, final DialogCallback callback) {
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(title);
        dialog.setMessageText(period);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onConfirm();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });
    }
}
