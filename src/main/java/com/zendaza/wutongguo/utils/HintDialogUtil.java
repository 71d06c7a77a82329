/*
 * Builds and shows the app's modal dialogs as static helper methods. Each show method inflates its
 * own layout into a MyDialog, sets the window to a fixed dp width with wrap-content height, binds
 * text or images, and routes each tap to a caller-supplied listener interface declared in this
 * class. Many handlers dismiss the dialog before calling back, so listener code runs after the
 * dialog is gone. A few static fields link calls: a checkbox flag and a password flag that are
 * reset on each show, the message dialog that closeCYYDialog can dismiss later, a bitmap held
 * between a QR-code load and its save, and a sign-up flag set by the job-fair flow. The job-fair
 * dialog also runs a network chain: login or SMS registration stores a token, then submits the
 * sign-up.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.company.bean.CpLoginBean;
import com.zendaza.wutongguo.company.cert.CpCertPerResultActivity;
import com.zendaza.wutongguo.company.http.ApiRequest;
import com.zendaza.wutongguo.company.http.OkHttpUtils;
import com.zendaza.wutongguo.event.CpCertFinishEvent;
import com.zendaza.wutongguo.personal.adapter.ApplyJobListAdapter;
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter;
import com.zendaza.wutongguo.personal.adapter.OtherBrochureAdapter;
import com.zendaza.wutongguo.personal.bean.ApplyJobBean;
import com.zendaza.wutongguo.personal.bean.ApplyStatusBean;
import com.zendaza.wutongguo.personal.bean.CheckApplyFormBean;
import com.zendaza.wutongguo.personal.bean.CpBranchOthersBean;
import com.zendaza.wutongguo.personal.bean.SuccessBean;
import com.zendaza.wutongguo.personal.colleagerecruit.BannerDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.login.MobTechActivity;
import com.zendaza.wutongguo.personal.login.PaProPrivateActivity;
import com.zendaza.wutongguo.view.MyDialog;
import com.zendaza.wutongguo.view.MyLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HintDialogUtil {
    /**
     * Holds the image delivered by the latest showQRCodeDialog load. It is cleared when that
     * dialog opens and again after a save, so the save button can only write a bitmap loaded for
     * the current dialog. If no bitmap has arrived yet, the save writes nothing.
     */
    private static Bitmap mBitmap;
    /**
     * The message-edit dialog created by showMsgCYYDialog, kept in a public static field so
     * closeCYYDialog can dismiss it after save or send. Each call overwrites it, so only the
     * newest message dialog can be closed this way.
     */
    public static MyDialog mCYYDialog;
    /**
     * Checkbox state of the copy-form dialog. It is static and reset when a dialog is shown, so
     * it matches that dialog's checkbox icon, which starts from the layout.
     */
    private static boolean isAgree = false;//选中按钮状态
    /**
     * Countdown length in seconds for the certification result dialog. shwoCpCertSuccess uses it
     * for both the first label and the timer: 5 gives "返回（5秒）" and a 5000 ms timer that ticks
     * every 1000 ms.
     */
    private static int mSecond = 5;

    /**
     * Shows a non-cancelable update prompt with a title and a scrollable message. When type is
     * true the close row is hidden, so the update button, which calls DialogLeftButton, is the
     * only way out. When type is false, closing calls DialogCancel. DialogRightButton is never
     * called by this dialog.
     */
    public static void showAPPUpdateDialog(Context context, String mTitle, String mContent, boolean type, DialogOnclickListener mListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_update_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        // Converts 300 dp to pixels for the current screen density, so a density of 3.0 gives 900
        // px. The window uses this as a fixed width with wrap-content height. Most dialogs below
        // repeat this sizing; the captcha and download dialogs use 280 dp instead.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        mProgressDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both flags false, neither the back key nor a tap outside closes the dialog, so it
        // can only end through the controls wired below.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView update_title_tv = (TextView) mView.findViewById(R.id.update_title_tv);
        TextView update_info_tv = (TextView) mView.findViewById(R.id.update_info_tv);
        TextView yes_update_tv = (TextView) mView.findViewById(R.id.update_tv);
        LinearLayout update_close_ll = (LinearLayout) mView.findViewById(R.id.update_close_ll);
        // ScrollingMovementMethod lets long update notes scroll inside the text view instead of
        // stretching the dialog past the screen.
        update_info_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        update_title_tv.setText(mTitle);
        update_info_tv.setText(mContent);
        if (type) {
            update_close_ll.setVisibility(View.GONE);
        } else {
            update_close_ll.setVisibility(View.VISIBLE);
        }
        update_close_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs with the prompt already
                // gone.
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });
        yes_update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });
        mProgressDialog.show();
    }


    /**
     * 首页弹窗
     * @param context
     * @param mUrl
     * @param mListener
     */
    public static void showIndexDialog(Context context,String mUrl,String mJumpUrl,DialogOnclickListener mListener) {
        // Builds a full-image promotion dialog. Unlike most dialogs here, it is not shown at the
        // end of the method; it is shown only once the image has loaded.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_index_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView layout_index_hint_bg_iv = (ImageView) mView.findViewById(R.id.layout_index_hint_bg_iv);
        ImageView layout_index_hint_close_iv = (ImageView) mView.findViewById(R.id.layout_index_hint_close_iv);
        android.view.ViewGroup.LayoutParams layoutParams =layout_index_hint_bg_iv.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) ;
        layoutParams.width = width;
        // The image height keeps an 800:600 ratio to the dialog width. For example, a 600 px wide
        // dialog gets an image 600 * 800 / 600 = 800 px tall. The float divisor keeps the product
        // from being cut by integer division before the cast.
        layoutParams.height = (int) (width*800/600f);
        layout_index_hint_bg_iv.setLayoutParams(layoutParams);
        // Glide decodes the URL as a Bitmap, and show() runs only inside onResourceReady. The
        // dialog therefore appears after the image arrives, and it never appears if Glide delivers
        // no resource.
        Glide.with(context).load(mUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Only a non-null bitmap triggers display. A null resource leaves the dialog built
                // but unshown.
                if (resource != null) {
                    layout_index_hint_bg_iv.setImageBitmap(resource);
                    mProgressDialog.show();
                }
            }
        });
        layout_index_hint_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                // Tapping the image always closes the dialog. Only when the jump URL is non-empty
                // does it store the current time in milliseconds and open BannerDetailActivity
                // with that URL under the extra "mUrl". No listener callback fires on this path.
                if (!TextUtils.isEmpty(mJumpUrl)){
                    SharePreferenceManager.getInstance().setIndexHDDate(new Date().getTime());
                    Intent intent = new Intent(context, BannerDetailActivity.class);
                    intent.putExtra("mUrl",mJumpUrl);
                    context.startActivity(intent);
                }
            }
        });
        layout_index_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing always stores the current time before dismissing, then calls
                // DialogCancel. This dialog never uses DialogLeftButton or DialogRightButton.
                SharePreferenceManager.getInstance().setIndexHDDate(new Date().getTime());
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

    }


    /**
     * 申请弹窗
     * @param context
     * @param mListener
     */
    public static void showApplyStatusDialog(Context context, ApplyStatusBean mApplyStatusBean, DialogOnclickListener mListener) {
        // Shows an application-status notice filled from the bean's title, content, company name,
        // job name and logo. The bean must be non-null, because every getter is called on it
        // before anything is shown.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_apply_index_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView apply_index_hint_top_title_tv = (TextView) mView.findViewById(R.id.apply_index_hint_top_title_tv);
        TextView apply_index_hint_info_tv = (TextView) mView.findViewById(R.id.apply_index_hint_info_tv);
        ImageView apply_index_cp_logo_iv = (ImageView) mView.findViewById(R.id.apply_index_cp_logo_iv);
        TextView apply_index_cp_name_tv = (TextView) mView.findViewById(R.id.apply_index_cp_name_tv);
        TextView apply_index_job_name_tv = (TextView) mView.findViewById(R.id.apply_index_job_name_tv);
        ImageView apply_index_hint_close_iv = (ImageView) mView.findViewById(R.id.apply_index_hint_close_iv);
        LinearLayout apply_index_hint_cp_info_ll = (LinearLayout) mView.findViewById(R.id.apply_index_hint_cp_info_ll);
        apply_index_hint_top_title_tv.setText(mApplyStatusBean.getTitle());
        apply_index_hint_info_tv.setText(mApplyStatusBean.getContent());
        apply_index_cp_name_tv.setText(mApplyStatusBean.getCpName());
        apply_index_job_name_tv.setText(mApplyStatusBean.getJobName());
        // The logo is loaded with GlideRoundTransform using 5. The launcher icon stands in while
        // the logo loads and if the load fails.
        Glide.with(context)
                .load(mApplyStatusBean.getLogoUrl())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new GlideRoundTransform(context, 5)).into(apply_index_cp_logo_iv);

        apply_index_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        apply_index_hint_cp_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the company row dismisses the dialog, then calls DialogCancel before
                // DialogLeftButton. Any cleanup the listener does in DialogCancel has therefore
                // already run when DialogLeftButton starts.
                mProgressDialog.dismiss();
                mListener.DialogCancel();
                mListener.DialogLeftButton();
            }
        });

        // Shown at once, unlike the promotion dialog, because this content needs no asynchronous
        // load before display.
        mProgressDialog.show();
    }


    /**
     * 启动弹窗
     * @param context
     * @param mType
     * @param mListener
     */
    public static void showLaunchDialog(Context context,boolean mType, DialogOnclickListener mListener) {
        // Shows the terms-consent prompt. Its body is built by appending plain text pieces,
        // clickable links and joining characters into a single TextView. mType selects between two
        // wordings with different sets of links. Reject calls DialogLeftButton and agree calls
        // DialogRightButton.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_launch_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView launch_hint_tv = (TextView) mView.findViewById(R.id.launch_hint_tv);
        TextView launch_hint_reject_tv = (TextView) mView.findViewById(R.id.launch_hint_reject_tv);
        TextView launch_hint_agree_tv = (TextView) mView.findViewById(R.id.launch_hint_agree_tv);
        // When mType is true, the text says the terms were changed and links two documents. Each
        // link sets MyApplication.isClickPrivacy before opening PaProPrivateActivity with type 1
        // or type 2.
        if (mType) {
            SpannableString mSpannableString1 = new SpannableString("       同学，感谢使用梧桐果！为更好的保护您的权益，同时遵守相关监管要求，我们变更了《用户协议、隐私政策》；请在使用产品前仔细阅读并充分理解并同意");
            //第一处文字
            SpannableString span = new SpannableString("《用户协议》");
            // Each ClickableSpan covers its whole bracketed string. A tap closes the dialog first,
            // then starts the document page. No listener callback fires when a link is tapped.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mProgressDialog.dismiss();
                    MyApplication.isClickPrivacy = true;
                    Intent intent = new Intent(context, PaProPrivateActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);

                }

                // updateDrawState keeps the default link styling but forces the green color and
                // removes the underline, so the links show as colored plain text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.green));       //设置文字颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }
            }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //第二处
            SpannableString span2 = new SpannableString("《隐私政策》");
            // This span's end index is taken from span, whose text has the same length as span2's
            // text. The link therefore still covers all of span2.
            span2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mProgressDialog.dismiss();
                    MyApplication.isClickPrivacy = true;
                    Intent intent = new Intent(context, PaProPrivateActivity.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.green));     //设置文字颜色
                    ds.setUnderlineText(false);
                }
            }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            SpannableString mSpannableString2 = new SpannableString("和");
            SpannableString mSpannableString3 = new SpannableString("所有的内容，否则将退出登录。\n       梧桐果将一如既往的坚守使命，给毕业生们提供优质的服务，果儿爱你们！");

            // The append order builds the sentence: intro, first link, the joining word, second
            // link, closing text. Changing this order moves the links within the sentence.
            launch_hint_tv.append(mSpannableString1);
            launch_hint_tv.append(span);
            launch_hint_tv.append(mSpannableString2);
            launch_hint_tv.append(span2);
            launch_hint_tv.append(mSpannableString3);
            // LinkMovementMethod is what passes touches to ClickableSpan.onClick. Without it, the
            // links would draw green but do nothing when tapped.
            launch_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());
            launch_hint_tv.setGravity(Gravity.LEFT);
        } else {

            // When mType is false, the wording has three links. In this branch the user-agreement
            // link opens its page without setting isClickPrivacy, while the privacy link still
            // sets it.
            SpannableString mSpannableString1 = new SpannableString("       同学，感谢使用梧桐果！为更好的保护您的权益，同时遵守相关监管要求，请在使用产品前仔细阅读并充分理解");
            //第一处文字
            SpannableString span = new SpannableString("《用户协议》");
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mProgressDialog.dismiss();
                    Intent intent = new Intent(context, PaProPrivateActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.green));       //设置文字颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }
            }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //第二处
            SpannableString span2 = new SpannableString("《隐私政策》");
            span2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mProgressDialog.dismiss();
                    MyApplication.isClickPrivacy = true;
                    Intent intent = new Intent(context, PaProPrivateActivity.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.green));     //设置文字颜色
                    ds.setUnderlineText(false);
                }
            }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            SpannableString mSpannableString4 = new SpannableString("和");
            SpannableString mSpannableString2 = new SpannableString("、");
            SpannableString span3 = new SpannableString("《MobTech隐私协议》");
            // The third link passes no type extra. It opens its own activity directly after
            // closing the dialog.
            span3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mProgressDialog.dismiss();
                    Intent intent = new Intent(context, MobTechActivity.class);
                    context.startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.green));       //设置文字颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }
            }, 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString mSpannableString3 = new SpannableString("所有的内容。\n       梧桐果将一如既往的坚守使命，给毕业生们提供优质的服务，果儿爱你们！");

            // Here the append order is: intro, agreement link, "和", privacy link, "、", third link,
            // closing text.
            launch_hint_tv.append(mSpannableString1);
            launch_hint_tv.append(span);
            launch_hint_tv.append(mSpannableString4);
            launch_hint_tv.append(span2);
            launch_hint_tv.append(mSpannableString2);
            launch_hint_tv.append(span3);
            launch_hint_tv.append(mSpannableString3);
            launch_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());
            launch_hint_tv.setGravity(Gravity.LEFT);
        }


        // Both buttons dismiss first. If a link closes the dialog instead, neither button callback
        // runs, so the caller hears nothing from this dialog on that path.
        launch_hint_reject_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        launch_hint_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();
            }
        });

        mProgressDialog.show();
    }

    /**
     * 网申弹窗
     * @param context
     * @param mListener
     */
    public static void showApplyOnlineHintDialog(Context context, CheckApplyFormBean mCheckApplyFormBean, DialogApplyOnlineOnclickListener mListener) {

        // Previews the applicant's online-application form: photo, name with a gender icon, and
        // one summary line. It offers commit, modify and photo upload. Every profile field is read
        // from the first entry of getPaMain(), so that list must hold at least one element or
        // get(0) throws.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_apply_form_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView apply_form_hint_close_iv = (ImageView) mView.findViewById(R.id.apply_form_hint_close_iv);
        ImageView apply_form_hint_photo_iv = (ImageView) mView.findViewById(R.id.apply_form_hint_photo_iv);
        TextView apply_form_hint_name_tv = (TextView) mView.findViewById(R.id.apply_form_hint_name_tv);
        TextView apply_form_hint_info_tv = (TextView) mView.findViewById(R.id.apply_form_hint_info_tv);
        TextView apply_form_hint_commit_tv = (TextView) mView.findViewById(R.id.apply_form_hint_commit_tv);
        TextView apply_form_hint_modify_tv = (TextView) mView.findViewById(R.id.apply_form_hint_modify_tv);
        TextView apply_form_hint_photo_tv = (TextView) mView.findViewById(R.id.apply_form_hint_photo_tv);
        //绑定数据
        //没有照片时显示上传提示
        if (TextUtils.isEmpty(mCheckApplyFormBean.getPhoto())) {
            apply_form_hint_photo_tv.setVisibility(View.VISIBLE);
        } else {
            apply_form_hint_photo_tv.setVisibility(View.GONE);
        }

        // When isGender is true, the woman placeholder and icon are used; when false, the man
        // ones. The photo is center-cropped, then made circular. The same placeholder is shown
        // while the photo loads and when the load fails.
        if (mCheckApplyFormBean.getPaMain().get(0).isGender()) {
            Glide.with(context)
                    .load(mCheckApplyFormBean.getPhoto())
                    .placeholder(R.mipmap.icon_pa_mine_woman)
                    .error(R.mipmap.icon_pa_mine_woman)
                    .transform(new CenterCrop(context), new GlideCircleTransform(context))
                    .into(apply_form_hint_photo_iv);
            apply_form_hint_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_sex_woman), null);
        } else {
            Glide.with(context)
                    .load(mCheckApplyFormBean.getPhoto())
                    .placeholder(R.mipmap.icon_pa_mine_man)
                    .error(R.mipmap.icon_pa_mine_man)
                    .transform(new CenterCrop(context), new GlideCircleTransform(context))
                    .into(apply_form_hint_photo_iv);
            apply_form_hint_name_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.icon_sex_man), null);

        }
        apply_form_hint_name_tv.setText(mCheckApplyFormBean.getPaMain().get(0).getName());
        // The summary is built by appending each non-empty field in a fixed order. Every field
        // after the age is prefixed with " | ", so when there is no birthday the text starts with
        // that separator.
        String mTitle = "";
        Calendar calendar = Calendar.getInstance();
        int mCurrentYear = calendar.get(Calendar.YEAR);
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getBirthDay())) {
            // Age is the current calendar year minus the integer in the first four characters of
            // the birthday. Month and day are ignored. The birthday must be at least four
            // characters long and start with digits, or substring or parseInt throws and the
            // dialog is never shown.
            String mAge = String.valueOf(mCurrentYear - Integer.parseInt(mCheckApplyFormBean.getPaMain().get(0).getBirthDay().substring(0, 4))) + "岁";
            mTitle = mTitle + mAge;
        }
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getAccountPlace())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getAccountPlace();
        }
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getNation())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getNation();
        }
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getPolitical())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getPolitical();
        }
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getSchoolName())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getSchoolName();
        }
        // Education type and degree appear only together, joined by a middle dot. If either one is
        // empty, both are left out.
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getEduType()) && !TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getDegree())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getEduType() + "·" + mCheckApplyFormBean.getPaMain().get(0).getDegree();
        }
        if (!TextUtils.isEmpty(mCheckApplyFormBean.getPaMain().get(0).getMajorName())) {
            mTitle = mTitle + " | " + mCheckApplyFormBean.getPaMain().get(0).getMajorName();
        }
        apply_form_hint_info_tv.setText(mTitle);

        apply_form_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        apply_form_hint_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit always calls DialogLeftButton. Without a photo the dialog stays open
                // around that call; with a photo it dismisses first.
                if (TextUtils.isEmpty(mCheckApplyFormBean.getPhoto())) {
                    mListener.DialogLeftButton();
                } else {
                    mProgressDialog.dismiss();
                    mListener.DialogLeftButton();
                }

            }
        });

        apply_form_hint_modify_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        // Tapping the photo calls DialogUploadPhoto and does not dismiss, so the preview stays up
        // while the caller handles the upload.
        apply_form_hint_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.DialogUploadPhoto();
            }
        });
        mProgressDialog.show();
    }

    /**
     * 是否复制申请表弹窗
     * @param context
     * @param mListener
     */
    public static void showCopyApplicationFormDialog(Context context, DialogCopyApplyformListener mListener) {
        isAgree = false;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_copy_application_form_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView copy_application_form_hint_tv = (TextView) mView.findViewById(R.id.copy_application_form_hint_tv);
        TextView copy_application_form_hint_select_tv = (TextView) mView.findViewById(R.id.copy_application_form_hint_select_tv);
        TextView copy_application_form_hint_reject_tv = (TextView) mView.findViewById(R.id.copy_application_form_hint_reject_tv);
        TextView copy_application_form_hint_agree_tv = (TextView) mView.findViewById(R.id.copy_application_form_hint_agree_tv);
        SpannableString mSpannableString1 = new SpannableString("同学，你申请的星河示例集团，使用了第三方简历管理系统处理申请表，你的申请表已在梧桐果申请成功，企业可通过登录梧桐果查看处理！为了企业更快的处理你的申请表，特此询问你是否同意将申请表抄送至第三方管理系统？");
        SpannableString mSpannableString2 = new SpannableString("记住我的选择，以后不再提醒");

        copy_application_form_hint_tv.append(mSpannableString1);
        copy_application_form_hint_select_tv.append(mSpannableString2);

        copy_application_form_hint_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the static flag and swaps the left drawable between the checked
                // and unchecked icons, so the icon always matches the value later passed to the
                // listener.
                isAgree = !isAgree;
                if (isAgree) {
                    copy_application_form_hint_select_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_answer_checked), null, null, null);
                } else {
                    copy_application_form_hint_select_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_answer_uncheck), null, null, null);
                }
            }
        });
        copy_application_form_hint_reject_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss and pass the checkbox state read at tap time: reject goes
                // to DialogLeftButton, agree to DialogRightButton. Toggles made after the dialog
                // opened are included.
                mProgressDialog.dismiss();
                mListener.DialogLeftButton(isAgree);
            }
        });

        copy_application_form_hint_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton(isAgree);
            }
        });

        mProgressDialog.show();
    }

    /**
     * 公共样式弹窗
     * @param context
     * @param mTitle
     * @param mContent
     * @param mCancelValue
     * @param mConfirmValue
     * @param mListener
     */
    public static void showCpCommonDialog(Context context, String mTitle, String mContent, String mCancelValue, String mConfirmValue, DialogOnclickListener mListener) {

        // A general confirm dialog with a plain-text title, HTML content and an optional cancel
        // button. An empty or null cancel label hides that button, leaving close (DialogCancel)
        // and confirm (DialogRightButton).
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_cp_common_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView common_cp_hint_close_iv = (ImageView) mView.findViewById(R.id.common_cp_hint_close_iv);
        TextView common_cp_hint_title_tv = (TextView) mView.findViewById(R.id.common_cp_hint_title_tv);
        TextView common_cp_hint_info_tv = (TextView) mView.findViewById(R.id.common_cp_hint_info_tv);
        TextView common_cp_hint_cancel_tv = (TextView) mView.findViewById(R.id.common_cp_hint_cancel_tv);
        TextView common_cp_hint_confirm_tv = (TextView) mView.findViewById(R.id.common_cp_hint_confirm_tv);

        common_cp_hint_title_tv.setText(mTitle);
        // The Html.fromHtml overload that takes a mode flag exists only from API 24 (N). Older
        // releases use the one-argument form, which parses in the legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            common_cp_hint_info_tv.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            common_cp_hint_info_tv.setText(Html.fromHtml(mContent));
        }
        common_cp_hint_confirm_tv.setText(mConfirmValue);
        if (TextUtils.isEmpty(mCancelValue)) {
            common_cp_hint_cancel_tv.setVisibility(View.GONE);
        } else {
            common_cp_hint_cancel_tv.setVisibility(View.VISIBLE);
            common_cp_hint_cancel_tv.setText(mCancelValue);
        }
        common_cp_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        common_cp_hint_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        common_cp_hint_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        mProgressDialog.show();
    }


    /**
     * 橙网梧桐通用弹窗
     *
     * @param context
     * @param mTitle
     * @param mContent
     * @param mCancelValue
     * @param mConfirmValue
     * @param mListener
     */
    public static void showCommonDialog(Context context, String mTitle, String mContent, String mCancelValue, String mConfirmValue, DialogOnclickListener mListener) {

        // Same wiring as showCpCommonDialog, but with its own layout and the title also parsed as
        // HTML.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_common_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView common_hint_close_iv = (ImageView) mView.findViewById(R.id.common_hint_close_iv);
        TextView common_hint_title_tv = (TextView) mView.findViewById(R.id.common_hint_title_tv);
        TextView common_hint_info_tv = (TextView) mView.findViewById(R.id.common_hint_info_tv);
        TextView common_hint_cancel_tv = (TextView) mView.findViewById(R.id.common_hint_cancel_tv);
        TextView common_hint_confirm_tv = (TextView) mView.findViewById(R.id.common_hint_confirm_tv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            common_hint_title_tv.setText(Html.fromHtml(mTitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            common_hint_title_tv.setText(Html.fromHtml(mTitle));
        }
        // A title exactly equal to this literal hides the close icon, so that dialog can only end
        // through its buttons. The comparison uses the raw string passed in, not the parsed HTML,
        // and mTitle must be non-null for equals to run.
        if (mTitle.equals("忘记密码")){
            common_hint_close_iv.setVisibility(View.GONE);
        }else{
            common_hint_close_iv.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            common_hint_info_tv.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            common_hint_info_tv.setText(Html.fromHtml(mContent));
        }
        common_hint_confirm_tv.setText(mConfirmValue);
        // The cancel button is hidden for an empty label, so a one-button notice only needs the
        // confirm text.
        if (TextUtils.isEmpty(mCancelValue)) {
            common_hint_cancel_tv.setVisibility(View.GONE);
        } else {
            common_hint_cancel_tv.setVisibility(View.VISIBLE);
            common_hint_cancel_tv.setText(mCancelValue);
        }
        common_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        common_hint_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        common_hint_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        mProgressDialog.show();
    }


    /**
     * 橙网梧桐通用图片弹窗
     *
     * @param context
     * @param mImg
     * @param mContent
     * @param mCancelValue
     * @param mConfirmValue
     * @param mListener
     */
    public static void showCommonImageDialog(Context context, int mImg, String mContent, String mCancelValue, String mConfirmValue, DialogOnclickListener mListener) {

        // Variant with a drawable resource at the top and plain, non-HTML content text. Its
        // buttons behave as in the common dialogs above: close calls DialogCancel, cancel calls
        // DialogLeftButton, confirm calls DialogRightButton.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_common_image_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView common_hint_img_close_iv = (ImageView) mView.findViewById(R.id.common_hint_img_close_iv);
        ImageView common_image_hint_iv = (ImageView) mView.findViewById(R.id.common_image_hint_iv);
        TextView common_hint_img_info_tv = (TextView) mView.findViewById(R.id.common_hint_img_info_tv);
        TextView common_hint_img_cancel_tv = (TextView) mView.findViewById(R.id.common_hint_img_cancel_tv);
        TextView common_hint_img_confirm_tv = (TextView) mView.findViewById(R.id.common_hint_img_confirm_tv);


        common_image_hint_iv.setImageResource(mImg);
        common_hint_img_info_tv.setText(mContent);

        common_hint_img_confirm_tv.setText(mConfirmValue);
        if (TextUtils.isEmpty(mCancelValue)) {
            common_hint_img_cancel_tv.setVisibility(View.GONE);
        } else {
            common_hint_img_cancel_tv.setVisibility(View.VISIBLE);
            common_hint_img_cancel_tv.setText(mCancelValue);
        }
        common_hint_img_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        common_hint_img_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        common_hint_img_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        mProgressDialog.show();
    }

    /**
     * 通用图文弹窗
     * @param context
     * @param mImg
     * @param mContent
     * @param mCancelValue
     * @param mConfirmValue
     * @param mListener
     */
    public static void showApplyImageDialog(Context context, int mImg, String mContent, String mCancelValue, String mConfirmValue, DialogOnclickListener mListener) {

        // Same as showCommonImageDialog but with its own layout and the content parsed as HTML.
        // The local variable names keep the common_ prefix while the view IDs use the apply_
        // prefix.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_apply_image_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView common_hint_img_close_iv = (ImageView) mView.findViewById(R.id.apply_hint_img_close_iv);
        ImageView common_image_hint_iv = (ImageView) mView.findViewById(R.id.apply_image_hint_iv);
        TextView common_hint_img_info_tv = (TextView) mView.findViewById(R.id.apply_hint_img_info_tv);
        TextView common_hint_img_cancel_tv = (TextView) mView.findViewById(R.id.apply_hint_img_cancel_tv);
        TextView common_hint_img_confirm_tv = (TextView) mView.findViewById(R.id.apply_hint_img_confirm_tv);


        common_image_hint_iv.setImageResource(mImg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            common_hint_img_info_tv.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            common_hint_img_info_tv.setText(Html.fromHtml(mContent));
        }

        common_hint_img_confirm_tv.setText(mConfirmValue);
        if (TextUtils.isEmpty(mCancelValue)) {
            common_hint_img_cancel_tv.setVisibility(View.GONE);
        } else {
            common_hint_img_cancel_tv.setVisibility(View.VISIBLE);
            common_hint_img_cancel_tv.setText(mCancelValue);
        }
        common_hint_img_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        common_hint_img_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        common_hint_img_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        mProgressDialog.show();
    }

    /**
     * 第三方申请提示弹窗
     * @param context
     * @param mImgUrl
     * @param mTitle
     * @param mListener
     */
    public static void showThirdApplyImageDialog(Context context, String mImgUrl,String mTitle, DialogOnclickListener mListener) {

        // Shows a remote image with a title and two exits. Close calls DialogCancel and confirm
        // calls DialogRightButton; DialogLeftButton is never used. The white placeholder covers
        // both loading and failure.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_third_apply_image_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView third_apply_hint_img_close_iv = (ImageView) mView.findViewById(R.id.third_apply_hint_img_close_iv);
        ImageView third_apply_image_hint_iv = (ImageView) mView.findViewById(R.id.third_apply_image_hint_iv);
        TextView third_apply_hint_img_title_tv = (TextView) mView.findViewById(R.id.third_apply_hint_img_title_tv);
        TextView third_apply_hint_img_confirm_tv = (TextView) mView.findViewById(R.id.third_apply_hint_img_confirm_tv);

        Glide.with(context)
                .load(mImgUrl)
                .placeholder(R.mipmap.icon_zhanwei_white)
                .error(R.mipmap.icon_zhanwei_white).into(third_apply_image_hint_iv);
        third_apply_hint_img_title_tv.setText(mTitle);

        third_apply_hint_img_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        third_apply_hint_img_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });
        mProgressDialog.show();
    }

    /**
     * 备注
     * @param context
     * @param mContent
     * @param mListener
     */
    public static void showOtherApplyImageDialog(Context context, String mContent, DialogOnclickListener mListener) {

        // Shows a scrollable remark text. The acknowledge button calls DialogRightButton and close
        // calls DialogCancel, each after dismissing.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_other_apply_image_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView other_apply_hint_img_close_iv = (ImageView) mView.findViewById(R.id.other_apply_hint_img_close_iv);
        TextView other_apply_hint_img_info_tv = (TextView) mView.findViewById(R.id.other_apply_hint_img_info_tv);
        TextView other_apply_hint_img_know_tv = (TextView) mView.findViewById(R.id.other_apply_hint_img_know_tv);


        other_apply_hint_img_info_tv.setText(mContent);
        // Scrolling keeps a long remark inside the fixed-width dialog.
        other_apply_hint_img_info_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        other_apply_hint_img_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        other_apply_hint_img_know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogRightButton();

            }
        });

        mProgressDialog.show();
    }


    /**
     * 弹窗按钮点击回调
     */
    public interface DialogOnclickListener {
        /**
         * Which button counts as Left or Right differs per dialog: reject and agree in the launch
         * dialog, cancel and confirm in the common dialogs, update alone in the update prompt.
         * DialogCancel is used for close icons.
         */
        void DialogLeftButton();

        void DialogRightButton();

        void DialogCancel();
    }


    /**
     * 申请对话框回调
     */
    public interface DialogApplyOnlineOnclickListener {
        /**
         * Extends the basic callback set with DialogUploadPhoto, which the application preview
         * calls from its photo without closing.
         */
        void DialogLeftButton();

        void DialogRightButton();

        void DialogCancel();

        void DialogUploadPhoto();
    }

    /**
     * 复制申请表对话框回调
     */
    public interface DialogCopyApplyformListener {
        /**
         * mFlag carries the state of the "remember my choice" checkbox at the moment of the tap.
         */
        void DialogLeftButton(boolean mFlag);

        void DialogRightButton(boolean mFlag);

    }

    /**
     * Set to false on every job-fair commit tap and to true only when CpBaoMing's save request
     * succeeds. Code that reads it after the dialog closes can tell whether the last attempt
     * reached a successful save.
     */
    public static boolean isCpBaoMing = false;
    /**
     * Password visibility of the job-fair login field. It is static and reset when a dialog is
     * shown, since each new field starts from the layout's state.
     */
    public static boolean pwdIsHidden = true;
    /**
     * Adapter of the most recent showApplyJobDialog call. The item-click handler reads this static
     * field rather than a local variable, so it refreshes whichever adapter was created last.
     */
    private static ApplyJobListAdapter mApplyJobListAdapter;

    /**
     * 展会提示弹窗
     *
     * @param context
     */
    public static void showCpJobFairCpBaoMingDialog(Context context, String mRecruitmentOnlineId, MyLoadingDialog mMyLoadingDialog, DialogCpJobFairBaoMingOnclickListener mListener) {

        // Job-fair sign-up dialog with two modes in one layout: login (username and password) and
        // registration (company name, phone and SMS code). The switch link toggles which block is
        // visible, and commit acts on the visible block. Success in either path stores a token and
        // then submits the sign-up for mRecruitmentOnlineId.
        pwdIsHidden = true;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_cp_job_fair_cp_baoming_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        ImageView job_fair_baoming_hint_close_iv = (ImageView) mView.findViewById(R.id.job_fair_baoming_hint_close_iv);
        TextView job_fair_baoming_title_tv = (TextView) mView.findViewById(R.id.job_fair_baoming_title_tv);

        LinearLayout job_cp_job_fair_cp_baoming_register_ll = (LinearLayout) mView.findViewById(R.id.job_cp_job_fair_cp_baoming_register_ll);
        EditText job_fair_cp_baoming_register_username_et = (EditText) mView.findViewById(R.id.job_fair_cp_baoming_register_username_et);
        EditText job_fair_cp_baoming_register_phone_et = (EditText) mView.findViewById(R.id.job_fair_cp_baoming_register_phone_et);
        EditText job_fair_cp_baoming_register_code = (EditText) mView.findViewById(R.id.job_fair_cp_baoming_register_code);
        TextView job_fair_cp_baoming_register_request_code_tv = (TextView) mView.findViewById(R.id.job_fair_cp_baoming_register_request_code_tv);

        LinearLayout job_fair_cp_baoming_login_ll = (LinearLayout) mView.findViewById(R.id.job_fair_cp_baoming_login_ll);
        EditText job_fair_cp_baoming_login_username_et = (EditText) mView.findViewById(R.id.job_fair_cp_baoming_login_username_et);
        EditText job_fair_cp_baoming_login_password_et = (EditText) mView.findViewById(R.id.job_fair_cp_baoming_login_password_et);
        ImageView job_fair_cp_baoming_login_pwd_view_iv = (ImageView) mView.findViewById(R.id.job_fair_cp_baoming_login_pwd_view_iv);

        TextView job_fair_cp_baoming_commit_tv = (TextView) mView.findViewById(R.id.job_fair_cp_baoming_commit_tv);
        TextView job_fair_cp_baoming_go_jump_tv = (TextView) mView.findViewById(R.id.job_fair_cp_baoming_go_jump_tv);


        job_fair_baoming_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        job_fair_cp_baoming_go_jump_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login block's visibility is the mode switch. If it is visible, the dialog
                // switches to registration; otherwise it switches back to login. The link, button
                // and header texts are updated to match each time.
                if (job_fair_cp_baoming_login_ll.getVisibility() == View.VISIBLE) {
                    job_fair_cp_baoming_login_ll.setVisibility(View.GONE);
                    job_cp_job_fair_cp_baoming_register_ll.setVisibility(View.VISIBLE);
                    job_fair_cp_baoming_go_jump_tv.setText("已有账号，登录报名");
                    job_fair_cp_baoming_commit_tv.setText("立即报名");
                    job_fair_baoming_title_tv.setText("请填写您的企业名称和联系方式，主办方会与您联系报名参会！");
                } else {
                    job_fair_cp_baoming_login_ll.setVisibility(View.VISIBLE);
                    job_cp_job_fair_cp_baoming_register_ll.setVisibility(View.GONE);
                    job_fair_cp_baoming_go_jump_tv.setText("还没有账户，填写基本信息完成报名");
                    job_fair_cp_baoming_commit_tv.setText("登录");
                    job_fair_baoming_title_tv.setText("登录即可完成报名，赶快登录报名吧~");
                }
            }
        });

        job_fair_cp_baoming_login_pwd_view_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag records the current state. After the transformation method is
                // swapped, setSelection puts the cursor back after the last character, so typing
                // continues at the end.
                if (pwdIsHidden) {
                    pwdIsHidden = false;
                    job_fair_cp_baoming_login_pwd_view_iv.setImageResource(R.mipmap.icon_pwd_open);
                    //明文显示密码
                    job_fair_cp_baoming_login_password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //光标移动到字尾
                    job_fair_cp_baoming_login_password_et.setSelection(job_fair_cp_baoming_login_password_et.getText().toString().length());
                } else {
                    pwdIsHidden = true;
                    job_fair_cp_baoming_login_pwd_view_iv.setImageResource(R.mipmap.icon_pwd_close);
                    //隐藏密码
                    job_fair_cp_baoming_login_password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //光标移动到字尾
                    job_fair_cp_baoming_login_password_et.setSelection(job_fair_cp_baoming_login_password_et.getText().toString().length());
                }
            }
        });

        job_fair_cp_baoming_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before either path, so an invalid or failed attempt leaves it false. Only
                // CpBaoMing's success callback sets it to true.
                isCpBaoMing = false;
                if (job_cp_job_fair_cp_baoming_register_ll.getVisibility() == View.VISIBLE) {
                    // DiglogSignUp fires on every tap in registration mode, before validation. The
                    // checks run in order: name present, phone present, phone format via
                    // AppUtils.isMobile, code present. Only the first failing check shows a toast.
                    mListener.DiglogSignUp();
                    if (TextUtils.isEmpty(job_fair_cp_baoming_register_username_et.getText().toString().trim())) {
                        toast("请输入公司名称");
                    } else if (TextUtils.isEmpty(job_fair_cp_baoming_register_phone_et.getText().toString().trim())) {
                        toast("请输入手机号");
                    } else if (!AppUtils.isMobile(job_fair_cp_baoming_register_phone_et.getText().toString().trim())) {
                        toast("请输入正确的手机号");
                    } else if (TextUtils.isEmpty(job_fair_cp_baoming_register_code.getText().toString().trim())) {
                        toast("请输入验证码");
                    } else {
                        // All inputs are trimmed. The dialog stays open during the request chain,
                        // and CpBaoMing dismisses it only on success.
                        smsRegister(job_fair_cp_baoming_register_username_et.getText().toString().trim(), job_fair_cp_baoming_register_phone_et.getText().toString().trim(), job_fair_cp_baoming_register_code.getText().toString().trim(), mMyLoadingDialog, context, mRecruitmentOnlineId, mProgressDialog);
                    }
                } else {
                    // DiglogGoLogin likewise fires before the username and password checks, so it
                    // runs even when the fields are empty.
                    mListener.DiglogGoLogin();

                    if (TextUtils.isEmpty(job_fair_cp_baoming_login_username_et.getText().toString().trim())) {
                        toast("请输入用户名");
                    } else if (TextUtils.isEmpty(job_fair_cp_baoming_login_password_et.getText().toString().trim())) {
                        toast("请输入密码");
                    } else {
                        CpLoginJobFairBaoMing(job_fair_cp_baoming_login_username_et.getText().toString().trim(), job_fair_cp_baoming_login_password_et.getText().toString().trim(), mMyLoadingDialog, mRecruitmentOnlineId, mProgressDialog);
                    }
                }

            }
        });
        job_fair_cp_baoming_register_request_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the trimmed phone text, unchecked, together with the code button to the
                // caller. This class does not send the code request itself.
                mListener.DialogGetCode(job_fair_cp_baoming_register_phone_et.getText().toString().trim(), job_fair_cp_baoming_register_request_code_tv);
            }
        });

        mProgressDialog.show();
    }


    /**
     * 展会登录
     */
    private static void CpLoginJobFairBaoMing(String mAccount, String mPwd, MyLoadingDialog mMyLoadingDialog, String mRecruitmentOnlineId, MyDialog mProgressDialog) {
        // Shows the loading dialog and posts the login JSON. On a non-empty token it stores the
        // account and token in preferences, then calls CpBaoMing with flag 1. The loading dialog
        // is dismissed in both callbacks. response.getToken() must be non-null, and a response
        // with an empty token ends with no toast and no sign-up.
        mMyLoadingDialog.show();
        ApiRequest.GetCPLogin(requestRegisterParams(mAccount, mPwd), new OkHttpUtils.ResultCallback<CpLoginBean>() {
            @Override
            public void onSuccess(CpLoginBean response) {
                mMyLoadingDialog.dismiss();
                if (!TextUtils.isEmpty(response.getToken().getToken())) {
                    toast("登录成功");
                    SharePreferenceManager.getInstance().setCpLoginAccount(mAccount);
                    SharePreferenceManager.getInstance().setCpToken(response.getToken().getToken());
                    // Login alone does not close the sign-up dialog. CpBaoMing closes it only if
                    // the save succeeds.
                    CpBaoMing(1, mRecruitmentOnlineId, mProgressDialog);
                }
            }

            @Override
            public void onFailure(String msg) {
                mMyLoadingDialog.dismiss();
                // A failure message equal to the literal "[]" is suppressed; any other message is
                // shown as a toast.
                if (!"[]".equals(msg)) {
                    toast(msg);
                }
            }
        });
    }

    /**
     * 登录传参
     *
     * @return
     */
    private static String requestRegisterParams(String mAccount, String mPwd) {
        // Builds the login body from Username, Password and a fixed LoginFrom of "51". If put
        // throws, the method returns an empty string instead of a body.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("Username", mAccount);
            mJsonObject.put("Password", mPwd);
            mJsonObject.put("LoginFrom", "51");
            return mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 报名
     */
    private static void CpBaoMing(int mFlag, String mRecruitmentOnlineId, MyDialog mProgressDialog) {
        // Posts the RecruitmentOnlineID body. Any success response sets isCpBaoMing to true and
        // closes the sign-up dialog. With mFlag 1, result 1 and result -103 each pick their own
        // toast and any other result picks a third; both callers here pass 1. On failure the
        // dialog stays open, and only messages other than "[]" are shown.
        ApiRequest.recruitmentSchoolOnlineCpSave(requestRecruitmentOnlineIDParams(mRecruitmentOnlineId), new OkHttpUtils.ResultCallback<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean response) {
                isCpBaoMing = true;
                mProgressDialog.dismiss();
                if (mFlag == 1) {
                    if (response.getResult() == 1) {
                        toast("报名成功");
                    } else if (response.getResult() == -103) {
                        toast("恭喜！报名成功，请等待主办方与您联系!");
                    } else {
                        toast("已报名");
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (!"[]".equals(msg)) {
                    toast(msg);
                }
            }
        });
    }

    /**
     * 参加展会绑定ID
     *
     * @return
     */
    private static String requestRecruitmentOnlineIDParams(String mRecruitmentOnlineId) {
        // Wraps the single ID in a JSON object. It uses the same empty-string fallback as
        // requestRegisterParams.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("RecruitmentOnlineID", mRecruitmentOnlineId);
            return mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 短信注册
     */
    private static void smsRegister(String mName, String mobile, String mCode, MyLoadingDialog mMyLoadingDialog, Context mContext, String mRecruitmentOnlineId, MyDialog mProgressDialog) {
        // Registration counterpart of the login path. On a non-empty token it stores only the
        // token, not an account name, then calls CpBaoMing with flag 1. Failures show their
        // message unconditionally, including "[]", unlike the login path.
        mMyLoadingDialog.show();
        ApiRequest.SmsRegisterCheck(rregisterParams(mName, mobile, mCode, mContext), new OkHttpUtils.ResultCallback<CpLoginBean>() {
            @Override
            public void onSuccess(CpLoginBean response) {
                mMyLoadingDialog.dismiss();
                if (!TextUtils.isEmpty(response.getToken().getToken())) {
                    SharePreferenceManager.getInstance().setCpToken(response.getToken().getToken());
                    CpBaoMing(1, mRecruitmentOnlineId, mProgressDialog);
                }
            }

            @Override
            public void onFailure(String msg) {
                mMyLoadingDialog.dismiss();
                toast(msg);
            }
        });
    }


    /**
     * 注册传参
     *
     * @return
     */
    private static String rregisterParams(String mName, String mPhone, String cCode, Context mContext) {
        // The body carries the entered name, phone and code, fixed RegisterMode 3 and RegisterFrom
        // 2, and the device's JPushInterface registration ID as JgUniqueID.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("Name", mName);
            mJsonObject.put("Mobile", mPhone);
            mJsonObject.put("code", cCode);
            mJsonObject.put("RegisterMode", 3);
            mJsonObject.put("RegisterFrom", 2);
            mJsonObject.put("JgUniqueID", JPushInterface.getRegistrationID(mContext));
            return mJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 展会提示回调
     */
    public interface DialogCpJobFairBaoMingOnclickListener {
        /**
         * DiglogSignUp and DiglogGoLogin fire on commit taps before validation. DialogGetCode
         * receives the phone text and the code TextView.
         */
        void DialogCancel();

        void DiglogSignUp();

        void DiglogGoLogin();

        void DialogGetCode(String phone,TextView mRequestCodeTv);
    }


    /**
     * Shows a slider captcha view initialised with the app ID from MyContant. Unlike most dialogs
     * here, back and outside taps can close it, and in that case neither callback fires.
     */
    public static void showDXDialog(Context context, DialogDXOnclickListener mLintener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_dx, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setCancelable(true);
        DXCaptchaView mDXCaptchaView = (DXCaptchaView) mView.findViewById(R.id.dxCaptcha);
        mDXCaptchaView.init(MyContant.DXContant.DX_APPID);
        mDXCaptchaView.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                // Only the success and fail events are handled; other events are ignored. Success
                // with a non-empty token calls setDXToken, then closes the dialog; an empty token
                // leaves it open. Fail reports a fixed message, then closes.
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        String token = map.get("token");
                        if (!TextUtils.isEmpty(token)) {
                            mLintener.setDXToken(token);
                            mProgressDialog.dismiss();
                        }
                        break;
                    case DXCAPTCHA_FAIL:
                        mLintener.setDXFailure("验证失败，请刷新重试");
                        mProgressDialog.dismiss();
                        break;
                }
            }
        });
        mProgressDialog.show();
    }

    /**
     * 滑动验证码回调
     */
    public interface DialogDXOnclickListener {
        void setDXToken(String mToken);

        void setDXFailure(String msg);

    }

    /**
     * 下载文件对话框
     */
    public interface DialogDownLoadOnclickListener {
        /**
         * DialogConfirm receives the confirm button itself, so the caller can change its label.
         * The dialog checks that label right after the call returns.
         */
        void DialogConfirm(Button mButton);

        void DialogCancel();
    }

    /**
     * Confirm calls DialogConfirm first, then reads the button text. Only when it equals the
     * download-finished label does it open mPath through FileUtils.JumpFileSelect and close. Any
     * other label leaves the dialog open. If the listener sets that label during the same call,
     * the file opens on that same tap.
     */
    public static void showDownloadDialog(Context context, String mPath, String mTitleValue, String mConfirmValue, String mCancelValue, DialogDownLoadOnclickListener mLintener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_download_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView mTitleTv = (TextView) mView.findViewById(R.id.layout_dialog_login_hint_title_tv);
        TextView layout_dialog_login_hint_cancel_tv = (TextView) mView.findViewById(R.id.layout_dialog_login_hint_cancel_tv);
        Button mButton = (Button) mView.findViewById(R.id.layout_dialog_login_hint_register_btn);
        mTitleTv.setText(mTitleValue);
        mButton.setText(mConfirmValue);
        layout_dialog_login_hint_cancel_tv.setText(mCancelValue);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.DialogConfirm(mButton);
                if ("下载完成，打开文件".equals(mButton.getText().toString().trim())){
                    FileUtils.JumpFileSelect(context,mPath);
                    mProgressDialog.dismiss();
                }
            }
        });
        layout_dialog_login_hint_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog before DialogCancel runs, whatever the download state
                // is.
                mProgressDialog.dismiss();
                mLintener.DialogCancel();
            }
        });

        mProgressDialog.show();
    }


    /**
     * 消息编辑弹窗
     */
    public static void showMsgCYYDialog(Context context,String mTitle,String mContent, DialogMsgCYYListener mLintener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_msg_cyy, null);
        // Stored in the static field so closeCYYDialog can close it later. Unlike most dialogs
        // here, back and outside taps can also close it.
        mCYYDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mCYYDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCYYDialog.setCanceledOnTouchOutside(true);
        mCYYDialog.setCancelable(true);
        TextView mTitleTv = (TextView) mView.findViewById(R.id.msg_title_tv);
        TextView msg_input_num_tv = (TextView) mView.findViewById(R.id.msg_input_num_tv);
        EditText msg_title_et = (EditText) mView.findViewById(R.id.msg_title_et);
        TextView mSaveTv = (TextView) mView.findViewById(R.id.msg_save_tv);
        TextView mSendTv = (TextView) mView.findViewById(R.id.msg_send_tv);
        // When content is given, it is prefilled, the counter shows its length over 50, and the
        // cursor moves to the end. For example, a 12-character text shows "12/50". The count uses
        // length(), which counts UTF-16 units.
        if (!TextUtils.isEmpty(mContent)){
            msg_title_et.setText(mContent);
            msg_input_num_tv.setText(mContent.length()+"/50");
            msg_title_et.setSelection(mContent.length());

        }
        mTitleTv.setText(mTitle);
        msg_title_et.setFocusable(true);
        msg_title_et.setFocusableInTouchMode(true);
        // Focus is requested at once. The keyboard request below is posted 200 ms later on a
        // Handler tied to the calling thread's looper, after show() has run.
        msg_title_et.requestFocus();

        //打开键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(msg_title_et, 0);
            }
        }, 200);

        msg_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter follows every edit, shown as the current length over 50.
                msg_input_num_tv.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and send both pass the trimmed text and leave the dialog open. It closes
                // only through closeCYYDialog, the back key or an outside tap.
                mLintener.DialogSave(msg_title_et.getText().toString().trim());

            }
        });
        

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLintener.DialogSend(msg_title_et.getText().toString().trim());

            }
        });

        mCYYDialog.show();
    }
    public interface DialogMsgCYYListener {

        void DialogSave(String mValue);
        void DialogSend(String mValue);
    }

    /**
     * 投递邮箱
     */
    public static void showSenEmailDialog(Context context, DoalogApplyJobListener mLintener) {
        // Email entry with a suggestion list. The field is prefilled from the stored profile
        // email, a suggestion list appears when the text ends in '@', and send checks the address
        // before passing it to DialogOneConfirm.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_send_email, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView send_email_hint_close_iv = (ImageView) mView.findViewById(R.id.send_email_hint_close_iv);
        EditText send_email_hint_et = (EditText) mView.findViewById(R.id.send_email_hint_et);
        TextView mSendTv = (TextView) mView.findViewById(R.id.send_email_tv);
        ListView send_email_lv = (ListView) mView.findViewById(R.id.send_email_lv);
        String mEmail = "";
        // The stored profile object and its inner object must be non-null, because both are read
        // here twice.
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getEmail())){
            mEmail = SharePreferenceManager.getInstance().getPaMain().getPaMain().getEmail();
        }
        // A stored email that contains "your_email" is not prefilled, so the field starts empty in
        // that case.
        if (!TextUtils.isEmpty(mEmail) && !mEmail.contains("your_email")) {
            send_email_hint_et.setText(mEmail);
            send_email_hint_et.setSelection(mEmail.length());
        }
        // Picking a suggestion replaces the field text with the adapter's string, moves the cursor
        // to the end and hides the list.
        LoginEmailAdapter mLoginEmailAdapter = new LoginEmailAdapter(context, new LoginEmailAdapter.LoginEmailCallBack() {
            @Override
            public void EmailCallBack(String mContent) {
                send_email_hint_et.setText(mContent);
                send_email_hint_et.setSelection(send_email_hint_et.getText().toString().trim().length());
                send_email_lv.setVisibility(View.GONE);

            }
        });
        send_email_lv.setAdapter(mLoginEmailAdapter);
        send_email_hint_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text changes nothing. For "@" alone the list is hidden. For "abc@", the
                // last character is '@', so the adapter gets "abc@" and the list shows. Typing on
                // to "abc@q" hides it again.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() == 1) {
                        if (s.toString().equals("@")) {
                            send_email_lv.setVisibility(View.GONE);
                        }
                    } else if (s.toString().substring(s.length() - 1, s.length()).equals("@")) {

                        mLoginEmailAdapter.setTitle(s.toString());
                        send_email_lv.setVisibility(View.VISIBLE);

                    } else {
                        send_email_lv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Close only dismisses; this dialog never calls DialogOneCancel.
        send_email_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and an address that fails AppUtils.isEmail each show a toast and
                // keep the dialog open. Only a valid address closes it.
                if (TextUtils.isEmpty(send_email_hint_et.getText().toString().trim())) {
                    AppUtils.toast(context, "请输入邮箱");
                } else if (!AppUtils.isEmail(send_email_hint_et.getText().toString().trim())) {
                    AppUtils.toast(context, "邮箱格式不正确");

                } else {
                    mProgressDialog.dismiss();
                    mLintener.DialogOneConfirm(send_email_hint_et.getText().toString().trim());
                }
            }
        });

        mProgressDialog.show();
    }

    /**
     * 弹窗回调
     */
    public interface DoalogApplyJobListener {
        /**
         * Shared by several dialogs. The email, apply-form and mobile-update dialogs each pass
         * their trimmed input text to DialogOneConfirm.
         */
        void DialogOneConfirm(String mValue);

        void DialogOneCancel();
    }


    /**
     * Lists the jobs in mJobList for selection and returns the chosen jobs' SecondIDs as a
     * comma-separated string. The title string selects the hint text and the adapter mode: 1 for
     * the listed titles, 2 for any other. The same title also decides the selection rule on tap.
     */
    public static void showApplyJobDialog(Context context, String mTitleValue, String mConfirmValue, ArrayList<ApplyJobBean> mJobList, DialogWangShenOnclickListener mLintener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_apply_job, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView apply_job_hint_close_iv = (ImageView) mView.findViewById(R.id.apply_job_hint_close_iv);
        TextView apply_job_hint_title_tv = (TextView) mView.findViewById(R.id.apply_job_hint_title_tv);
        TextView apply_job_hint_tv = (TextView) mView.findViewById(R.id.apply_job_hint_tv);
        ListView apply_job_lv = (ListView) mView.findViewById(R.id.apply_job_lv);
        TextView apply_job_tv = (TextView) mView.findViewById(R.id.apply_job_tv);
        apply_job_hint_title_tv.setText(mTitleValue);
        if ("约聊".equals(mTitleValue)) {
            apply_job_hint_tv.setText("与企业HR约聊需要提交申请表，请选择要约聊的职位");
            apply_job_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
            mApplyJobListAdapter = new ApplyJobListAdapter(context, mJobList, 1);

        } else {
            if ("请选择一个网申并沟通的职位".equals(mTitleValue) || "请选择一个网申的职位".equals(mTitleValue)) {

                apply_job_hint_tv.setText("请选择要申请的职位");
                apply_job_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                mApplyJobListAdapter = new ApplyJobListAdapter(context, mJobList, 1);
            } else if ("报名宣讲会".equals(mTitleValue)) {
                apply_job_hint_tv.setText("请先申请职位再报名，方便企业查看");
                apply_job_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                mApplyJobListAdapter = new ApplyJobListAdapter(context, mJobList, 1);
            } else {
                apply_job_hint_tv.setText("同学，挑选了一批优质的名企送给你。offer越多，选择的机会越多。");
                apply_job_hint_tv.setTextColor(ContextCompat.getColor(context, R.color.black282b2a));
                mApplyJobListAdapter = new ApplyJobListAdapter(context, mJobList, 2);
            }
        }

        apply_job_tv.setText(mConfirmValue);

        // The list view uses the adapter just stored in the static field. The click handler below
        // refreshes that same field.
        apply_job_lv.setAdapter(mApplyJobListAdapter);
        apply_job_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Titles "约聊", "网申" and "报名宣讲会" make selection single-choice by clearing every
                // other row. Any other title, including the two prompt titles checked above,
                // toggles only the tapped row, so several rows can be selected.
                if ("约聊".equals(mTitleValue) || "网申".equals(mTitleValue) || "报名宣讲会".equals(mTitleValue)) {
                    for (int j = 0; j < mJobList.size(); j++) {
                        if (j == position) {
                            mJobList.get(j).setSelect(true);
                        } else {
                            mJobList.get(j).setSelect(false);
                        }
                    }

                } else {
                    if (mJobList.get(position).isSelect()) {
                        mJobList.get(position).setSelect(false);
                    } else {
                        mJobList.get(position).setSelect(true);
                    }

                }
                // The list is copied, cleared and refilled with the same items in the same order.
                // The adapter is then told its data changed, which redraws the selection marks.
                ArrayList<ApplyJobBean> mList = new ArrayList<>();
                mList.addAll(mJobList);
                mJobList.clear();
                mJobList.addAll(mList);
                mApplyJobListAdapter.notifyDataSetChanged();
            }
        });

        apply_job_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mLintener.DialogOneCancel();
            }
        });

        apply_job_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the SecondIDs of the selected rows in list order. For example, rows 0 and
                // 2 selected with IDs "a" and "c" give "a,c".
                String mValue = "";
                for (int i = 0; i < mJobList.size(); i++) {
                    if (mJobList.get(i).isSelect()) {
                        if (mValue.isEmpty()) {
                            mValue = mJobList.get(i).getSecondID();
                        } else {
                            mValue = mValue + "," + mJobList.get(i).getSecondID();
                        }
                    }
                }
                // With nothing selected, a toast asks for a choice and the dialog stays open.
                if (mValue.isEmpty()) {
                    AppUtils.toast(context, "请选择要申请的职位");
                } else {
                    mProgressDialog.dismiss();
                    mLintener.DialogOneConfirm(mValue);
                }


            }
        });
        mProgressDialog.show();
    }


    /**
     * 网申弹窗回调
     */
    public interface DialogWangShenOnclickListener {
        void DialogOneConfirm(String mValue);

        void DialogOneCancel();
    }


    /**
     * 显示pic
     *
     * @param context
     * @param mContent
     * @param mReceiptPic
     */
    public static void showQRCodeDialog(Context context, String mContent, String mReceiptPic, DialogOnclickListener mListener) {
        // Shows text plus a remote image and saves that image on request. Back and outside taps
        // can close it, and then no callback fires.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_qr_code_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setCancelable(true);
        ImageView qr_code_close_iv = (ImageView) mView.findViewById(R.id.qr_code_close_iv);
        ImageView qr_code_iv = (ImageView) mView.findViewById(R.id.qr_code_iv);
        TextView qr_code_close_info_tv = (TextView) mView.findViewById(R.id.qr_code_close_info_tv);
        TextView qr_code_close_save_tv = (TextView) mView.findViewById(R.id.qr_code_close_save_tv);
        qr_code_close_info_tv.setText(mContent);
        qr_code_close_info_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Cleared before the load so that save cannot write a bitmap left over from an earlier
        // dialog. The Glide callback fills it when the image arrives.
        mBitmap = null;
        Glide.with(context).load(mReceiptPic).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    qr_code_iv.setImageBitmap(resource);
                    mBitmap = resource;
                } else {
                    qr_code_iv.setImageResource(R.mipmap.icon_zhanwei_white);
                }
            }
        });

        qr_code_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mListener.DialogCancel();
            }
        });
        qr_code_close_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the dialog whether or not the image has arrived. It writes through
                // QrCodeBitmapSaveUtil only if a bitmap is held, then clears the field. No
                // listener callback fires on this path.
                mProgressDialog.dismiss();
                if (mBitmap != null) {
                    new QrCodeBitmapSaveUtil().saveBitMap(context, mBitmap);
                    mBitmap = null;
                }
            }
        });
        mProgressDialog.show();
    }


    /**
     * 申请弹窗页面
     *
     * @param context
     * @param mIsJobFair
     * @param mTitleValue
     * @param mContent
     * @param mCancelValue
     * @param mConfirmValue
     * @param mLintener
     */
    public static void showApplyFormDialog(Context context, boolean mIsJobFair, String mTitleValue, String mContent, String mCancelValue, String mConfirmValue, DoalogApplyJobListener mLintener) {
        // Confirm dialog with HTML content and, for job fairs only, a text input. Close only
        // dismisses, while cancel calls DialogOneCancel.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_cp_apply_form_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        TextView title_tv = (TextView) mView.findViewById(R.id.layout_cp_apply_form_hint_title_tv);
        ImageView mClose_iv = (ImageView) mView.findViewById(R.id.layout_cp_apply_form_hint_close_iv);
        TextView info_tv = (TextView) mView.findViewById(R.id.layout_cp_apply_form_hint_info_tv);
        EditText inputet = (EditText) mView.findViewById(R.id.layout_cp_apply_form_hint_input_et);
        TextView cancel_tv = (TextView) mView.findViewById(R.id.layout_cp_apply_form_hint_cancel_tv);
        TextView confirm_tv = (TextView) mView.findViewById(R.id.layout_cp_apply_form_hint_confirm_tv);
        title_tv.setText(mTitleValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info_tv.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            info_tv.setText(Html.fromHtml(mContent));
        }
        if (mIsJobFair) {
            inputet.setVisibility(View.VISIBLE);
        } else {
            inputet.setVisibility(View.GONE);
        }

        cancel_tv.setText(mCancelValue);
        confirm_tv.setText(mConfirmValue);

        mClose_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mLintener.DialogOneCancel();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                // Confirm passes the input's trimmed text even when the field is hidden, so
                // callers of the non-job-fair variant receive whatever the field holds.
                mLintener.DialogOneConfirm(inputet.getText().toString().trim());
            }
        });
        mProgressDialog.show();
    }

    /**
     * Shows the certification result text with a back button that counts down mSecond seconds. At
     * zero, or when back is tapped, it posts CpCertFinishEvent and finishes the activity. context
     * must be a CpCertPerResultActivity or the cast throws. The close icon only dismisses; the
     * timer then finds the dialog hidden and does nothing.
     */
    public static void shwoCpCertSuccess(Context context,String mStatus){
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_cp_cert_success_hint, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView cp_cert_success_close_iv = mView.findViewById(R.id.cp_cert_success_close_iv);
        TextView cp_cert_success_info_tv = mView.findViewById(R.id.cp_cert_success_info_tv);
        TextView cp_cert_success_back_tv = mView.findViewById(R.id.cp_cert_success_back_tv);
        cp_cert_success_info_tv.setText(mStatus);
        cp_cert_success_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });
        cp_cert_success_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                EventBus.getDefault().post(new CpCertFinishEvent());
                ((CpCertPerResultActivity)context).finish();
            }
        });
        mProgressDialog.show();
        // The label is set after show() to the full count, for example 5 seconds. Ticks then
        // replace it.
        cp_cert_success_back_tv.setText("返回（" + mSecond + "秒）");
        CountDownTimer timer = new CountDownTimer(mSecond * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. The first tick, with slightly under 5000 ms left,
                // shows 4; later ticks count down from there.
                long second = millisUntilFinished / 1000;
                // A tick that rounds down to 0 closes the page at once, if the dialog is still
                // showing, instead of showing "0秒".
                if (second == 0) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        EventBus.getDefault().post(new CpCertFinishEvent());
                        ((CpCertPerResultActivity)context).finish();
                    }
                } else {
                    cp_cert_success_back_tv.setText("返回（" + second + "秒）");
                }
            }

            @Override
            public void onFinish() {
                // The isShowing check means the event is not posted and finish is not called a
                // second time when the dialog was already closed by back, close or a zero tick.
                if (mProgressDialog!=null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                    EventBus.getDefault().post(new CpCertFinishEvent());
                    ((CpCertPerResultActivity)context).finish();
                }
            }
        };
        timer.start();
    }

    /**
     * Asks for a new contact phone. Close and cancel both call DialogOneCancel before dismissing.
     * Confirm rejects empty input with a toast; otherwise it passes the trimmed text, without
     * checking the number format, and then dismisses.
     */
    public static void showMobileUpdateDialog(Context context, DoalogApplyJobListener mDoalogApplyJobListener){
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_mobile_update_dialog, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView layout_mobile_update_close_iv = (ImageView) mView.findViewById(R.id.layout_mobile_update_close_iv);
        EditText layout_mobile_update_et = (EditText) mView.findViewById(R.id.layout_mobile_update_et);
        TextView layout_mobile_update_cancel_tv = (TextView) mView.findViewById(R.id.layout_mobile_update_cancel_tv);
        TextView layout_mobile_update_confirm_tv = (TextView) mView.findViewById(R.id.layout_mobile_update_confirm_tv);

        layout_mobile_update_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoalogApplyJobListener.DialogOneCancel();
                mProgressDialog.dismiss();
            }
        });

        layout_mobile_update_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoalogApplyJobListener.DialogOneCancel();
                mProgressDialog.dismiss();
            }
        });

        layout_mobile_update_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(layout_mobile_update_et.getText().toString().trim())){
                    toast("请输入新联系电话");
                }else{
                    mDoalogApplyJobListener.DialogOneConfirm(layout_mobile_update_et.getText().toString().trim());
                    mProgressDialog.dismiss();
                }
            }
        });

        mProgressDialog.show();

    }


    /**
     * A plain dialog with three exits: close, cancel and confirm map to DialogCancel,
     * DialogLeftButton and DialogRightButton, each after dismissing.
     */
    public static void showCloseJobRecommendedDialog(Context context, DialogOnclickListener mDialogOnclickListener){
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_setting_job_dialog, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView layout_setting_job_close_iv = (ImageView) mView.findViewById(R.id.layout_setting_job_close_iv);
        TextView layout_setting_job_cancel_tv = (TextView) mView.findViewById(R.id.layout_setting_job_cancel_tv);
        TextView layout_setting_job_confirm_tv = (TextView) mView.findViewById(R.id.layout_setting_job_confirm_tv);

        layout_setting_job_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mDialogOnclickListener.DialogCancel();
            }
        });

        layout_setting_job_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mDialogOnclickListener.DialogLeftButton();
            }
        });

        layout_setting_job_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
                mDialogOnclickListener.DialogRightButton();
            }
        });

        mProgressDialog.show();
    }


    /**
     * 其他展会
     * @param context
     * @param mList
     */
    public static void showOtherBrochureDialog(Context context, ArrayList<CpBranchOthersBean> mList){
        // Lists the other brochures. A tap opens CpDetailActivity with that item's company and
        // brochure IDs on tab position 1, closes the dialog, then finishes the current activity.
        // That activity must be a CpDetailActivity for the cast to succeed.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_other_brochure_dialog, null);
        final MyDialog mProgressDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        Window dialogWindow = mProgressDialog.getWindow();
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        ImageView layout_other_brochure_close_iv = (ImageView) mView.findViewById(R.id.layout_other_brochure_close_iv);
        ListView layout_other_brochure_lv = (ListView) mView.findViewById(R.id.layout_other_brochure_lv);
        OtherBrochureAdapter mOtherBrochureAdapter = new OtherBrochureAdapter(context, mList);
        layout_other_brochure_lv.setAdapter(mOtherBrochureAdapter);
        layout_other_brochure_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });
        layout_other_brochure_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(context, CpDetailActivity.class);
                mIntent.putExtra("mCompanySecondId", mList.get(position).getCpSecondID());
                mIntent.putExtra("mBrouchSecondId", mList.get(position).getSecondID());
                mIntent.putExtra("mTabPosition", 1);
                context.startActivity(mIntent);
                mProgressDialog.dismiss();
                ((CpDetailActivity)context).finish();
            }
        });

        mProgressDialog.show();
    }

    public static void closeCYYDialog() {
        // Does nothing when no message dialog has been created or it is already closed.
        if (mCYYDialog != null && mCYYDialog.isShowing()) {
            mCYYDialog.dismiss();
        }
    }

    /**
     * Uses the application's base context, because the private helpers and network callbacks here
     * have no Context of their own. The short toast is centered with zero offsets.
     */
    private static void toast(String msg) {
        Toast toast= Toast.makeText(MyApplication.instance().getmBaseContext(), msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    
}
