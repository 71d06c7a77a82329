package com.zendaza.wutongguo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zendaza.wutongguo.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Value helpers of the old web-service layer (Webservice, WebserviceRm), reading the text of a
 * SOAP DataSet column, and of the old database upkeep (SysManager). The conversions are those of
 * AppUtils. Also the picture helpers of AsyncImageLoader.
 */
public class Common {

	/**
	 * The column's number, or the default when it is empty or not a whole number.
	 */
	public static int toInt(String value, int defaultValue) {
		return AppUtils.toInt(value, defaultValue);
	}

	/**
	 * A bit column comes as "true"/"false", a flag column as "1"/"0": both are read.
	 */
	public static boolean toBoolean(String value) {
		return "1".equals(value == null ? null : value.trim()) || AppUtils.toBoolean(value);
	}

	/**
	 * A DataSet date such as "2021-03-05T10:20:30+08:00"; null when empty or unreadable.
	 */
	public static Date StringToDate(String value) {
		return AppUtils.toDate(value);
	}

	public static boolean isMobileNO(String mobile) {
		return AppUtils.isMobile(mobile);
	}

	/**
	 * The parts of the text between the separators, e.g. the statements of an update script
	 * joined with "@@!!".
	 */
	public ArrayList<String> GetStrArray(String text, String separator) {
		return new ArrayList<String>(Arrays.asList(text.split(Pattern.quote(separator))));
	}

	public static int dip2px(Context context, int dp) {
		return AppUtils.dip2px(context, dp);
	}

	/**
	 * The picture scaled to the given size.
	 */
	public static Bitmap zoomImage(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The middle square of the picture cut to a circle.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return round;
	}
}
