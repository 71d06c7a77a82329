/*
 * Binds reward entries to list rows using the same holder-and-flag pattern, here with a title line
 * and a content line. When an entry has a receive date, the title is built as HTML and rendered
 * with Html.fromHtml: the name in bold, cut to 16 characters plus an ellipsis when longer, then a
 * grey date. Without a date, the plain name is shown. The flag chooses between slicing the raw
 * date string and parsing it through AppUtils.toDate. It also sets edit-icon visibility, content
 * clipping and what the edit tap passes to CreateRewardExpActivity.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.RewardsBean;
import com.zendaza.wutongguo.personal.cv.CreateRewardExpActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CvRewardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RewardsBean> list;
    /**
     * A value other than 1 or 3 hides the edit icon and lets content run to 100 lines. A value
     * other than 3 or 4 makes the date go through AppUtils.toDate and sdf. Only 3 sends the whole
     * bean to the editor.
     */
    private int flag = 1; //1、3 显示编辑按钮；3、4 日期按原字符串截取
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    public CvRewardAdapter(Context context, ArrayList<RewardsBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertV, ViewGroup viewGroup) {
        CvEduExpHolder hold = null;
        // Fresh rows are inflated and their views cached; recycled rows reuse the holder, so each
        // view's state is reset below.
        if (convertV == null) {
            convertV = LayoutInflater.from(context).inflate(R.layout.item_cv_winb_exp_layout, null);
            hold = new CvEduExpHolder();
            hold.item_cv_winb_exp_title_tv = convertV.findViewById(R.id.item_cv_winb_exp_title_tv);
            hold.item_cv_winb_exp_edit_iv = convertV.findViewById(R.id.item_cv_winb_exp_edit_iv);
            hold.item_cv_winb_exp_info_tv = convertV.findViewById(R.id.item_cv_winb_exp_info_tv);
            hold.item_cv_winb_exp_line_tv = convertV.findViewById(R.id.item_cv_winb_exp_line_tv);
            convertV.setTag(hold);
        } else {
            hold = (CvEduExpHolder) convertV.getTag();
        }

        // 设置字段长短 或者是否显示编辑按钮
        if (flag == 1 || flag == 3) {
            hold.item_cv_winb_exp_edit_iv.setVisibility(View.VISIBLE);
            hold.item_cv_winb_exp_info_tv.setMaxLines(2);
        } else {
            hold.item_cv_winb_exp_edit_iv.setVisibility(View.GONE);
            hold.item_cv_winb_exp_info_tv.setMaxLines(100);
        }

        // 颁发时间
        if (!TextUtils.isEmpty(list.get(position).getReceiveDate())) {
            String nameStr = "";
            // Names over 16 characters are cut: a 20-character name shows its first 16 characters
            // followed by '...', and the date follows after an em space.
            if (list.get(position).getName().length() > 16) {
                // 拼接htmlStr
                if (flag == 3 || flag == 4) {
                    String timeStr = "";
                    // Raw mode keeps the first two pieces around the separator: 2020.05.01 gives
                    // 2020.05, and 2020-05-01 also gives 2020.05. There is no length check, so
                    // 2020.5 stays 2020.5.
                    if (list.get(position).getReceiveDate().contains(".")) {
                        String[] temp = list.get(position).getReceiveDate().split("\\.");
                        if (temp.length >= 2) {
                            timeStr = "<font color='#717272'>" + temp[0] + "." + temp[1] + "</font>";
                        }
                    } else if (list.get(position).getReceiveDate().contains("-")) {
                        String[] temp = list.get(position).getReceiveDate().split("-");
                        if (temp.length >= 2)
                            timeStr = "<font color='#717272'>" + temp[0] + "." + temp[1] + "</font>";
                    }
                    // 日期无法解析时标题留空
                    if (!TextUtils.isEmpty(timeStr)) {
                        nameStr = "<b>" + list.get(position).getName().substring(0, 16) + "...</b>" + "&emsp" + timeStr;
                    }
                } else {
                    // Parsed mode reformats the date through sdf into yyyy.MM, whatever separator
                    // the input used.
                    nameStr = "<b>" + list.get(position).getName().substring(0, 16) + "...</b>" + "&emsp" + "<font color='#717272'>" + sdf.format(AppUtils.toDate(list.get(position).getReceiveDate())) + "</font>";
                }
            } else {
                // 拼接htmlStr
                if (flag == 3 || flag == 4) {
                    String timeStr = "";
                    if (list.get(position).getReceiveDate().contains(".")) {
                        String[] temp = list.get(position).getReceiveDate().split("\\.");
                        if (temp.length >= 2) {
                            timeStr = "<font color='#717272'>" + temp[0] + "." + temp[1] + "</font>";
                        }
                    } else if (list.get(position).getReceiveDate().contains("-")) {
                        String[] temp = list.get(position).getReceiveDate().split("-");
                        if (temp.length >= 2)
                            timeStr = "<font color='#717272'>" + temp[0] + "." + temp[1] + "</font>";
                    }
                    // 日期无法解析时标题留空
                    if (!TextUtils.isEmpty(timeStr)) {
                        nameStr = "<b>" + list.get(position).getName() + "</b>" + "&emsp" + timeStr;
                    }
                } else {
                    nameStr = "<b>" + list.get(position).getName() + "</b>" + "&emsp" + "<font color='#717272'>" + sdf.format(AppUtils.toDate(list.get(position).getReceiveDate())) + "</font>";
                }

            }
            // API 24 and later pass the legacy HTML mode flag; older versions use the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                hold.item_cv_winb_exp_title_tv.setText(Html.fromHtml(nameStr, Html.FROM_HTML_MODE_LEGACY));
            } else {
                hold.item_cv_winb_exp_title_tv.setText(Html.fromHtml(nameStr));
            }
        } else {
            // Without a date, the name is shown as plain text, with no bolding or truncation.
            hold.item_cv_winb_exp_title_tv.setText(list.get(position).getName());
        }

        // Editable modes flatten newlines to three spaces to suit the two-line clip. Visibility is
        // set in both branches because rows are recycled.
        if (!TextUtils.isEmpty(list.get(position).getRewardContent())) {
            if (flag == 1 || flag == 3) {
                hold.item_cv_winb_exp_info_tv.setText(list.get(position).getRewardContent().replace("\n", "   "));
            } else {
                hold.item_cv_winb_exp_info_tv.setText(list.get(position).getRewardContent());
            }

            hold.item_cv_winb_exp_info_tv.setVisibility(View.VISIBLE);
        } else {
            hold.item_cv_winb_exp_info_tv.setVisibility(View.GONE);
        }

        // The divider shows under each row except the last.
        if (position == list.size() - 1) {
            hold.item_cv_winb_exp_line_tv.setVisibility(View.GONE);
        } else {
            hold.item_cv_winb_exp_line_tv.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on every bind so it uses this call's position.
        hold.item_cv_winb_exp_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateRewardExpActivity.class);
                // Mode 3 passes the bean itself with mSource 4; other modes pass mSource 2 and the
                // id. mWinExpSize sends the list size either way.
                if (flag == 3) {
                    intent.putExtra("mSource", 4);
                    intent.putExtra("mRewardsBean", list.get(position));
                } else {
                    intent.putExtra("mSource", 2);
                    intent.putExtra("mWinExpId", list.get(position).getId());
                }
                intent.putExtra("mWinExpSize", list.size());
                context.startActivity(intent);

            }
        });

        return convertV;
    }

    /**
     * Cached views of one reward row, stored in the row's tag.
     */
    class CvEduExpHolder {
        TextView item_cv_winb_exp_title_tv;
        ImageView item_cv_winb_exp_edit_iv;
        TextView item_cv_winb_exp_info_tv;
        TextView item_cv_winb_exp_line_tv;
    }
}
