/*
 * Renders one page of the slide show from a VisualUrlBean: a web page for imageType 1, or an image
 * for types 2 and 3, along with its title, like count and like toggle. newInstance stores the bean
 * and its pager index in the arguments, and onCreate reads them back. onCreateView binds the
 * views, sets visibility per type and wires the save and like clicks; onActivityCreated then loads
 * the content. Like and unlike change the shared bean in place and post UpdateCpEnvirment with the
 * position so the list behind the pager can refresh.
 */
package com.zendaza.wutongguo.view.viewBigPic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.BaseFragment;
import com.zendaza.wutongguo.event.UpdateCpEnvirment;
import com.zendaza.wutongguo.personal.bean.VisualUrlBean;
import com.zendaza.wutongguo.personal.http.ApiRequest;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.BitmapManagerUtils;
import com.zendaza.wutongguo.utils.EmptyUtils;
import com.zendaza.wutongguo.utils.ImageUtils;
import com.zendaza.wutongguo.view.ProgressWebView;
import com.zendaza.wutongguo.view.galleryfinal.widget.zoonview.PhotoView;
import com.zendaza.wutongguo.view.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetailFragment extends BaseFragment {

	private PhotoView image_pv;
	/**
	 * Index of this page in the adapter's list, sent along with UpdateCpEnvirment.
	 */
	private int mPosition = 0;

	/**显示视频---H5*/
	private ProgressWebView image_pwv;

	/**工程环境传递进来的VisualUrlBean*/
	private VisualUrlBean mVisualUrlBean;
	private LinearLayout image_zan_ll;
	private RelativeLayout pa_image_detail_parent_rl;
	private TextView image_save_tv;

	/**
	 * Arguments survive fragment recreation, unlike constructor parameters, so the bean and
	 * position travel through the Bundle; the bean must be Serializable.
	 */
	public static ImageDetailFragment newInstance(VisualUrlBean mVisualUrlBean,int position) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putInt("position", position);
		args.putSerializable("mVisualUrlBean", mVisualUrlBean);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getInt returns 0 when the key is missing.
		mPosition = getArguments().getInt("position");
		mVisualUrlBean = getArguments() != null ? (VisualUrlBean)getArguments().getSerializable("mVisualUrlBean") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.case_pic_image_detail_fragment, container, false);
		pa_image_detail_parent_rl = (RelativeLayout) v.findViewById(R.id.pa_image_detail_parent_rl);
		image_title_tv = (TextView)v. findViewById(R.id.image_title_tv);
		image_pv = (PhotoView) v.findViewById(R.id.image_pv);
		image_pwv = (ProgressWebView) v.findViewById(R.id.image_pwv);
		//点赞图标
		image_zan_iv = (ImageView)v. findViewById(R.id.image_zan_iv);
		//保存照片
		image_save_tv = (TextView)v. findViewById(R.id.image_save_tv);
		//点赞次数
		image_zan_tv = (TextView)v. findViewById(R.id.image_zan_tv);
		//点赞布局
		image_zan_ll = (LinearLayout)v. findViewById(R.id.image_zan_ll);

		// mVisualUrlBean must be non-null here, because every binding below dereferences it.
		image_title_tv.setText(mVisualUrlBean.getTitle());
		// The like count is held as a String and shown as is.
		image_zan_tv.setText(mVisualUrlBean.getZanCount());
		//判断是否点赞
		if(mVisualUrlBean.getIsZan()==1){
			image_zan_iv.setImageResource(R.mipmap.icon_zan_selected);
		}else{
			image_zan_iv.setImageResource(R.mipmap.icon_zan);
		}

		//判断imageType 1 h5展示，2、3 图片展示

		if (mVisualUrlBean.getImageType() == 1) {
			//显示h5
			image_pv.setVisibility(View.GONE);
			// Type 1 shows the web view instead of the photo and hides the save button; a tap on
			// the page background closes the activity.
			image_pwv.setVisibility(View.VISIBLE);
			//不能保存视频
			image_save_tv.setVisibility(View.GONE);

			pa_image_detail_parent_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});

		} else if (mVisualUrlBean.getImageType() == 2) {
			//显示图片
			image_pv.setVisibility(View.VISIBLE);
			// Type 2 shows the image and allows saving; the attacher is set non-zoomable, so the
			// photo keeps its fitted size.
			image_pwv.setVisibility(View.GONE);
			//能保存图片
			image_save_tv.setVisibility(View.VISIBLE);

			//手势控制
			PhotoViewAttacher   mAttacher= new PhotoViewAttacher(image_pv);
			//关闭手势控制
			mAttacher.setZoomable(false);

			pa_image_detail_parent_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
		}else if (mVisualUrlBean.getImageType() == 3) {
		//显示图片
		image_pv.setVisibility(View.VISIBLE);
		// Type 3 is like type 2 but hides both the save button and the like row. Any other
		// imageType keeps the layout's default visibility and gets no background click.
		image_pwv.setVisibility(View.GONE);
		//不能保存图片
		image_save_tv.setVisibility(View.GONE);
		//不能点赞
		image_zan_ll.setVisibility(View.GONE);
		//手势控制
		PhotoViewAttacher   mAttacher= new PhotoViewAttacher(image_pv);
		//关闭手势控制
		mAttacher.setZoomable(false);

		pa_image_detail_parent_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}
		// This listener is attached for every type but acts only when imageType is 2.
		image_save_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mVisualUrlBean.getImageType() == 2) {
					// The cast requires the host to be CaseImageSlideShowActivity; the activity is
					// taken before the thread starts, and the thread uses that reference for
					// runOnUiThread.
					final CaseImageSlideShowActivity activity = (CaseImageSlideShowActivity) getActivity();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The bitmap is built from the visual URL off the main thread; if it
							// is empty, nothing is saved and no toast appears.
							Bitmap bitmap   = ImageUtils.returnBitMap(mVisualUrlBean.getVisualUrl());
							if (EmptyUtils.isNotEmpty(bitmap)) {
								// Every save passes the same name, "picName".
								ImageUtils.saveBmp2Gallery(MyApplication.mBaseContext, bitmap, "picName");

								// The toast has to be shown on the UI thread, hence runOnUiThread.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(MyApplication.mBaseContext, "已保存到相册", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}).start();

				}

			}
		});

		image_zan_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current like state picks the request: 1 means already liked, so the click
				// unlikes; any other value sends a like.
				if(mVisualUrlBean.getIsZan()==1){
					//判断是否 点过赞，点赞过，取消点赞

					ApiRequest.DeleteCpImageZanLog(requestParams(), new OkHttpUtils.ResultCallback<String>() {
						@Override
						public void onSuccess(String response) {
							// Only a "1" body counts as success; any other body leaves the bean
							// and the UI unchanged and shows no message.
							if ("1".equals(response)) {
								toast("点赞已取消");
								image_zan_iv.setImageResource(R.mipmap.icon_zan);

								mVisualUrlBean.setIsZan(0);
								// The count is decremented and stored back as a String, for
								// example "5" becomes "4".
								mVisualUrlBean.setZanCount(AppUtils.toInt(mVisualUrlBean.getZanCount(), 0)-1+"");
								image_zan_tv.setText(mVisualUrlBean.getZanCount());
								//通知gridView进行改变
								EventBus.getDefault().post(new UpdateCpEnvirment(mPosition,mVisualUrlBean));
							}
						}
						@Override
						public void onFailure(String errorMsg) {
							toast( errorMsg);
						}
					});
				}else{
					// The like request uses the same ID-only JSON body from requestParams.
					ApiRequest.SaveCpImageZanLog(requestParams(), new OkHttpUtils.ResultCallback<String>() {
						@Override
						public void onSuccess(String response) {
							//转动图标，提示点赞成功
							if ("1".equals(response)) {
								//转换点赞图标
								ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(image_zan_iv, "rotation", 0F, -45F, 45F, 0F);
								// The icon wobbles from 0 to -45, then to 45, then back to 0
								// degrees over 1000 ms.
								objectAnimator.setDuration(1000);
								objectAnimator.start();
								// The state changes only in onAnimationEnd, so the icon, the bean
								// and the count update once the wobble finishes.
								objectAnimator.addListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}
									@Override
									public void onAnimationEnd(Animator animator) {
										toast("点赞成功");
										image_zan_iv.setImageResource(R.mipmap.icon_zan_selected);
										mVisualUrlBean.setIsZan(1);
										// The count is incremented, for example "5" becomes "6",
										// then written back to the bean and the label.
										mVisualUrlBean.setZanCount(AppUtils.toInt(mVisualUrlBean.getZanCount(), 0) + 1 + "");
										image_zan_tv.setText(mVisualUrlBean.getZanCount());
										//通知gridView进行改变
										EventBus.getDefault().post(new UpdateCpEnvirment(mPosition,mVisualUrlBean));
									}
									@Override
									public void onAnimationCancel(Animator animator) {

									}
									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});

							}
						}
						@Override
						public void onFailure(String errorMsg) {
							toast(errorMsg);
						}
					});

				}
			}
		});
		return v;
	}
	//点赞图标
	private ImageView image_zan_iv;
	private TextView image_title_tv;
	//点赞次数
	private TextView image_zan_tv;


	private int picSize;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Content is loaded here, after onCreateView has bound the views. For type 1 the web view
		// loads a video page by the bean's video id.
		super.onActivityCreated(savedInstanceState);
		/**
		 * 1.h5展示数据  2.图片数据
		 */
		if (mVisualUrlBean.getImageType() == 1){
			//根据videoId播放视频
			image_pwv.loadUrl("http://www.video-site.example/video.html?vid="+mVisualUrlBean.getVideoID());
		}else if (mVisualUrlBean.getImageType() == 2||mVisualUrlBean.getImageType() == 3) {
			//加载出图片
			/**设置图片**/
			if(mVisualUrlBean.getVisualUrl().contains("http:")||mVisualUrlBean.getVisualUrl().contains("https:")){
				// The same http/https check as in ImageBigActivity: network URLs go through Glide,
				// and anything else is read as a local path through BitmapManagerUtils.
				Glide.
						with(getActivity()).
						load(mVisualUrlBean.getVisualUrl()).
						placeholder(R.mipmap.icon_loading_failure).
						error(R.mipmap.icon_loading_failure).
						into(image_pv);
			}else
			{
				//本地图片
				//带缓存读取图片
				//读取本地缓存的图片
				Bitmap bitmap= BitmapManagerUtils.getInstance().getImage(mVisualUrlBean.getVisualUrl());
				image_pv.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void viewListener() {

	}

	@Override
	public void initView() {

	}

	/**
	 *请求参数
	 */
	private String requestParams(){

		JSONObject jsonObject = new JSONObject();
		try {
			// The body is {"ID": id}; on JSONException an empty string is sent instead.
			jsonObject.put("ID", mVisualUrlBean.getId());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
