package com.zendaza.wutongguo.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A notice that shows as soon as it is made; setLink adds the button that opens the given address
 * in the browser.
 */
public class NoticeDialog extends MessageDialog {

    public NoticeDialog(Context context) {
        super(context);
        dialog.show();
    }

    public void setLink(final String url) {
        setNegativeButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setPositiveButton("去申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
