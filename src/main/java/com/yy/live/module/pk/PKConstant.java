/*
 * Holds the shared codes and keys for the PK feature. The PK_TYPE values pick the live variant,
 * and the string keys name the Intent extras and Bundle entries that PKController sends through
 * Small.
 */
package com.yy.live.module.pk;

public class PKConstant {


    /**
     * PKController uses this action for PK start. Its orientation and destroy calls type out the
     * same literal "PK_VIEW_LIVE", so a rename here must change those too.
     */
    public static final String ACTION_PK_VIEW = "PK_VIEW_LIVE";

    /**************************** 功能类型 ******************************/

    public static final int PK_TYPE_LIVE = 0;

    public static final int PK_TYPE_HOST_LIVE = 1;

    public static final int PK_TYPE_MULTI_MIC_LIVE = 2;

    /**************************** 调用参数******************************/

    public static final String SAVED_INSTANCE_STATE = "SAVED_INSTANCE_STATE";

    public static final String PK_LIVE_TYPE = "PK_LIVE_TYPE";

    public static final String VIEW_LIFE_FUNCTION_PARAMS = "VIEW_LIFE_FUNCTION_PARAMS";

    /**
     * Carries "onDestroy" or "onOrientationChanged". The start Intent leaves it out.
     */
    public static final String VIEW_LIFE_FUNCTION_NAME_KET = "VIEW_LIFE_FUNCTION_NAME_KET";

    public static final String ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN = "ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN";

    public static final int PK_NEW_MODULE = 1;

    public static final String PK_MODULE_TYPE = "PK_MODULE_TYPE";



}
