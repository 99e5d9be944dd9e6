/*
 * Process-wide static values: the preferences file name and key, the latest result of each bean
 * kind, the float view's dismiss message code, and flags for clipboard listening.
 */
package com.jalvazo.translator.utils;

import com.jalvazo.translator.beans.DailyBean;
import com.jalvazo.translator.beans.XHBean;
import com.jalvazo.translator.beans.YDBean;

public class Constants {
    public static final String SHARED_PRF_NAME = "conf";
    public static final String SHARED_PRF_IS_CLIP = "isclip";
    public static XHBean XHBean;
    public static YDBean YDBean;
    public static DailyBean DailyBean;
    public static final int DISMISS_FLOAT_VIEW = 1;

    public static boolean isListenClip =true;
    public static boolean isInSetting =false;
    public static boolean clipFlag = false;
}
