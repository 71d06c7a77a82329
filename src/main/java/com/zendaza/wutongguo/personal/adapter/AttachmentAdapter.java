/*
 * Backs a list view of resume attachments, where each row shows a type icon chosen from the
 * attachment URL, the attachment name and a close icon. The adapter reads from the caller's list
 * each time it is asked, so changes to that list show in rows built afterwards. Taps on a row's
 * close icon are not acted on here. They go to the AttachmentClickListener given at construction,
 * with the row's position, and the caller decides what happens.
 */
package com.zendaza.wutongguo.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.personal.bean.CvAttachmentBean;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.GlideRoundTransform;
import com.zendaza.wutongguo.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

/**
 * 简历管理中简历附件的适配器
 */
public class AttachmentAdapter extends BaseAdapter{

	/**
	 * Held by reference, not copied; getCount, getItem and getView all index straight into it, so
	 * positions must stay within its size.
	 */
	private ArrayList<CvAttachmentBean> list;
	private Context context;

	private AttachmentClickListener mAttachmentClickListener;



	public AttachmentAdapter(Context context,
							 ArrayList<CvAttachmentBean> list,
			AttachmentClickListener attachmentClick) {
		super();
		this.context = context;
		this.list = list;
		this.mAttachmentClickListener = attachmentClick;

	}

	/**
	 * Callback for the close icon; it receives the adapter position of the row whose icon was
	 * tapped.
	 */
	public interface AttachmentClickListener {
		public void attachClick(int position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an item's id changes whenever the items before it
		// change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_cv_attachment_layout, null);
		AttachmentViewHolder holder = new AttachmentViewHolder();
		holder.item_attachment_iv = (ImageView) view
				.findViewById(R.id.item_attachment_iv);
		holder.item_attachment_close_iv = (ImageView) view
				.findViewById(R.id.item_attachment_close_iv);
		holder.item_attachment_title_tv = (TextView) view
				.findViewById(R.id.item_attachment_title_tv);
		view.setTag(holder);
		
		LogUtils.INSTANCE.logE("######",list.size()+",position="+position+","+list.get(position).getUrl());

		// With a non-empty URL the icon comes from the first test that matches: the picture check,
		// then the substrings .txt, .doc, .xls and .pdf in the lower-cased URL. Because it is a
		// substring test, "CV.DOCX" lower-cases to "cv.docx", contains ".doc" and gets the Word
		// icon.
		if (!TextUtils.isEmpty(list.get(position).getUrl())) {
			// Pictures get only the generic picture icon; their URL is not loaded.
			if (AppUtils.strMatchPic(list.get(position).getUrl())) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_picture);
			}
			else if (list.get(position).getUrl().toLowerCase()
					.contains(".txt")) {
				// For document types Glide loads the URL itself into the icon view, showing the
				// type icon while loading and if loading fails, then center-crops the image and
				// passes it through GlideRoundTransform.
				Glide.with(context)
						.load(list.get(position).getUrl())
						.placeholder(R.mipmap.icon_txt)
						.error(R.mipmap.icon_txt)
						.transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
						.into(holder.item_attachment_iv);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".doc")) {
				Glide.with(context)
						.load(list.get(position).getUrl())
						.placeholder(R.mipmap.icon_word)
						.error(R.mipmap.icon_word)

						.transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
						.into(holder.item_attachment_iv);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".xls")) {
				Glide.with(context)
						.load(list.get(position).getUrl())
						.placeholder(R.mipmap.icon_xls)
						.error(R.mipmap.icon_xls)
						.transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
						.into(holder.item_attachment_iv);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".pdf")) {
				Glide.with(context)
						.load(list.get(position).getUrl())
						.placeholder(R.mipmap.icon_pdf)
						.error(R.mipmap.icon_pdf)
						.transform(new CenterCrop(context), new GlideRoundTransform(context, 5))
						.into(holder.item_attachment_iv);
			}
		} else if (list.get(position).getUrl() != null) {
			if (AppUtils.strMatchPic(list.get(position).getUrl())) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_picture);
			}
			else if (list.get(position).getUrl().toLowerCase()
					.contains(".txt")) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_txt);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".doc")) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_word);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".xls")) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_xls);
			} else if (list.get(position).getUrl().toLowerCase()
					.contains(".pdf")) {
				holder.item_attachment_iv
						.setImageResource(R.mipmap.icon_pdf);
			}
		}

		// The name is set whichever icon branch ran; a URL that matches none of the tests leaves
		// the icon as the freshly inflated layout has it.
		holder.item_attachment_title_tv.setText(list.get(position).getName());

		holder.item_attachment_close_iv
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the final parameter captured when this row was built, so the
						// callback reports the index the row had at that time.
						mAttachmentClickListener.attachClick(position);
					}
				});
		return view;
	}

	class AttachmentViewHolder {
		ImageView item_attachment_iv;
		ImageView item_attachment_close_iv;
		TextView item_attachment_title_tv;
	}

}
