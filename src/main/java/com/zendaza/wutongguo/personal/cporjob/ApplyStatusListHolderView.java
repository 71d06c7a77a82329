/*
 * Supplies one page of a ConvenientBanner, where each page lists apply records. createView
 * inflates the page layout and keeps a reference to its RecyclerView. UpdateUI then fills that
 * list from the page's ArrayList of ApplyListBean. createView must run before UpdateUI, because
 * UpdateUI uses the field that createView sets.
 */
package com.zendaza.wutongguo.personal.cporjob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.adapter.CpBranchAdapter;
import com.zendaza.wutongguo.personal.bean.ApplyListBean;
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ApplyStatusListHolderView implements Holder<ArrayList<ApplyListBean>> {
    private RecyclerView item_offer_list_banner_rv;

    /**
     * Both callbacks return false, so Glide goes on with its own default handling of both failures
     * and loaded images.
     */
    private RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
            return false;
        }
    };

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, so its root layout attributes are not resolved
        // against a container at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_list_banner_layout,null);
        item_offer_list_banner_rv = (RecyclerView) view.findViewById(R.id.item_offer_list_banner_rv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ArrayList<ApplyListBean> bean) {
        // Each call builds a fresh layout manager and adapter, replacing any set by an earlier
        // call. The list shown always reflects the bean passed in the latest call.
        item_offer_list_banner_rv.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        item_offer_list_banner_rv.setLayoutManager(mLayoutManager);
        CpBranchAdapter cpBranchAdapter = new CpBranchAdapter(context, bean);
        item_offer_list_banner_rv.setAdapter(cpBranchAdapter);
    }
}
