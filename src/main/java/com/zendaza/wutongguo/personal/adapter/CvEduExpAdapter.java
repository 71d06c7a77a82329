/*
 * Binds education-experience beans to list rows. Each row's views are found once and then reused
 * through a holder stored in the row's tag. The constructor's flag drives each choice in getView:
 * whether the edit icon shows, whether the description is clipped to two lines with newlines
 * flattened, and whether dates are cut from the raw strings or parsed through AppUtils.toDate and
 * reformatted as yyyy.MM. The date range, degree text and major are merged into one info line.
 * Tapping the edit icon opens CreateEduActivity with either the whole bean or only its id.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.EduExperienceBean;
import com.zendaza.wutongguo.personal.cv.CreateEduActivity;
import com.zendaza.wutongguo.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CvEduExpAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EduExperienceBean> list;
    /**
     * A value other than 1 or 3 hides the edit icon and lets descriptions run to 100 lines. A
     * value other than 3 or 4 makes dates go through AppUtils.toDate and sdf. Only 3 makes the
     * editor receive the whole bean rather than its id.
     */
    private int flag = 1; //1、3 显示编辑按钮；3、4 日期按原字符串截取
    /**
     * Output pattern for parsed dates: a date in September 2015 prints as 2015.09. One instance is
     * shared by all rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

    public CvEduExpAdapter(Context context, ArrayList<EduExperienceBean> list, int flag) {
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
        // The row id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertV, ViewGroup viewGroup) {
        CvEduExpHolder hold = null;
        // Views are inflated and looked up only for a fresh row; a recycled row brings its holder
        // back through the tag. Every view below must therefore be set on each call, because it
        // may still show the previous item's state.
        if (convertV == null) {
            convertV = LayoutInflater.from(context).inflate(R.layout.item_cv_edu_layout, null);
            hold = new CvEduExpHolder();
            hold.item_cv_edu_school_tv = convertV.findViewById(R.id.item_cv_edu_school_tv);
            hold.item_cv_edu_edit_iv = convertV.findViewById(R.id.item_cv_edu_edit_iv);
            hold.item_cv_edu_info_tv = convertV.findViewById(R.id.item_cv_edu_info_tv);
            hold.item_cv_edu_desc_tv = convertV.findViewById(R.id.item_cv_edu_desc_tv);
            hold.item_cv_edu_line_tv = convertV.findViewById(R.id.item_cv_edu_line_tv);
            convertV.setTag(hold);
        } else {
            hold = (CvEduExpHolder) convertV.getTag();
        }

        // 设置字段长短 或者是否显示编辑按钮
        if (flag == 1 || flag == 3) {
            // Editable modes clip the description to two lines; other modes allow up to 100 so the
            // full text shows.
            hold.item_cv_edu_edit_iv.setVisibility(View.VISIBLE);
            hold.item_cv_edu_desc_tv.setMaxLines(2);
        } else {
            hold.item_cv_edu_edit_iv.setVisibility(View.GONE);
            hold.item_cv_edu_desc_tv.setMaxLines(100);
        }

        // 学校
        hold.item_cv_edu_school_tv.setText(list.get(position).getSchoolName());

        // Stays empty when neither date yields text, which later lets the info line drop the time
        // part.
        String timeStr = "";
        // 时间处理
        if (flag == 3 || flag == 4) {
            // Raw-string mode takes the first seven characters when the string contains '.' or '-'
            // and is at least seven long. So 2015-09-01 becomes 2015-09 and then 2015.09, while
            // 2015.09.01 becomes 2015.09. A shorter string, or one with neither separator, yields
            // nothing.
            String frameTime = "";
            if (!TextUtils.isEmpty(list.get(position).getBeginDate())) {
                if (list.get(position).getBeginDate().contains(".") && list.get(position).getBeginDate().length() >= 7) {
                    frameTime = list.get(position).getBeginDate().substring(0, 7);
                } else if (list.get(position).getBeginDate().contains("-") && list.get(position).getBeginDate().length() >= 7) {
                    frameTime = list.get(position).getBeginDate().substring(0, 7).replace("-", ".");
                }
            }
            String backTime = "";
            if (!TextUtils.isEmpty(list.get(position).getEndDate())) {
                if (list.get(position).getEndDate().contains(".") && list.get(position).getEndDate().length() >= 7) {
                    backTime = list.get(position).getEndDate().substring(0, 7);
                } else if (list.get(position).getEndDate().contains("-") && list.get(position).getEndDate().length() >= 7) {
                    backTime = list.get(position).getEndDate().substring(0, 7).replace("-", ".");
                }
            }
            // The two ends are joined with a dash only when both exist; a lone start or end shows
            // by itself with no dash, e.g. just 2015.09.
            if (!TextUtils.isEmpty(frameTime)) {
                if (!TextUtils.isEmpty(backTime)) {
                    timeStr = frameTime + "-" + backTime;
                } else {
                    timeStr = frameTime;
                }
            } else {
                if (!TextUtils.isEmpty(backTime)) {
                    timeStr = backTime;
                }
            }
        } else {
            // Parsed mode formats through sdf and keeps the dash when one end is missing: start
            // only gives 2015.09-, end only gives -2019.06.
            if (!TextUtils.isEmpty(list.get(position).getBeginDate())) {
                if (!TextUtils.isEmpty(list.get(position).getEndDate())) {
                    Date fDate = AppUtils.toDate(list.get(position).getBeginDate());
                    Date eDate = AppUtils.toDate(list.get(position).getEndDate());
                    timeStr = sdf.format(fDate) + "-" + sdf.format(eDate);
                } else {
                    Date fDate = AppUtils.toDate(list.get(position).getBeginDate());
                    timeStr = sdf.format(fDate) + "-";
                }
            } else {
                if (!TextUtils.isEmpty(list.get(position).getEndDate())) {
                    Date eDate = AppUtils.toDate(list.get(position).getEndDate());
                    timeStr = "-" + sdf.format(eDate);
                }
            }
        }

        // 学历
        String zhuanye = "";
        // zhuanye joins degree name and education type with a middle dot (degree·type) and falls
        // back to whichever one is present, or stays empty.
        if (TextUtils.isEmpty(list.get(position).getDegreeName())) {
            if (!TextUtils.isEmpty(list.get(position).getEduTypeName())) {
                zhuanye = list.get(position).getEduTypeName();
            }
        } else {
            if (TextUtils.isEmpty(list.get(position).getEduTypeName())) {
                zhuanye = list.get(position).getDegreeName();
            } else {
                zhuanye = list.get(position).getDegreeName() + "·" + list.get(position).getEduTypeName();
            }
        }
        // Reset to visible first because a recycled row may have been hidden; it is hidden again
        // only when time, zhuanye and major are all empty.
        hold.item_cv_edu_info_tv.setVisibility(View.VISIBLE);
        // Present parts are joined in the fixed order time, zhuanye, major with four spaces
        // between, e.g. 2015.09-2019.06    degree·type    major. An empty part is skipped together
        // with its separator.
        if (TextUtils.isEmpty(timeStr)) {
            if (TextUtils.isEmpty(zhuanye)) {
                if (TextUtils.isEmpty(list.get(position).getMajorName())) {
                    hold.item_cv_edu_info_tv.setVisibility(View.GONE);
                } else {
                    hold.item_cv_edu_info_tv.setText(list.get(position).getMajorName());
                }
            } else {
                if (TextUtils.isEmpty(list.get(position).getMajorName())) {
                    hold.item_cv_edu_info_tv.setText(zhuanye);
                } else {
                    hold.item_cv_edu_info_tv.setText(zhuanye + "    " + list.get(position).getMajorName());
                }
            }
        } else {
            if (TextUtils.isEmpty(zhuanye)) {
                if (TextUtils.isEmpty(list.get(position).getMajorName())) {
                    hold.item_cv_edu_info_tv.setText(timeStr);
                } else {
                    hold.item_cv_edu_info_tv.setText(timeStr + "    " + list.get(position).getMajorName());
                }
            } else {
                if (TextUtils.isEmpty(list.get(position).getMajorName())) {
                    hold.item_cv_edu_info_tv.setText(timeStr + "    " + zhuanye);
                } else {
                    hold.item_cv_edu_info_tv.setText(timeStr + "    " + zhuanye + "    " + list.get(position).getMajorName());
                }

            }
        }

        // The description is hidden when absent. In editable modes, line breaks become three
        // spaces so the two-line clip shows running text.
        if (TextUtils.isEmpty(list.get(position).getMainClass())) {
            hold.item_cv_edu_desc_tv.setVisibility(View.GONE);
        } else {
            hold.item_cv_edu_desc_tv.setVisibility(View.VISIBLE);
            if (flag == 1 || flag == 3) {
                hold.item_cv_edu_desc_tv.setText("教育成果描述：" + list.get(position).getMainClass().replace("\n", "   "));
            } else {
                hold.item_cv_edu_desc_tv.setText("教育成果描述：" + list.get(position).getMainClass());
            }
        }

        // The divider shows under each row except the last.
        if (position == list.size() - 1) {
            hold.item_cv_edu_line_tv.setVisibility(View.GONE);
        } else {
            hold.item_cv_edu_line_tv.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind so it captures this call's position, not the
        // position a recycled row was first built for.
        hold.item_cv_edu_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateEduActivity.class);
                // Mode 3 hands over the whole bean with mSource 5; other modes pass mSource 3 and
                // only the id. eduSize carries the current list size in both cases.
                if (flag == 3) {
                    intent.putExtra("mSource", 5);
                    intent.putExtra("mEduExperienceBean", list.get(position));
                } else {
                    intent.putExtra("mSource", 3);
                    intent.putExtra("mEduId", list.get(position).getId());
                }
                intent.putExtra("eduSize", list.size());
                context.startActivity(intent);
            }
        });

        return convertV;
    }

    /**
     * Cached view references for one row, stored in the row's tag.
     */
    class CvEduExpHolder {
        TextView item_cv_edu_school_tv;
        ImageView item_cv_edu_edit_iv;
        TextView item_cv_edu_info_tv;
        TextView item_cv_edu_desc_tv;
        TextView item_cv_edu_line_tv;
    }
}
