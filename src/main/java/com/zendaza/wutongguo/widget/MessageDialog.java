package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.view.MyDialog;

/**
 * The older screens' message box (layout dialog_message): a title, a message that may hold simple
 * HTML such as a coloured link text, and up to two buttons. showMessage shows a message with one
 * "确定" button that closes the box. ConfirmDialog, NoticeDialog, TipDialog, TipDialog2 and
 * AttentionDialog are this box with their own callers' names.
 */
public class MessageDialog {

    protected final Context context;
    protected final MyDialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public MessageDialog(Context context) {
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        dialog = new MyDialog(context, width, 0, layout, R.style.dialogTheme);
        titleView = (TextView) layout.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) layout.findViewById(R.id.tv_dialog_message);
        negativeButton = (TextView) layout.findViewById(R.id.tv_dialog_negative);
        positiveButton = (TextView) layout.findViewById(R.id.tv_dialog_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showMessage(String message) {
        setMessage(message);
        dialog.show();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(Html.fromHtml(message.replace("\n", "<br>")));
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * The second button shows only once it is given.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
