/*
 * Builds and shows the app's modal dialogs through static helpers. Each method inflates its own
 * layout into a MyDialog, sets the window to a fixed dp width with wrap-content height, wires up
 * its views and shows it. Results go back to the caller only through the small callback interfaces
 * declared at the end. Most handlers dismiss the dialog before calling back, so the caller already
 * sees it closed. Static state is shared between calls: the message dialog kept for
 * closeCYYDialog, the job-list adapter, and the QR bitmap, each replaced by the latest call of its
 * method. The index dialog is the exception to showing at once: it appears only after Glide
 * delivers its image.
 */
package com.zendaza.wutongguo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.content.ContextCompat;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.adapter.ApplyJobListAdapter;
import com.zendaza.wutongguo.personal.adapter.LoginEmailAdapter;
import com.zendaza.wutongguo.personal.bean.ApplyJobBean;
import com.zendaza.wutongguo.personal.bean.ApplyStatusBean;
import com.zendaza.wutongguo.personal.colleagerecruit.BannerDetailActivity;
import com.zendaza.wutongguo.personal.login.MobTechActivity;
import com.zendaza.wutongguo.personal.login.PaProPrivateActivity;
import com.zendaza.wutongguo.view.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 版本升级、消息优先查看dialog
 */

public class PaHintDialogUtil {
    /**
     * 消息优先查看使用的dialog
     */
    public static MyDialog mCYYDialog;
    /**
     * 投简历列表使用的adapter
     */
    private static ApplyJobListAdapter mApplyJobListAdapter;
    /**
     * Bitmap from the most recent showQRCodeDialog call, kept so the save button can write it out.
     * It is reset to null by every new call, stays null until Glide delivers the image, and is
     * cleared again after a save.
     */
    private static Bitmap mBitmap;

