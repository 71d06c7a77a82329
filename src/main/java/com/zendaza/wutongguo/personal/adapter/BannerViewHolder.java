/*
 * Supplies the page view for a banner widget that shows ColleageAdBean ads. createView inflates
 * one image, sized to the screen width minus 40dp with a 1017:366 aspect ratio, and keeps it in a
 * field. onBind later fills that same image and attaches a click handler, so createView must run
 * first on each instance. A tap routes by substrings of the ad URL to a company page, a quiz, a
 * main-screen tab, a job fair, a conference or a web page.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.ColleageAdBean;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailActivity;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailsActivity;
import com.zendaza.wutongguo.personal.colleagerecruit.BannerDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.AirConferenceDetailActivity;
import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.personal.mine.CareerQuizActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerViewHolder implements com.ms.banner.holder.BannerViewHolder<ColleageAdBean> {
    /**
     * Set by createView and used by the following onBind, so one holder instance serves one page
     * view.
     */
    private ImageView banner_image_iv;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        banner_image_iv = view.findViewById(R.id.banner_image_iv);

        // The cast requires the image's parent in item_banner_image to be a FrameLayout.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) banner_image_iv.getLayoutParams(); //取出布局原有的属性
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        linearParams.width = wm.getDefaultDisplay().getWidth() - AppUtils.dip2px(context, (float) 40);
        // Integer math: a 1080px screen at density 3 loses 120px for the 40dp margin, giving a
        // width of 960 and a height of 960*366/1017 = 345.
        linearParams.height = linearParams.width * 366 / 1017;
        banner_image_iv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件banner_image_iv
        return view;
    }

    @Override
    public void onBind(final Context context, int position, final ColleageAdBean data) {
        //数据绑定
        if (data.getImageFile().contains("http") || data.getImageFile().contains("https")) {
            // Any URL containing "http" is loaded with rounded corners of 10. Any other value
            // shows the default banner image without a network request.
            Glide.with(context)
                    .load(data.getImageFile())
                    .placeholder(R.mipmap.bg_banner)
                    .error(R.mipmap.bg_banner)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context,10))
                    .into(banner_image_iv);
        } else {
            banner_image_iv.setImageResource(R.mipmap.bg_banner);
        }

        banner_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branches are tested in order, so a URL containing both "notice" and "assess"
                // takes the notice path.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    Log.e("cceshiUrl", data.getUrl());
                    if (data.getUrl().contains("notice")) {
                        String mIdStr = "";
                        // The scheme decides which fixed notice prefix is removed. After that
                        // prefix and ".html" are gone, what is left is sent as the id. A URL with
                        // neither scheme sends an empty id.
                        if (data.getUrl().contains("https")) {
                            mIdStr = data.getUrl().replace("https://m.jobsite.example/notice", "").replace(".html", "");
                        } else if (data.getUrl().contains("http")) {
                            mIdStr = data.getUrl().replace("http://m.jobsite.example/notice", "").replace(".html", "");
                        }

                        // The id is resolved to a company on the server first, and navigation
                        // happens only in onSuccess.
                        ApiRequest.GetCpIDByBranchId(requestParams(mIdStr), new OkHttpUtils.ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                AppUtils.requestAndGoCp(context, response, 0);

                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
                    } else if (data.getUrl().contains("assess") || data.getUrl().contains("Assess")) {
                        // Both "assess" and "Assess" are matched, since contains is
                        // case-sensitive.
                        Intent mIntent = new Intent(context, CareerQuizActivity.class);
                        context.startActivity(mIntent);
                    } else if (data.getUrl().contains("xuanjianghui")) {
                        // Opens the main screen on tab 3, sub-tab 0. The job fair case with an
                        // empty id below uses sub-tab 1.
                        Intent mIntent = new Intent(context, PaMainActivity.class);
                        mIntent.putExtra("mFirstPosition", 3);
                        mIntent.putExtra("mSecondPosition", 0);
                        context.startActivity(mIntent);
                    } else if (data.getUrl().contains("zhaopinhui")) {
                        // A URL without "zhaopinhui/" is treated as having an empty id. split
                        // treats ".html" as a regex, so "." matches any character.
                        String[] _mParts = data.getUrl().split("zhaopinhui/", -1);
                        String _mUrl = _mParts.length > 1 ? _mParts[1] : "";
                        // For "zhaopinhui/gx42.html", the part after the marker is "gx42.html", so
                        // the id is "gx42". That id contains "gx", so "42" goes to
                        // JobFairDetailsActivity.
                        String[] _mIdStr = _mUrl.split(".html");
                        if (_mIdStr[0].contains("gx")) {
                            Intent mIntent = new Intent(context, JobFairDetailsActivity.class);
                            // substring(2) drops the first two characters, so this relies on "gx"
                            // being at the start of the id.
                            mIntent.putExtra("jobFairId", _mIdStr[0].substring(2));
                            context.startActivity(mIntent);
                        } else if (_mIdStr[0].length() == 0) {
                            Intent mIntent = new Intent(context, PaMainActivity.class);
                            mIntent.putExtra("mFirstPosition", 3);
                            mIntent.putExtra("mSecondPosition", 1);
                            context.startActivity(mIntent);
                        } else {
                            // An id without "gx" is passed whole to the other fair detail screen.
                            Intent mIntent = new Intent(context, JobFairDetailActivity.class);
                            mIntent.putExtra("jobFairId", _mIdStr[0]);
                            context.startActivity(mIntent);
                        }

                    } else if (data.getUrl().contains("news/preachDetial")) {
                        // For a path ending "preachDetial77.html", the text before ".html" is
                        // split on preachDetial, and "77" becomes the conference id.
                        String _mConferEncel = data.getUrl().split(".html")[0];
                        String[] _mConferIdStr = _mConferEncel.split("preachDetial");
                        Intent mIntent = new Intent(context, AirConferenceDetailActivity.class);
                        mIntent.putExtra("conferenceId", _mConferIdStr[1]);
                        context.startActivity(mIntent);
                    } else {
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            // Any other URL opens in BannerDetailActivity with the full URL.
                            Intent mIntent = new Intent(context, BannerDetailActivity.class);
                            mIntent.putExtra("mUrl", data.getUrl());
                            context.startActivity(mIntent);
                        }
                    }
                }
            }
        });

    }

    /**
     * Wraps the notice id as {"SecondID": id} for GetCpIDByBranchId. If building the JSON throws,
     * an empty string is returned instead.
     */
    private String requestParams(String cpID) {
        JSONObject json = new JSONObject();
        try {

            json.put("SecondID", cpID);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }
}
