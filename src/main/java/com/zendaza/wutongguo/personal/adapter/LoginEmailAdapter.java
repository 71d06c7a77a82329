/*
 * Builds a drop-down of email address completions in which each row is the current prefix followed
 * by one of eight fixed mail domains. Tapping a row passes that full string to the
 * LoginEmailCallBack given at construction. The owner sets the prefix through setTitle, which
 * stores it and calls notifyDataSetChanged so every row is redrawn with the new prefix. The domain
 * list is filled once in the constructor, and this class has no method that changes it.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;

import java.util.ArrayList;
import java.util.List;

public class LoginEmailAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Prefix placed before every domain, both in the row text and in the value sent to the
     * callback.
     */
    private String mTitle;
    private LoginEmailCallBack mLoginEmailCallBack;

    public LoginEmailAdapter(Context mContext, LoginEmailCallBack mLoginEmailCallBack) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
        this.mLoginEmailCallBack = mLoginEmailCallBack;
        this.mList.add("163.com");
        this.mList.add("qq.com");
        this.mList.add("126.com");
        this.mList.add("sina.com");
        this.mList.add("hotmail.com");
        this.mList.add("139.com");
        this.mList.add("sohu.com");
        this.mList.add("gmail.com");
    }

    /**
     * Receives the full address of the tapped row.
     */
    public interface LoginEmailCallBack {
        void EmailCallBack(String mResult);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LoginEmailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_login_email, null);
            holder = new LoginEmailHolder();
            holder.layout_login_email_title_tv = (TextView) convertView.findViewById(R.id.layout_login_email_title_tv);
            holder.layout_login_email_line_tv = (TextView) convertView.findViewById(R.id.layout_login_email_line_tv);
            convertView.setTag(holder);
        } else {
            holder = (LoginEmailHolder) convertView.getTag();
        }
        holder.layout_login_email_title_tv.setText(mTitle + mList.get(position));
        // The listener rebuilds the string from the mTitle field at click time, so it reports the
        // prefix current when the row is tapped.
        holder.layout_login_email_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginEmailCallBack.EmailCallBack(mTitle + mList.get(position));
            }
        });
        // Only the last row shows its line view, and all the others hide it; both branches are
        // needed because rows are recycled.
        if (position == mList.size() - 1)
            holder.layout_login_email_line_tv.setVisibility(View.VISIBLE);
        else
            holder.layout_login_email_line_tv.setVisibility(View.GONE);
        return convertView;
    }

    class LoginEmailHolder {
        TextView layout_login_email_title_tv, layout_login_email_line_tv;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
        notifyDataSetChanged();
    }
}
