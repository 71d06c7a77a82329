package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;

import java.util.List;

/**
 * Shows chat stickers inside text. A sticker is written in a message as "[/f" plus a three-digit
 * code: the first digit picks the set (1 for the Wutongguo set, 2 for the frog set) and the other
 * two the sticker, so "[/f101" is the first Wutongguo sticker and "[/f203" the third frog one.
 */
public class EmoticonsUtils {

    private static final String PREFIX = "[/f";

    private static final int[] WTG_EMOTICONS = {
            R.drawable.emo_wtg_1, R.drawable.emo_wtg_2, R.drawable.emo_wtg_3, R.drawable.emo_wtg_4,
            R.drawable.emo_wtg_5, R.drawable.emo_wtg_6, R.drawable.emo_wtg_7, R.drawable.emo_wtg_8,
            R.drawable.emo_wtg_9, R.drawable.emo_wtg_10, R.drawable.emo_wtg_11, R.drawable.emo_wtg_12,
            R.drawable.emo_wtg_13, R.drawable.emo_wtg_14, R.drawable.emo_wtg_15, R.drawable.emo_wtg_16,
            R.drawable.emo_wtg_17, R.drawable.emo_wtg_18, R.drawable.emo_wtg_19, R.drawable.emo_wtg_20,
            R.drawable.emo_wtg_21, R.drawable.emo_wtg_22, R.drawable.emo_wtg_23, R.drawable.emo_wtg_24
    };

    private static final int[] FROG_EMOTICONS = {
            R.drawable.emo_frog_1, R.drawable.emo_frog_2, R.drawable.emo_frog_3, R.drawable.emo_frog_4,
            R.drawable.emo_frog_5, R.drawable.emo_frog_6, R.drawable.emo_frog_7, R.drawable.emo_frog_8,
            R.drawable.emo_frog_9, R.drawable.emo_frog_10, R.drawable.emo_frog_11, R.drawable.emo_frog_12,
            R.drawable.emo_frog_13, R.drawable.emo_frog_14, R.drawable.emo_frog_15, R.drawable.emo_frog_16,
            R.drawable.emo_frog_17, R.drawable.emo_frog_18, R.drawable.emo_frog_19, R.drawable.emo_frog_20,
            R.drawable.emo_frog_21, R.drawable.emo_frog_22, R.drawable.emo_frog_23
    };

    private static EmoticonsUtils mInstance;

    private EmoticonsUtils() {
    }

    public static synchronized EmoticonsUtils getInstance() {
        if (mInstance == null) {
            mInstance = new EmoticonsUtils();
        }
        return mInstance;
    }

    /**
     * content with every occurrence of each sticker code in faceList ("[/f101" and so on) drawn as
     * its picture, size dp square. Codes without a picture stay as text.
     */
    public SpannableString getExpressionString(Context context, String content, List<String> faceList, float size) {
        SpannableString spannable = new SpannableString(content);
        int sizePx = (int) (size * context.getResources().getDisplayMetrics().density);
        for (String face : faceList) {
            int resId = getEmoticonRes(face);
            if (resId == 0) {
                continue;
            }
            int start = content.indexOf(face);
            while (start >= 0) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                drawable.setBounds(0, 0, sizePx, sizePx);
                spannable.setSpan(new ImageSpan(drawable), start, start + face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(face, start + face.length());
            }
        }
        return spannable;
    }

    /**
     * The picture of a sticker code such as "[/f101", or 0 when there is none.
     */
    private int getEmoticonRes(String face) {
        if (face == null || !face.startsWith(PREFIX) || face.length() < PREFIX.length() + 3) {
            return 0;
        }
        String code = face.substring(PREFIX.length(), PREFIX.length() + 3);
        int index;
        try {
            index = Integer.parseInt(code.substring(1)) - 1;
        } catch (NumberFormatException e) {
            return 0;
        }
        int[] set = code.charAt(0) == '1' ? WTG_EMOTICONS : code.charAt(0) == '2' ? FROG_EMOTICONS : null;
        return set != null && index >= 0 && index < set.length ? set[index] : 0;
    }
}
