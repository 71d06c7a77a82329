/*
 * Renders one row per OtherBean question of a form, each row holding a short section with an
 * EditText and a long section with a tappable text view, and shows at most one of them according
 * to getFillType. Type 1 shows the editable short section, while types 2, 4 and 5 show the long
 * section with a right arrow and the stored answer. The adapter only reads the list; text edits go
 * out through ApplyFormShortClick and taps on the long text through ApplyFormClick, so any change
 * to the beans happens outside this adapter.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.OtherBean;

import java.util.ArrayList;

/**
 * 投递表单——其他的选项
 */

public class ApplyFormOtherEditAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OtherBean> list;
    private ApplyFormEditClickListener mApplyFormEditClickListener;
    /**
     * Shared between calls: it holds the holder of whichever row getView handled last and is
     * reassigned on every call.
     */
    private OtherViewHolder vh = null;

    public ApplyFormOtherEditAdapter(Context context, ArrayList<OtherBean> list, ApplyFormEditClickListener mApplyFormEditClickListener) {
        this.context = context;
        this.list = list;
        this.mApplyFormEditClickListener = mApplyFormEditClickListener;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_form_other_edit_layout, null);
            vh = new OtherViewHolder();

            vh.item_apply_form_other_short_ll = view.findViewById(R.id.item_apply_form_other_short_ll);
            vh.item_apply_form_other_short_title_tv = view.findViewById(R.id.item_apply_form_other_short_title_tv);
            vh.item_apply_form_other_short_et = view.findViewById(R.id.item_apply_form_other_short_et);

            vh.item_apply_form_other_long_ll = view.findViewById(R.id.item_apply_form_other_long_ll);
            vh.item_apply_form_other_long_title_tv = view.findViewById(R.id.item_apply_form_other_long_title_tv);
            vh.item_apply_form_other_long_detail_tv = view.findViewById(R.id.item_apply_form_other_long_detail_tv);

            // One watcher per row, added when the row is made: each change sends the whole current
            // text, with the position the row shows now, to ApplyFormShortClick.
            final OtherViewHolder holder = vh;
            // The watcher reads the final local holder rather than the field vh, because vh is
            // reassigned by each later getView call and would then point at another row.
            vh.item_apply_form_other_short_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mApplyFormEditClickListener.ApplyFormShortClick(holder.position, charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            view.setTag(vh);
        } else {
            vh = (OtherViewHolder) view.getTag();
        }
        // This is set before any setText below because setText on the EditText fires the watcher,
        // which then reports the answer under this row's new position rather than the position the
        // recycled view showed before.
        vh.position = position;

        // Both sections are hidden first, so a fill type other than 1, 2, 4 or 5 leaves the row
        // blank.
        vh.item_apply_form_other_short_ll.setVisibility(View.GONE);
        vh.item_apply_form_other_long_ll.setVisibility(View.GONE);

        if (list.get(position).getFillType() == 1) {
            // Clears the arrow that types 2, 4 and 5 put on the long text, since this row may have
            // been recycled from one of them.
            vh.item_apply_form_other_long_detail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vh.item_apply_form_other_short_ll.setVisibility(View.VISIBLE);
            vh.item_apply_form_other_long_ll.setVisibility(View.GONE);

            // When isOptional() is false the question gets the suffix and when it is true the
            // question is shown bare; types 4 and 5 follow the same rule with their own suffixes.
            if (list.get(position).isOptional()) {
                vh.item_apply_form_other_short_title_tv.setText(list.get(position).getQuestion());
            } else {
                vh.item_apply_form_other_short_title_tv.setText(list.get(position).getQuestion() + "（选填）");
            }
            //最大长度
            vh.item_apply_form_other_short_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(list.get(position).getFillMaxLength())});
            // The length filter is installed before the text is set, and TextView applies its
            // filters inside setText, so with a maximum of 20 a stored 25-character answer appears
            // as its first 20 characters, which is also what the watcher reports.
            vh.item_apply_form_other_short_et.setText(list.get(position).getAnswer());
            vh.item_apply_form_other_short_et.setHint(list.get(position).getQuestionHint());

            if (!TextUtils.isEmpty(list.get(position).getAnswer())) {
                vh.item_apply_form_other_short_et.setText(list.get(position).getAnswer());
            }


        } else if (list.get(position).getFillType() == 2) {
            // Type 2 takes its hint straight from getQuestionHint, while types 4 and 5 fall back
            // to a fixed prompt when the hint is null or empty.
            vh.item_apply_form_other_long_detail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_pa_right), null);
            vh.item_apply_form_other_short_ll.setVisibility(View.GONE);
            vh.item_apply_form_other_long_ll.setVisibility(View.VISIBLE);

            if (list.get(position).isOptional()) {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion());
            } else {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion() + "（选填）");
            }

            vh.item_apply_form_other_long_detail_tv.setHint(list.get(position).getQuestionHint());
            vh.item_apply_form_other_long_detail_tv.setText(list.get(position).getAnswer());

        } else if (list.get(position).getFillType() == 4) { //单选框
            vh.item_apply_form_other_long_detail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.icon_pa_right), null);
            vh.item_apply_form_other_short_ll.setVisibility(View.GONE);
            vh.item_apply_form_other_long_ll.setVisibility(View.VISIBLE);

            if (list.get(position).isOptional()) {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion() + "(单选)");
            } else {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion() + "（单选/选填）");
            }

            if (!TextUtils.isEmpty(list.get(position).getQuestionHint())) {
                vh.item_apply_form_other_long_detail_tv.setHint(list.get(position).getQuestionHint());
            } else {
                vh.item_apply_form_other_long_detail_tv.setHint("请选择");
            }

            vh.item_apply_form_other_long_detail_tv.setText(list.get(position).getAnswer());

        } else if (list.get(position).getFillType() == 5) { //多选
            vh.item_apply_form_other_long_detail_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.icon_pa_right), null);
            vh.item_apply_form_other_short_ll.setVisibility(View.GONE);
            vh.item_apply_form_other_long_ll.setVisibility(View.VISIBLE);

            if (list.get(position).isOptional()) {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion() + "(多选)");
            } else {
                vh.item_apply_form_other_long_title_tv.setText(list.get(position).getQuestion() + "（多选/选填）");
            }

            if (!TextUtils.isEmpty(list.get(position).getQuestionHint())) {
                vh.item_apply_form_other_long_detail_tv.setHint(list.get(position).getQuestionHint());
            } else {
                vh.item_apply_form_other_long_detail_tv.setHint("请选择");
            }

            vh.item_apply_form_other_long_detail_tv.setText(list.get(position).getAnswer());
        }


        // The listener is replaced on every bind, so a recycled row reports the list index it
        // shows now; that index needs no offset because this adapter has no header.
        vh.item_apply_form_other_long_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApplyFormEditClickListener.ApplyFormClick(position);
            }
        });


        return view;
    }

    /**
     * position is the list index this row was last bound to; the text watcher reads it at the
     * moment of each edit.
     */
    class OtherViewHolder {
        int position;
        //短文本
        LinearLayout item_apply_form_other_short_ll;
        TextView item_apply_form_other_short_title_tv;
        EditText item_apply_form_other_short_et;
        //长文本
        LinearLayout item_apply_form_other_long_ll;
        TextView item_apply_form_other_long_title_tv;
        TextView item_apply_form_other_long_detail_tv;
    }

    /**
     * Shows a short toast centred on the screen rather than in the default place.
     */
    private void toast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * ApplyFormClick receives the list index of a tapped long row; ApplyFormShortClick receives
     * the index and the full current text after each change, including changes made by setText
     * during binding.
     */
    public interface ApplyFormEditClickListener {
        void ApplyFormClick(int position);

        void ApplyFormShortClick(int position, String str);
    }

}
