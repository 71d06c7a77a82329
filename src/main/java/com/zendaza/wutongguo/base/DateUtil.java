package com.zendaza.wutongguo.base;

import java.util.Calendar;
import java.util.Date;

/**
 * Date texts of the older screens.
 */
public class DateUtil {

    /**
     * The weekday, "周一".."周日".
     */
    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return com.zendaza.wutongguo.utils.AppUtils.weekName(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
