/*
 * Renders one step of an application's progress timeline from a process step, the flow holding all
 * steps and status logs, and the application (wish). updateProcess hides the connector lines at
 * the ends of the timeline and writes a date into the step: the apply date for the first step, or
 * the date of a matching log for later steps. It then styles the step as the current one (pending,
 * rejected, recommended or hired) or greys it out when unprocessed, and finally formats the date
 * and the first and last step labels. It changes only the views each case needs and does not reset
 * the others first.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyFlow;
import com.zendaza.wutongguo.model.ApplyProcess;
import com.zendaza.wutongguo.model.ApplyWish;
import com.zendaza.wutongguo.model.ProcessNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApplyProcessLayout extends FrameLayout {

	/**
	 * Kept to look up colour resources in updateProcess.
	 */
	private Context context;
	private TextView nameView;
	private TextView dateView;
	private TextView statusView;
	private TextView recommendView;
	private View topLine;
	private View bottomLine;
	private ImageView circleIcon;

	public ApplyProcessLayout(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
		bindViews();
	}

	private void inflateLayout() {
		LayoutInflater inflater = LayoutInflater
				.from(getContext());
		// Inflated with a null parent and then added, so this FrameLayout becomes the row's
		// container.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.items_apply_process, null);
		addView(layout);
	}

	/**
	 * Must run after inflateLayout, because findViewById only searches children that are already
	 * attached.
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.tv_applyprocess_name);
		dateView = (TextView) findViewById(R.id.tv_applyprocess_date);
		statusView = (TextView) findViewById(R.id.tv_applyprocess_status);
		recommendView= (TextView) findViewById(R.id.tv_applyprocess_status_recommend);

		topLine = findViewById(R.id.view_applyprocess_viewtop);
		bottomLine = findViewById(R.id.view_applyprocess_viewbottom);

		circleIcon = (ImageView) findViewById(R.id.iv_applyprocess_circle);
	}

	/**
	 * All three arguments must be non-null, and process order is its index in flow.getProcesses().
	 * The method also overwrites the process's option date, which later steps of this method read
	 * back.
	 */
	public void updateProcess(ApplyProcess process, ApplyFlow flow,
			ApplyWish wish) {
		ArrayList<ProcessNode> processNodes = flow.getProcessLogs();

		// 最后一条节点
		if (process.getOrder() == flow.getProcesses()
				.size() - 1) {
			bottomLine.setVisibility(View.INVISIBLE);
		}

		if (process.getOrder() == 0) {
			// 是第一条
			topLine.setVisibility(View.INVISIBLE);
			// The first step always takes the application date, whatever the logs say.
			process.setOptionDate(wish.getApplyDate());
		} else {
			// 默认为空
			process.setOptionDate((Date) null);

			// 遍历process_xml来获得该节点对应的时间
			for (int i = 0; i < processNodes.size(); i++) {
				ProcessNode node = processNodes
						.get(i);

				// Only logs belonging to this application are considered.
				if (node.getApplyId()
						.equals(wish.getId())) {
					// A log matches when either its main or its alternate status code equals the
					// step's code.
					if (node.getStatusCode()
							.equals(process
									.getCode())
							|| node.getAltStatusCode()
									.equals(process
											.getCode())) {
						process.setOptionDate(node
								.getDate());
					}
				}
			}

			// An unprocessed step drops any date found in the logs.
			if (!process.isProcessed()) {
				// 还没处理的节点不显示时间
				process.setOptionDate((Date) null);
			}
		}

		// 最近的一条的样式
		if (process.getCode().equals(
				wish.getCurrentStatus())) {
			// 上下柱子颜色
			topLine.setBackgroundColor(context.getResources().getColor(
					R.color.greenLight));
			bottomLine.setBackgroundColor(context.getResources().getColor(
					R.color.grayLine));
			circleIcon.setImageResource(R.drawable.ico_process_recent);
			statusView.setTextColor(context.getResources().getColor(
					R.color.fontColorOrange));

			// Rejected: a stop icon and red text, then either the "not passed" label with its date
			// or the recommendation target in place of status and date.
			if (wish.isRejected()) {// 如果被刷掉了
				Drawable drawable = getResources().getDrawable(
						R.drawable.ico_process_stop);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				statusView.setCompoundDrawables(drawable, null, null, null);

				statusView.setTextColor(context.getResources().getColor(
						R.color.fontColorRed));

				// 没有时间
				dateView.setVisibility(View.INVISIBLE);

				// 查看有没有推荐
				if (wish.getRecommendTarget() == null) {
					// 如果没有推荐 状态框显示未通过
					dateView.setVisibility(View.VISIBLE);
					statusView.setText("未通过");
				} else {
					// 把推荐框显示 状态框隐藏 时间框隐藏
					recommendView.setVisibility(View.VISIBLE);
					recommendView.setText("推荐至："+wish.getRecommendTarget());
					statusView.setVisibility(View.INVISIBLE);
					dateView.setVisibility(View.INVISIBLE);
				}
			} else {
				// Not rejected: a pending icon, with the recommendation target shown in place of
				// the status when there is one.
				Drawable drawable = getResources().getDrawable(
						R.drawable.ico_process_deal);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				statusView.setCompoundDrawables(drawable, null, null, null);
				
				// 查看有没有推荐
				if (wish.getRecommendTarget() == null) {
					statusView.setText("待处理");
				} else {
					recommendView.setVisibility(View.VISIBLE);
					recommendView.setText("推荐至："+wish.getRecommendTarget());
					statusView.setVisibility(View.INVISIBLE);
				}
				
				// 待处理隐藏时间
				dateView.setVisibility(View.INVISIBLE);
			}

			// Overrides the styling above with the hired label, green text and pass icon when the
			// current step is the last one or has order 99. With 6 steps, order 5 qualifies.
			if (process.getOrder() == flow.getProcesses()
					.size() - 1
					|| process.getOrder() == 99){
				// 效果是一样的 已录用
				dateView.setVisibility(View.VISIBLE);
				statusView.setText("已录用");
				statusView.setTextColor(context.getResources().getColor(
						R.color.fontColorGreen));
				Drawable drawable = getResources().getDrawable(
						R.drawable.ico_process_pass);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				statusView.setCompoundDrawables(drawable, null, null, null);
			}
		} else {
			// A non-current step without a date is greyed out only when unprocessed and either no
			// current status exists or the step is not order 1.
			if (process.getOptionDate() == null) {
				if (wish.getCurrentStatus().length() == 0 || process.getOrder() != 1) {
					if (!process.isProcessed()) {
						topLine.setBackgroundColor(context.getResources()
								.getColor(R.color.grayLine));
						bottomLine.setBackgroundColor(context.getResources()
								.getColor(R.color.grayLine));
						circleIcon.setImageResource(R.drawable.ico_process_gray);
						statusView.setVisibility(View.GONE);
					}
				}
				// A step without a date never shows the date view.
				dateView.setVisibility(View.INVISIBLE);
			}
		}

		if (process.getOptionDate() != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
			dateView.setText(df.format(process.getOptionDate()));

			// 第一条
			if (process.getOrder() == 0) {
				if (wish.getApplyStatus() == 0) {
					circleIcon.setImageResource(R.drawable.ico_process_recent);
					statusView.setTextColor(context.getResources().getColor(
							R.color.fontColorOrange));

					Drawable drawable = getResources().getDrawable(
							R.drawable.ico_process_deal);
					// 这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					statusView.setCompoundDrawables(drawable, null, null, null);
					statusView.setText("未申请");
				} else {
					statusView.setText("申请成功");
				}
				// With no current status yet, the line below the first step is grey.
				if (wish.getCurrentStatus().length() == 0) {
					// 下面的竖线是灰色
					bottomLine.setBackgroundColor(context.getResources()
							.getColor(R.color.grayLine));
				}

			} else if (process.getOrder() == flow
					.getProcesses().size() - 1) {
				// 最后一条(如果没有被刷 就是录用了)
				dateView.setVisibility(View.VISIBLE);
				statusView.setText("已录用");
			}
		}

		nameView.setText(process.getName());
	}

}
