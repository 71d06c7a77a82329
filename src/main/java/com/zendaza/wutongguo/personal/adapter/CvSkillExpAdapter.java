/*
 * Binds SkillsExperienceBean entries to list rows with the same holder reuse and flag-driven
 * modes. It adds an extra line for the file name, shown only when one is set. With a receive date,
 * the title is HTML: the bold name, cut to 16 characters plus '...' when longer, then a grey
 * yyyy.MM date. That date comes either from slicing the raw string or from parsing through
 * AppUtils.toDate. Tapping edit opens CreateSkillExpActivity with either the whole bean or its id,
 * depending on the flag.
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
import com.zendaza.wutongguo.personal.bean.SkillsExperienceBean;
import com.zendaza.wutongguo.personal.cv.CreateSkillExpActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CvSkillExpAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SkillsExperienceBean> list;
    /**
     * A value other than 1 or 3 hides the edit icon and lets content run to 100 lines. A value
     * other than 3 or 4 makes the date go through AppUtils.toDate and sdf. Only 3 sends the whole
     * bean to the editor.
     */
    private int flag = 1; //1、3 显示编辑按钮；3、4 日期按原字符串截取
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    public CvSkillExpAdapter(Context context, ArrayList<SkillsExperienceBean> list, int flag) {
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
        // Views are looked up only for fresh rows; recycled rows reuse the holder from the tag, so
        // every view is reset below.
        if (convertV == null) {
            convertV = LayoutInflater.from(context).inflate(R.layout.item_cv_skill_certifi_layout, null);
            hold = new CvEduExpHolder();
            hold.item_cv_skill_certyifi_title_tv = convertV.findViewById(R.id.item_cv_skill_certyifi_title_tv);
            hold.item_cv_skill_certyifi_edit_iv = convertV.findViewById(R.id.item_cv_skill_certyifi_edit_iv);
            hold.item_cv_skill_certyifi_info_tv = convertV.findViewById(R.id.item_cv_skill_certyifi_info_tv);
            hold.item_cv_skill_certyifi_fj_tv = convertV.findViewById(R.id.item_cv_skill_certyifi_fj_tv);
            hold.item_cv_skill_certyifi_line_tv = convertV.findViewById(R.id.item_cv_skill_certyifi_line_tv);
            convertV.setTag(hold);
        } else {
            hold = (CvEduExpHolder) convertV.getTag();
        }

        // 设置字段长短 或者是否显示编辑按钮
        if (flag == 1 || flag == 3) {
            hold.item_cv_skill_certyifi_edit_iv.setVisibility(View.VISIBLE);
            hold.item_cv_skill_certyifi_info_tv.setMaxLines(2);
        } else {
            hold.item_cv_skill_certyifi_edit_iv.setVisibility(View.GONE);
            hold.item_cv_skill_certyifi_info_tv.setMaxLines(100);
        }

        // 获得证书时间
        if (!TextUtils.isEmpty(list.get(position).getReceiveDate())) {
            String nameStr = "";
            if (flag == 3 || flag == 4) {
                // imeStr takes the first seven characters when the date contains '.' or '-' and is
                // at least seven long, so 2019-06-15 becomes 2019.06. Otherwise it stays empty,
                // and the title still shows the name followed by an empty grey span.
                String imeStr = "";
                if (list.get(position).getReceiveDate().contains(".") && list.get(position).getReceiveDate().length() >= 7) {
                    imeStr = list.get(position).getReceiveDate().substring(0, 7);
                } else if (list.get(position).getReceiveDate().contains("-") && list.get(position).getReceiveDate().length() >= 7) {
                    imeStr = list.get(position).getReceiveDate().substring(0, 7).replace("-", ".");
                }
                // Names longer than 16 characters keep their first 16 characters plus '...'.
                if (list.get(position).getName().length() > 16) {
                    nameStr = "<b>" + list.get(position).getName().substring(0, 16) + "...</b>" + "&emsp" + "<font color='#717272'>" + imeStr + "</font>";
                } else {
                    nameStr = "<b>" + list.get(position).getName() + "</b>" + "&emsp" + "<font color='#717272'>" + imeStr + "</font>";
                }
            } else {
                if (list.get(position).getName().length() > 16) {
                    // 拼接htmlStr
                    nameStr = "<b>" + list.get(position).getName().substring(0, 16) + "...</b>" + "&emsp" + "<font color='#717272'>" + sdf.format(AppUtils.toDate(list.get(position).getReceiveDate())) + "</font>";
                } else {
                    // 拼接htmlStr
                    nameStr = "<b>" + list.get(position).getName() + "</b>" + "&emsp" + "<font color='#717272'>" + sdf.format(AppUtils.toDate(list.get(position).getReceiveDate())) + "</font>";
                }
            }
            // API 24 and later pass the legacy HTML mode flag; older versions use the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                hold.item_cv_skill_certyifi_title_tv.setText(Html.fromHtml(nameStr, Html.FROM_HTML_MODE_LEGACY));
            } else {
                hold.item_cv_skill_certyifi_title_tv.setText(Html.fromHtml(nameStr));
            }
        } else {
            // Without a date, the plain name shows with no bolding or truncation.
            hold.item_cv_skill_certyifi_title_tv.setText(list.get(position).getName());
        }

        // Editable modes flatten newlines to three spaces for the two-line clip; the line is
        // hidden when there is no content.
        if (!TextUtils.isEmpty(list.get(position).getContentText())) {
            if (flag == 1 || flag == 3) {
                hold.item_cv_skill_certyifi_info_tv.setText(list.get(position).getContentText().replace("\n", "   "));
            } else {
                hold.item_cv_skill_certyifi_info_tv.setText(list.get(position).getContentText());
            }

            hold.item_cv_skill_certyifi_info_tv.setVisibility(View.VISIBLE);
        } else {
            hold.item_cv_skill_certyifi_info_tv.setVisibility(View.GONE);
        }

        // The file-name line is hidden when empty and otherwise shows the name; both branches set
        // visibility because rows are recycled.
        if (TextUtils.isEmpty(list.get(position).getFileName())) {
            hold.item_cv_skill_certyifi_fj_tv.setVisibility(View.GONE);
        } else {
            hold.item_cv_skill_certyifi_fj_tv.setVisibility(View.VISIBLE);
            hold.item_cv_skill_certyifi_fj_tv.setText(list.get(position).getFileName());
        }

        // The divider shows under each row except the last.
        if (position == list.size() - 1) {
            hold.item_cv_skill_certyifi_line_tv.setVisibility(View.GONE);
        } else {
            hold.item_cv_skill_certyifi_line_tv.setVisibility(View.VISIBLE);
        }
        hold.item_cv_skill_certyifi_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateSkillExpActivity.class);
                // Mode 3 passes the bean itself with mSource 4; other modes pass mSource 2 and the
                // id. mSkillExpSize carries the list size either way.
                if (flag == 3) {
                    intent.putExtra("mSource", 4);
                    intent.putExtra("mSkillsExperienceBean", list.get(position));
                } else {
                    intent.putExtra("mSource", 2);
                    intent.putExtra("mSkillExpId", list.get(position).getId());
                }
                intent.putExtra("mSkillExpSize", list.size());
                context.startActivity(intent);

            }
        });

        return convertV;
    }

    /**
     * Cached views of one row, stored in the row's tag.
     */
    class CvEduExpHolder {
        TextView item_cv_skill_certyifi_title_tv;
        ImageView item_cv_skill_certyifi_edit_iv;
        TextView item_cv_skill_certyifi_info_tv;
        TextView item_cv_skill_certyifi_fj_tv;
        TextView item_cv_skill_certyifi_line_tv;
    }

}