    /**
     * 版本升级dialog
     *
     * @param context
     * @param mTitle
     * @param mInfo
     * @param mListener
     */
    public static void showAPPUpdateDialog(Context context, String mTitle, String mInfo, boolean isMust,
                                           final DialogOnclickListener mListener) {
        // Update prompt. The layout is inflated with a null parent, so its root layout params are
        // ignored and the window size set below decides the dialog's size.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_update_hint, null);
        final MyDialog mDialog = new MyDialog(context, 0, 0, mView, R.style.dialogTheme);
        // Converts 300 dp to pixels for this screen: at a density of 3.0 that is 900 px, and the
        // int cast drops any fraction. Height wraps the content.
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Neither back nor an outside tap closes it, so the user has to use one of the controls.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        TextView update_title_tv = (TextView) mView.findViewById(R.id.update_title_tv);
        TextView update_info_tv = (TextView) mView.findViewById(R.id.update_info_tv);
        TextView update_tv = (TextView) mView.findViewById(R.id.update_tv);
        LinearLayout update_close_ll = (LinearLayout) mView.findViewById(R.id.update_close_ll);

        update_title_tv.setText(mTitle);
        update_info_tv.setText(mInfo);
        // A mandatory update hides the close area entirely, which makes DialogCancel unreachable
        // and leaves the update button as the only way out.
        if (isMust) {
            update_close_ll.setVisibility(View.GONE);
        } else {
            update_close_ll.setVisibility(View.VISIBLE);
        }

        update_close_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is already closed when DialogCancel runs. The
                // update button below reports through DialogLeftButton, and this dialog never
                // calls DialogRightButton.
                mDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });

        mDialog.show();
    }

    /**
     * 首页弹出图
     *
     * @param mContext
     * @param mImageUrl
     * @param mJumpUrl
     * @param mListener
     */
    public static void showIndexDialog(final Context mContext, String mImageUrl, final String mJumpUrl, final DialogOnclickListener mListener) {
        // Home-screen promo. Unlike the other dialogs, this one is shown from the Glide callback
        // rather than the method body. A load that yields no bitmap therefore leaves it unseen,
        // and none of its click listeners can fire.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_index_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        final int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        ImageView layout_index_hint_bg_iv = (ImageView) mView.findViewById(R.id.layout_index_hint_bg_iv);
        ImageView layout_index_hint_close_iv = (ImageView) mView.findViewById(R.id.layout_index_hint_close_iv);

        //设置图片的高宽比
        final ViewGroup.LayoutParams params = layout_index_hint_bg_iv.getLayoutParams();
        WindowManager wm = (WindowManager) (mContext.getSystemService(Context.WINDOW_SERVICE));
        // Fixes the image to the dialog width with a height of width × 800 / 600. For example, a
        // 900 px wide dialog gets a 1200 px tall image, with the float result truncated by the
        // cast.
        params.width = mDialogWidth;
        params.height = (int) ((mDialogWidth * 800f) / 600f);
        layout_index_hint_bg_iv.setLayoutParams(params);

        // asBitmap with a SimpleTarget hands over a decoded Bitmap instead of loading straight
        // into the view, which lets the show call wait until the picture exists.
        Glide.with(mContext)
                .load(mImageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                              if (bitmap != null) {
                                  layout_index_hint_bg_iv.setImageBitmap(bitmap);

                                  mDialog.show();
                              }
                          }
                      }
                );
        layout_index_hint_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Tapping the picture always closes the dialog. Only a non-empty jump URL records
                // the time and opens the detail page, passing the URL under the "mUrl" extra. The
                // listener is not called on this path at all.
                if (!TextUtils.isEmpty(mJumpUrl)) {
                    //点击图片，记录时间，本次不弹出
                    SharePreferenceManager.getInstance().setIndexHDDate(new Date().getTime());
                    Intent intent = new Intent(mContext, BannerDetailActivity.class);
                    intent.putExtra("mUrl", mJumpUrl);
                    mContext.startActivity(intent);
                }
            }
        });
        layout_index_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关闭，记录时间，本次不弹出
                SharePreferenceManager.getInstance().setIndexHDDate(new Date().getTime());
                mDialog.dismiss();
                mListener.DialogCancel();
            }
        });
    }

    /**
     * 申请状态提示dialog
     *
     * @param mContext
     * @param mListener
     */
    public static void showApplyStatusDialog(Context mContext, final ApplyStatusBean mBean, final DialogOnclickListener mListener) {
        // Application-status notice. Title, body, company name and job name come from the bean.
        // The logo loads with the launcher icon as both placeholder and error image, passed
        // through GlideRoundTransform with argument 5.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_apply_index_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        TextView apply_index_hint_top_title_tv = (TextView) mView.findViewById(R.id.apply_index_hint_top_title_tv);
        TextView apply_index_hint_info_tv = (TextView) mView.findViewById(R.id.apply_index_hint_info_tv);
        ImageView apply_index_cp_logo_iv = (ImageView) mView.findViewById(R.id.apply_index_cp_logo_iv);
        TextView apply_index_cp_name_tv = (TextView) mView.findViewById(R.id.apply_index_cp_name_tv);
        TextView apply_index_job_name_tv = (TextView) mView.findViewById(R.id.apply_index_job_name_tv);

        ImageView apply_index_hint_close_iv = (ImageView) mView.findViewById(R.id.apply_index_hint_close_iv);
        LinearLayout apply_index_hint_cp_info_ll = (LinearLayout) mView.findViewById(R.id.apply_index_hint_cp_info_ll);

        apply_index_hint_top_title_tv.setText(mBean.getTitle());
        apply_index_hint_info_tv.setText(mBean.getContent());
        apply_index_cp_name_tv.setText(mBean.getCpName());
        apply_index_job_name_tv.setText(mBean.getJobName());
        Glide.with(mContext)
                .load(mBean.getLogoUrl())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new GlideRoundTransform(mContext, 5))
                .into(apply_index_cp_logo_iv);

        apply_index_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogCancel();
            }
        });
        apply_index_hint_cp_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the company card reports DialogCancel and then DialogLeftButton, in that
                // order. This lets a listener tell it apart from the close icon, which reports
                // only DialogCancel.
                mDialog.dismiss();
                mListener.DialogCancel();
                mListener.DialogLeftButton();
            }
        });

        mDialog.show();
    }

    /**
     * 启动时隐私协议提示dialog
     *
     * @param mContext
     * @param mListener
     */
    public static void showLaunchDialog(final Context mContext, final DialogOnclickListener mListener) {
        // Launch-time agreement prompt. Back and outside taps are disabled, so it closes only
        // through agree, reject, or one of the two links in the text.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_launch_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        TextView launch_hint_tv = (TextView) mView.findViewById(R.id.launch_hint_tv);
        TextView launch_hint_reject_tv = (TextView) mView.findViewById(R.id.launch_hint_reject_tv);
        TextView launch_hint_agree_tv = (TextView) mView.findViewById(R.id.launch_hint_agree_tv);
        // The body is built from five separate SpannableStrings so each link can carry its own
        // span. They are appended below in this order: intro, first link, separator, second link,
        // closing text.
        SpannableString mPrivate = new SpannableString("       同学，感谢使用梧桐果！为更好的保护您的权益，" +
                "同时遵守相关监管要求，请在使用产品前仔细阅读并充分理解");
        SpannableString mPrivateYH = new SpannableString("《用户协议、隐私政策》");
        SpannableString mAnd = new SpannableString("、");
        SpannableString mPrivateMOB = new SpannableString("《MobTech隐私协议》");
        SpannableString mEnd = new SpannableString("所有的内容。\n       梧桐果将一如既往的坚守使命，" +
                "给毕业生们提供优质的服务，果儿爱你们！");
        //添加点击事件
        //隐私协议
        mPrivateYH.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Following a link closes the prompt and opens the agreement screen. Neither agree
                // nor reject is reported, so the caller gets no callback on this path.
                mDialog.dismiss();
                mContext.startActivity(new Intent(mContext, PaProPrivateActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState applies the default link style first; the two overrides
                // then make the link green and remove the underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.green));
                ds.setUnderlineText(false);
            }
        }, 0, mPrivateYH.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //MobTech隐私协议
        mPrivateMOB.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same behaviour as the first link, but it opens the second agreement screen.
                mDialog.dismiss();
                mContext.startActivity(new Intent(mContext, MobTechActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.green));
                ds.setUnderlineText(false);
            }
        }, 0, mPrivateMOB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        launch_hint_tv.append(mPrivate);
        launch_hint_tv.append(mPrivateYH);
        launch_hint_tv.append(mAnd);
        launch_hint_tv.append(mPrivateMOB);
        launch_hint_tv.append(mEnd);
        //必须使用，不然无法响应点击事件
        launch_hint_tv.setMovementMethod(LinkMovementMethod.getInstance());
        launch_hint_tv.setGravity(Gravity.LEFT);

        launch_hint_reject_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Reject maps to DialogLeftButton and agree maps to DialogRightButton; this dialog
                // never calls DialogCancel.
                mListener.DialogLeftButton();
            }
        });
        launch_hint_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogRightButton();
            }
        });

        mDialog.show();
    }

    /**
     * 通用是否弹出框
     *
     * @param mContext
     * @param mTitle
     * @param mInfo
     * @param mLeftText  取消的文字，传入""，隐藏取消按钮
     * @param mRightText 确认的文字
     * @param mListener
     */
    public static void showCommonDialog(Context mContext, String mTitle, String mInfo, String mLeftText, String mRightText, final DialogOnclickListener mListener) {
        // General confirm dialog with a close icon and up to two buttons. Each of the three
        // controls dismisses the dialog and then reports its own callback: close → DialogCancel,
        // left → DialogLeftButton, right → DialogRightButton.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        ImageView common_hint_close_iv = (ImageView) mView.findViewById(R.id.common_hint_close_iv);
        TextView common_hint_title_tv = (TextView) mView.findViewById(R.id.common_hint_title_tv);
        TextView common_hint_info_tv = (TextView) mView.findViewById(R.id.common_hint_info_tv);
        TextView common_hint_cancel_tv = (TextView) mView.findViewById(R.id.common_hint_cancel_tv);
        TextView common_hint_confirm_tv = (TextView) mView.findViewById(R.id.common_hint_confirm_tv);

        common_hint_title_tv.setText(mTitle);
        common_hint_info_tv.setText(mInfo);
        common_hint_confirm_tv.setText(mRightText);

        // TextUtils.isEmpty treats both null and "" as empty. Either one hides the left button,
        // leaving only the close icon and the right button.
        if (TextUtils.isEmpty(mLeftText)) {
            common_hint_cancel_tv.setVisibility(View.GONE);
        } else {
            common_hint_cancel_tv.setVisibility(View.VISIBLE);
            common_hint_cancel_tv.setText(mLeftText);
        }

        common_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogCancel();
            }
        });
        common_hint_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogLeftButton();
            }
        });
        common_hint_confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogRightButton();
            }
        });

        mDialog.show();
    }

    /**
     * 顶象滑动弹出框
     * @param mContext
     * @param mListener
     */
    public static void showDXDialog(final Context mContext, final DialogDXOnclickListener mListener) {
        // Captcha dialog. Unlike most dialogs here, back or an outside tap can close it, and that
        // path reports nothing to the listener.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_dx, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        DXCaptchaView dxCaptchaView = (DXCaptchaView) mView.findViewById(R.id.dxCaptcha);
        //初始化顶象验证
        dxCaptchaView.init(MyContant.DXContant.DX_APPID);
       //顶象回调
        dxCaptchaView.startToLoad(new DXCaptchaListener() {

            @Override
            public void handleEvent(WebView webView,
                                    DXCaptchaEvent event, Map<String, String> extraInfoMap) {
                switch (event) {
                    case DXCAPTCHA_SUCCESS:
                        // On success the token is read from the extra info map under "token". If
                        // it is null or empty, nothing is reported and the dialog stays open.
                        String token = extraInfoMap.get("token");
                        if (!TextUtils.isEmpty(token)){
                            //验证成功，回传token
                            mListener.setDXToken(token);
                            // The token is delivered to the listener before the dialog is
                            // dismissed.
                            mDialog.dismiss();
                        }
                        break;
                    case DXCAPTCHA_FAIL:
                        // A failure reports a fixed message and closes the dialog. Every other
                        // event type falls through to default and is ignored.
                        mListener.setDXFailure("验证失败，请刷新重试");
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        mDialog.show();
    }

    /**
     * 下载简历是否弹出框
     *
     * @param mContext
     * @param mTitle
     * @param mLeftText  取消的文字
     * @param mRightText 确认的文字
     * @param mListener
     */
    public static void showDownloadDialog(final Context mContext, final String mDownUrl, String mTitle, String mLeftText, String mRightText,
                                          final DialogDownLoadOnclickListener mListener) {
        // Download prompt. It cannot be cancelled by back or outside taps, so it closes only
        // through the cancel text, or through the confirm button once its label reads the
        // completed-download text.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_download_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        TextView layout_dialog_login_hint_title_tv = (TextView) mView.findViewById(R.id.layout_dialog_login_hint_title_tv);
        TextView layout_dialog_login_hint_cancel_tv = (TextView) mView.findViewById(R.id.layout_dialog_login_hint_cancel_tv);
        // Declared final because the click handler below hands this same button to the listener
        // and then reads its label back.
        final Button layout_dialog_login_hint_register_btn = (Button) mView.findViewById(R.id.layout_dialog_login_hint_register_btn);

        layout_dialog_login_hint_title_tv.setText(mTitle);
        layout_dialog_login_hint_register_btn.setText(mRightText);
        layout_dialog_login_hint_cancel_tv.setText(mLeftText);

        layout_dialog_login_hint_register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the button itself, so it can change the label. After this
                // call the dialog stays open unless the label matches the check below.
                mListener.DialogConfirm(layout_dialog_login_hint_register_btn);
                //下载完成，打开文件操作
                if ("下载完成，打开文件".equals(layout_dialog_login_hint_register_btn.getText().toString().trim())) {
                    FileUtils.JumpFileSelect(mContext, mDownUrl);

                    mDialog.dismiss();
                }
            }
        });
        layout_dialog_login_hint_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mListener.DialogCancel();
            }
        });

        mDialog.show();
    }

    /**
     * 消息优先打开dialog
     */
    public static void showMsgCYYDialog(final Context mContext, String mTitle, String mContent, DialogMsgCYYListener mListener) {
        // Greeting-message dialog. Its reference is stored in the static mCYYDialog rather than a
        // local so closeCYYDialog can dismiss it later; a new call overwrites the reference to any
        // earlier one.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_msg_cyy, null);
        mCYYDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mCYYDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back and outside taps close this dialog without notifying the listener.
        mCYYDialog.setCanceledOnTouchOutside(true);
        mCYYDialog.setCancelable(true);

        TextView msg_title_tv = (TextView) mView.findViewById(R.id.msg_title_tv);
        TextView msg_input_num_tv = (TextView) mView.findViewById(R.id.msg_input_num_tv);
        EditText msg_title_et = (EditText) mView.findViewById(R.id.msg_title_et);
        TextView msg_save_tv = (TextView) mView.findViewById(R.id.msg_save_tv);
        TextView msg_send_tv = (TextView) mView.findViewById(R.id.msg_send_tv);

        //设置默认问候语
        if (!TextUtils.isEmpty(mContent)) {
            msg_title_et.setText(mContent);
            msg_input_num_tv.setText(mContent.length() + "/50");
            msg_title_et.setSelection(mContent.length());
        }

        msg_title_tv.setText(mTitle);
        //设置属性，让输入框可以获得焦点
        msg_title_et.setFocusable(true);
        msg_title_et.setFocusableInTouchMode(true);
        //问题关键：调用 requestFocus() 方法并成功获取焦点，才能调出自动弹出输入框
        msg_title_et.requestFocus();
        //延迟200毫秒弹出弹出软键盘，不然弹不出来
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
                imm.showSoftInput(msg_title_et, 0);
            }
        }, 200);

        msg_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the characters of the whole text on every change and displays the
                // length followed by "/50".
                msg_input_num_tv.setText(charSequence.length() + "/50");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        msg_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save and send both pass the trimmed text and leave the dialog open. The caller
                // closes it with closeCYYDialog.
                mListener.DialogSave(msg_title_et.getText().toString().trim());
            }
        });
        msg_send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.DialogSend(msg_title_et.getText().toString().trim());
            }
        });

        mCYYDialog.show();
    }

    /**
     * 游客发送邮箱
     */
    public static void showSenEmailDialog(final Context mContext, final DoalogApplyJobListener mListener) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_send_email, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        ImageView send_email_hint_close_iv = (ImageView) mView.findViewById(R.id.send_email_hint_close_iv);
        final EditText send_email_hint_et = (EditText) mView.findViewById(R.id.send_email_hint_et);
        TextView send_email_tv = (TextView) mView.findViewById(R.id.send_email_tv);
        final ListView send_email_lv = (ListView) mView.findViewById(R.id.send_email_lv);


        String mEmail = "";
        // Reads the saved profile email through the same chain twice; an empty value leaves mEmail
        // as "".
        if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getPaMain().getEmail())) {
            mEmail = SharePreferenceManager.getInstance().getPaMain().getPaMain().getEmail();
        }
        if (!TextUtils.isEmpty(mEmail)) {
            // A stored address containing the substring "your_email" is discarded and not
            // prefilled. Any other non-empty address is filled in with the cursor placed at its
            // end.
            if (mEmail.contains("your_email")) {
                mEmail = "";
            } else {
                send_email_hint_et.setText(mEmail);
                send_email_hint_et.setSelection(mEmail.length());
            }
        }

        // Picking a suggestion writes it into the field, which fires the TextWatcher again, then
        // moves the cursor to the end and hides the list. Because hiding happens last, the list
        // stays closed whatever the watcher decided.
        final LoginEmailAdapter mLoginEmailAdapter = new LoginEmailAdapter(mContext, new LoginEmailAdapter.LoginEmailCallBack() {
            @Override
            public void EmailCallBack(String mEmail) {
                send_email_hint_et.setText(mEmail);
                send_email_hint_et.setSelection(send_email_hint_et.getText().toString().trim().length());
                send_email_lv.setVisibility(View.GONE);
            }
        });
        send_email_lv.setAdapter(mLoginEmailAdapter);
        send_email_hint_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Suggestions appear only when the text is longer than one character and ends with
                // "@". For example, typing "abc@" passes "abc@" to setTitle and shows the list. A
                // lone "@" hides it, a longer text with any other ending hides it, and empty text
                // or one other character leaves it as it was.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() == 1) {
                        if (charSequence.toString().equals("@")) {
                            send_email_lv.setVisibility(View.GONE);
                        }
                    } else if ("@".equals(charSequence.toString().substring(charSequence.length() - 1, charSequence.length()))) {
                        mLoginEmailAdapter.setTitle(charSequence.toString());
                        send_email_lv.setVisibility(View.VISIBLE);
                    } else {
                        send_email_lv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        send_email_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses; DialogOneCancel is never called from this dialog.
                mDialog.dismiss();
            }
        });
        send_email_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in order. Empty text shows a prompt toast, and text failing
                // AppUtils.isEmail shows a format toast; both keep the dialog open. Only a valid,
                // trimmed address dismisses the dialog and reaches DialogOneConfirm.
                if (TextUtils.isEmpty(send_email_hint_et.getText().toString().trim())) {
                    new AppUtils();
                    AppUtils.toast(mContext, "请输入邮箱");
                } else {
                    new AppUtils();
                    if (!AppUtils.isEmail(send_email_hint_et.getText().toString().trim())) {
                        new AppUtils();
                        AppUtils.toast(mContext, "邮箱格式不正确");
                    } else {
                        mDialog.dismiss();
                        mListener.DialogOneConfirm(send_email_hint_et.getText().toString().trim());
                    }
                }
            }
        });

        mDialog.show();
    }

    /**
     * 约聊、网申、投递简历dialog
     *
     * @param mContext
     * @param mJobList
     * @param mListener
     */
    public static void showApplyJobDialog(final Context mContext, final String title, String mBtText, final ArrayList<ApplyJobBean> mJobList, final DialogWangShenOnclickListener mListener) {
        // Job picker shared by the chat, online-application and talk sign-up flows. The title
        // string chooses the hint text, the adapter mode, and whether selection is single or
        // multiple.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_apply_job, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        ImageView apply_job_hint_close_iv = (ImageView) mView.findViewById(R.id.apply_job_hint_close_iv);
        TextView apply_job_hint_title_tv = (TextView) mView.findViewById(R.id.apply_job_hint_title_tv);
        TextView apply_job_hint_tv = (TextView) mView.findViewById(R.id.apply_job_hint_tv);
        ListView apply_job_lv = (ListView) mView.findViewById(R.id.apply_job_lv);
        TextView apply_job_tv = (TextView) mView.findViewById(R.id.apply_job_tv);

        apply_job_hint_title_tv.setText(title);
        // The three known titles use adapter mode 1 with single choice; any other title uses mode
        // 2 with multi choice. The adapter is stored in the static field, replacing one from an
        // earlier call.
        if ("约聊".equals(title)) {
            apply_job_hint_tv.setText("与企业HR约聊之前需要先提交你的申请表，请选择你要发起聊天的职位提交申请表！");
            apply_job_hint_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black282b2a));
            mApplyJobListAdapter = new ApplyJobListAdapter(mContext, mJobList, 1);
        } else if ("网申".equals(title)) {
            apply_job_hint_tv.setText("请选择要申请的职位");
            apply_job_hint_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black282b2a));
            mApplyJobListAdapter = new ApplyJobListAdapter(mContext, mJobList, 1);
        } else if ("报名宣讲会".equals(title)) {
            apply_job_hint_tv.setText("请先申请职位再报名，方便企业查看");
            apply_job_hint_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black282b2a));
            mApplyJobListAdapter = new ApplyJobListAdapter(mContext, mJobList, 1);
        } else {
            apply_job_hint_tv.setText("同学，挑选了一批优质的名企送给你。offer越多，选择的机会越多。");
            apply_job_hint_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black282b2a));
            mApplyJobListAdapter = new ApplyJobListAdapter(mContext, mJobList, 2);
        }
        apply_job_tv.setText(mBtText);

        apply_job_lv.setAdapter(mApplyJobListAdapter);
        apply_job_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same title test as above, so click behaviour matches the adapter mode
                // chosen at creation.
                if ("约聊".equals(title) || "网申".equals(title) || "报名宣讲会".equals(title)) {
                    //单选
                    for (int j = 0; j < mJobList.size(); j++) {
                        if (j == i) {
                            mJobList.get(j).setSelect(true);
                        } else {
                            mJobList.get(j).setSelect(false);
                        }
                    }
                } else {
                    //推荐可以多选
                    if (mJobList.get(i).isSelect()) {
                        mJobList.get(i).setSelect(false);
                    } else {
                        mJobList.get(i).setSelect(true);
                    }
                }
                // The copy, clear and refill leave mJobList with the same items in the same order.
                // notifyDataSetChanged then redraws the rows from the updated flags. The caller's
                // list is mutated in place, so it carries the selections.
                ArrayList<ApplyJobBean> mList = new ArrayList<>();
                mList.addAll(mJobList);
                mJobList.clear();
                mJobList.addAll(mList);
                mApplyJobListAdapter.notifyDataSetChanged();
            }
        });
        apply_job_hint_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close dismisses the dialog and then reports DialogOneCancel.
                mDialog.dismiss();
                mListener.DialogOneCancel();
            }
        });
        apply_job_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the secondID of every selected item with commas, in list order. For
                // example, selected items with IDs "12" and "34" give "12,34"; a single selection
                // gives just its ID.
                String mSecondID = "";
                for (int i = 0; i < mJobList.size(); i++) {
                    if (mJobList.get(i).isSelect()) {
                        if (mSecondID.isEmpty()) {
                            mSecondID = mJobList.get(i).getSecondID();
                        } else {
                            mSecondID = mSecondID + "," + mJobList.get(i).getSecondID();
                        }
                    }
                }
                // With nothing selected, a toast appears and the dialog stays open. A non-empty
                // string dismisses the dialog and goes to DialogOneConfirm.
                if (mSecondID.isEmpty()) {
                    new AppUtils();
                    AppUtils.toast(mContext, "请选择要申请的职位");
                } else {
                    mDialog.dismiss();
                    mListener.DialogOneConfirm(mSecondID);
                }
            }
        });

        mDialog.show();
    }

    /**
     * 扫描弹框
     *
     * @param mContext
     * @param mInfo
     * @param mImageUrl
     */
    public static void showQRCodeDialog(final Context mContext, String mInfo, String mImageUrl) {
        // QR dialog that closes on back or an outside tap and has no callback interface; its only
        // outcomes are closing and saving the image.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_qr_code_hint, null);
        final MyDialog mDialog = new MyDialog(mContext, 0, 0, mView, R.style.dialogTheme);
        int mDialogWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, mContext.getResources().getDisplayMetrics());
        mDialog.getWindow().setLayout(mDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        ImageView qr_code_close_iv = (ImageView) mView.findViewById(R.id.qr_code_close_iv);
        final ImageView qr_code_iv = (ImageView) mView.findViewById(R.id.qr_code_iv);
        TextView qr_code_close_info_tv = (TextView) mView.findViewById(R.id.qr_code_close_info_tv);
        TextView qr_code_close_save_tv = (TextView) mView.findViewById(R.id.qr_code_close_save_tv);

        qr_code_close_info_tv.setText(mInfo);
        // Clears any bitmap left from an earlier call before the new load starts, so save cannot
        // write the previous image.
        mBitmap = null;
        Glide.with(mContext)
                .load(mImageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null bitmap shows the placeholder drawable and leaves mBitmap null.
                        if (bitmap != null) {
                            qr_code_iv.setImageBitmap(bitmap);
                            mBitmap = bitmap;
                        } else {
                            qr_code_iv.setImageResource(R.mipmap.icon_zhanwei_white);
                        }
                    }
                });
        qr_code_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        qr_code_close_save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save always closes the dialog but writes only if the load has finished; tapping
                // it earlier just dismisses. The field is cleared after writing.
                mDialog.dismiss();
                if (mBitmap != null) {
                    new QrCodeBitmapSaveUtil().saveBitMap(mContext, mBitmap);
                    mBitmap = null;
                }
            }
        });

        mDialog.show();
    }

    /**
     * 关闭消息优先打开Dialog
     */
    public static void closeCYYDialog() {
        // Does nothing when no message dialog was ever shown or it is no longer showing. Otherwise
        // it dismisses the one stored by the latest showMsgCYYDialog call.
        if (mCYYDialog != null && mCYYDialog.isShowing()) {
            mCYYDialog.dismiss();
        }
    }

    //通用按钮回调
    public interface DialogOnclickListener {
        /**
         * Shared by the update, index, status, launch and common dialogs. Each dialog uses its own
         * subset of the three methods, as set in its click handlers.
         */
        void DialogCancel();

        void DialogLeftButton();

        void DialogRightButton();
    }

    //下载简历按钮回调
    public interface DialogDownLoadOnclickListener {
        /**
         * DialogCancel comes from the cancel text. DialogConfirm receives the confirm button so
         * the listener can relabel it.
         */
        void DialogCancel();

        void DialogConfirm(Button button);
    }

    //消息优先打开
    public interface DialogMsgCYYListener {
        /**
         * Both methods receive the trimmed text of the input field, and neither call closes the
         * dialog.
         */
        void DialogSend(String mSayHello);

        void DialogSave(String mSayHello);
    }

    //投简历dialog
    public interface DialogWangShenOnclickListener {
        /**
         * DialogOneConfirm receives the comma-joined secondIDs of the selected jobs and is reached
         * only when that string is non-empty.
         */
        void DialogOneCancel();

        void DialogOneConfirm(String mFirstID);
    }

    //发送邮箱
    public interface DoalogApplyJobListener {
        /**
         * showSenEmailDialog calls only DialogOneConfirm, with a trimmed address that passed
         * AppUtils.isEmail.
         */
        void DialogOneCancel();

        void DialogOneConfirm(String mEmail);
    }

    //顶象回调
    public interface DialogDXOnclickListener {
        /**
         * setDXToken gets a non-empty token on success and setDXFailure gets a fixed message on
         * failure. The dialog closes right after each call.
         */
        void setDXToken(String token);

        void setDXFailure(String msg);
    }
}
