/*
 * Holds the sign-in broadcast action plus the bundle and storage key strings, and SignDate, a
 * year/month/day value read on a GMT+8 calendar. A SignDate is built from a yyyyMMdd string or
 * from the current moment, can be printed back as yyyyMMdd, and orders field by field. That
 * ordering lets a stored sign date be checked against today.
 */
package com.yy.live.module.heart;

import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 签到相关的常量与日期工具
 */
public class SignInTipsController {
    public static final String ACTION_DO_SIGN_SUCCESS = "action_do_sign_success";
    public static final String BUNDLE_KEY_IS_SIGNED = "bundle_key_is_signed";
    public static final String BUNDLE_KEY_SERVER_TIME = "bundle_key_server_time";
    public static final String BUNDLE_KEY_CLIENT_TIME = "bundle_key_client_time";

    public static final String EXTRA_KEY_SIGN_DATA = "EXTRA_KEY_SIGN_DATA";

    private static final String TAG = "SignInTipsController";

    public static final String SERVER_TIME_KEY = "sign_server_time";
    public static final String CLIENT_TIME_KEY = "sign_client_time";
    public static final String SIGNED_KEY = "sign_is_signed";
    public static final String SIGN_GIFT_COUNT = "sign_gift_count";

    public static class SignDate implements Comparable<SignDate>{

        /**
         * 格式化参数
         */
        public static final String FORMAT = "yyyyMMdd";

        /**
         * month holds the 1-based calendar month, because initDate adds 1 to Calendar.MONTH, so
         * formatting and comparisons use ordinary month numbers.
         */
        int year;
        int month;
        int day;

        /**
         * 构造该类，利用指定时间格式,如yyyyMMdd
         */
        public SignDate(String formatString) {
            // A null string, or one that fails to parse, leaves year, month and day at 0, so
            // getFormatString gives "00000" and the value sorts before any parsed date.
            if (formatString != null) {
                SimpleDateFormat sf = CommonUtils.getSimpleDateFormat(FORMAT);
                try {
                    initDate(sf.parse(formatString));
                } catch (ParseException e) {
                    MLog.error(TAG, "yyyyMMdd transform error and formatString=" + formatString);
                }
            }

        }

        /**
         * 构造该类，使用当前日期
         */
        public SignDate() {
            initDate(null);
        }

        /**
         * 获取到日期，格式为yyyyMMdd
         */
        public String getFormatString() {
            // Month and day are zero-padded to two digits and the year is printed as is, so month
            // 3 and day 7 end in "0307".
            return String.format("%d%02d%02d", year, month, day);
        }


        /**
         * 初始化日期，date为空时使用当前时间
         */
        private void initDate(Date date) {
            // The zone is set before setTime and before the fields are read, so year, month and
            // day come out in GMT+8 whatever the device zone is.
            Calendar c = Calendar.getInstance();
            //设置获取日历中国的时区
            c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            if (date != null) {
                c.setTime(date);
            }

            this.year = c.get(Calendar.YEAR);
            this.month = c.get(Calendar.MONTH) + 1;
            this.day = c.get(Calendar.DATE);
        }


        @Override
        public int compareTo(SignDate another) {
            // A null argument returns -1, so this date orders before null.
            if (another == null){
                return -1;
            }
            // Returns the difference of the first field that differs; for example month 3 against
            // month 5 gives -2, and equal dates give 0.
            if (year != another.year) {
                return year - another.year;
            }
            if (month != another.month) {
                return month - another.month;
            }
            return day - another.day;
        }

        /**
         * 与今天进行比较，相同的话返回0，小于0表示小于今天，反之大于今天
         */
        public int compareToToday(){
            // Builds a fresh SignDate for the current moment on each call, so the comparison
            // follows the GMT+8 day at call time.
            return compareTo(new SignDate());
        }
    }
}
