/*
 * Binds one chat barrage item to its views: an avatar that Glide loads into a circular image, and
 * either a line of text or an emoji picture. The constructor looks up the three child views once.
 * onBind, the BarrageViewHolder hook, fills those views for each item. Messages in the emoji form
 * go to showEmoij, which picks a drawable from the three characters after "[/f".
 */
package com.zendaza.wutongguo.personal.cporjob;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.personal.bean.BarrageData;
import com.zendaza.wutongguo.utils.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

/**
 * 聊天弹幕的部分
 */
public class AirDmViewHolder extends BarrageAdapter.BarrageViewHolder<BarrageData> {
    /**
     * These views are looked up once in the constructor and reused on every bind, so onBind never
     * searches the view tree.
     */
    private ImageView barrage_item_faicon_iv;
    private TextView barrage_item_title_tv;
    private ImageView barrage_item_emoij_iv;

    /**
     * If any of the three ids is absent from the inflated item layout, findViewById returns null
     * for it and the matching field stays null for later binds.
     */
    public AirDmViewHolder(View itemView) {
        super(itemView);
        barrage_item_faicon_iv = itemView.findViewById(R.id.barrage_item_faicon_iv);
        barrage_item_title_tv = itemView.findViewById(R.id.barrage_item_title_tv);
        barrage_item_emoij_iv = itemView.findViewById(R.id.barrage_item_emoij_iv);
    }

    @Override
    protected void onBind(BarrageData data) {
        // No request starts when the URL is empty; the avatar view is reset to the default
        // picture instead.
        if (data != null && !TextUtils.isEmpty(data.getPhotoUrl())) {
            // CenterCrop runs before the circle transform.
            Glide.with(MyApplication.mBaseContext)
                    .load(data.getPhotoUrl())
                    .placeholder(R.mipmap.icon_pa_mine_man)
                    .error(R.mipmap.icon_pa_mine_man)
                    .transform(new CenterCrop(MyApplication.mBaseContext), new GlideCircleTransform(MyApplication.mBaseContext))
                    .into(barrage_item_faicon_iv);
        } else {
            // Clearing cancels any load still pending on this view. Without it, a late response
            // started for a previous item could replace the default picture set on the next line.
            Glide.clear(barrage_item_faicon_iv);
            barrage_item_faicon_iv.setImageResource(R.mipmap.icon_pa_mine_man);
        }
        // A message starting with "[/f" and at least six characters long is shown as an emoji.
        // Both views get their visibility set
        // on every bind because holders are reused and may still carry the other state.
        if (data.getMsg().startsWith("[/f") && data.getMsg().length() >= 6) {
            barrage_item_title_tv.setVisibility(View.GONE);
            barrage_item_emoij_iv.setVisibility(View.VISIBLE);
            // The whole message is passed on. The length check above ensures substring(3, 6)
            // inside showEmoij has three characters to read.
            showEmoij(data.getMsg(), barrage_item_emoij_iv);
        } else {
            barrage_item_title_tv.setVisibility(View.VISIBLE);
            barrage_item_emoij_iv.setVisibility(View.GONE);
            // Any message without the emoji prefix, or shorter than six characters, is shown as
            // text exactly as received.
            barrage_item_title_tv.setText(data.getMsg());
        }
    }

    /**
     * The emoji code is the three characters at indexes 3 to 5, just after "[/f". For example,
     * "[/f105]" gives "105" and shows emo_wtg_5. Codes 101 to 124 map in order to emo_wtg_1
     * through emo_wtg_24. Any other code matches no case, so the image view keeps whatever
     * drawable it already held, which may be left from an earlier item on a reused holder.
     */
    private void showEmoij(String data, ImageView barrage_item_emoij_iv) {
        String type = data.substring(3, 6);
        String red_blue = data.substring(3, 4);
        switch (type) {
            case "101":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_1);
                break;
            case "102":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_2);
                break;
            case "103":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_3);
                break;
            case "104":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_4);
                break;
            case "105":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_5);
                break;
            case "106":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_6);
                break;
            case "107":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_7);
                break;
            case "108":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_8);
                break;
            case "109":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_9);
                break;
            case "110":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_10);
                break;
            case "111":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_11);
                break;
            case "112":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_12);
                break;
            case "113":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_13);
                break;
            case "114":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_14);
                break;
            case "115":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_15);
                break;
            case "116":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_16);
                break;
            case "117":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_17);
                break;
            case "118":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_18);
                break;
            case "119":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_19);
                break;
            case "120":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_20);
                break;
            case "121":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_21);
                break;
            case "122":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_22);
                break;
            case "123":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_23);
                break;
            case "124":
                barrage_item_emoij_iv.setImageResource(R.drawable.emo_wtg_24);
                break;
        }
    }
}
