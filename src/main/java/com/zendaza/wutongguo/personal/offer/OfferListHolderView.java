package com.zendaza.wutongguo.personal.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.adapter.OfferListAdapter;
import com.zendaza.wutongguo.personal.bean.OfferListBean;
import com.zendaza.wutongguo.view.WrapContentLinearLayoutManager;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;

/**
 * Banner page holder of the offer list. Each page receives a group of offers (up to five) and
 * shows it as a vertical list.
 */
public class OfferListHolderView implements Holder<ArrayList<OfferListBean>> {
    private RecyclerView item_offer_list_banner_rv;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_offer_list_banner_layout, null);
        item_offer_list_banner_rv = (RecyclerView) view.findViewById(R.id.item_offer_list_banner_rv);
        return view;
    }

    /**
     * A new layout manager and adapter are built on every call, so each page rebinds from scratch
     * with the group it is given.
     */
    @Override
    public void UpdateUI(Context context, int position, ArrayList<OfferListBean> bean) {
        item_offer_list_banner_rv.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        item_offer_list_banner_rv.setLayoutManager(mLayoutManager);
        OfferListAdapter offerListAdapter = new OfferListAdapter(context, bean);
        item_offer_list_banner_rv.setAdapter(offerListAdapter);
    }
}
