/*
 * Backs a grid from a list it keeps by reference. getCount and getView read items directly, so the
 * owner edits that list and then calls notifyDataSetChanged. price starts empty and is read only
 * when a cell is tapped, so setPrice can be called after the grid is shown and later taps send the
 * new value. flag is fixed at construction and passed on unchanged.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyItem;

import java.util.ArrayList;

/**
 * The items of the older smart-application page, one cell each with its name and price. A tapped
 * cell opens the order confirmation for that item, with the page's price (setPrice) as the
 * deductible Discount.
 */
public class ApplyGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ApplyItem> items;
    private final int flag;
    private String price = "";

    public ApplyGridAdapter(Context context, ArrayList<ApplyItem> items, int flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so each call must reset both texts and the click listener for
        // the current position.
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_apply_grid, parent, false);
        final ApplyItem item = items.get(position);
        ((TextView) cell.findViewById(R.id.item_apply_grid_name_tv)).setText(item.getName());
        ((TextView) cell.findViewById(R.id.item_apply_grid_price_tv)).setText(item.getPrice() + "元");
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // cell opens the item it currently shows.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntelligentApplicationConfirmActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("mName", item.getName());
                intent.putExtra("mPrice", item.getPrice());
                intent.putExtra("Discount", price);
                intent.putExtra("flag", flag);
                context.startActivity(intent);
            }
        });
        return cell;
    }
}
