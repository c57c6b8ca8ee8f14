// Stand-in for the host's noble helpers: a title's name with its level.
package com.yymobile.core.noble;

import com.yymobile.core.noble.bean.NobleInfoBean;

public class NobleUtil {
    private static final String[] NOBLES = {"", "国王", "公爵", "侯爵", "伯爵", "子爵", "男爵", "勋爵"};

    /** A title's name, e.g. "子爵"; "" for another type. */
    public static String getIdentityStr(int type) {
        return type > 0 && type < NOBLES.length ? NOBLES[type] : "";
    }

    /** The name of the user's title (or the next one), e.g. "子爵2"; "" when unknown. */
    public static String getNobleLevelStr(NobleInfoBean bean, boolean next) {
        if (bean == null) {
            return "";
        }
        int type = next ? bean.nextType : bean.type;
        int level = next ? bean.nextLevel : bean.level;
        String name = type > 0 && type < NOBLES.length ? NOBLES[type] : type == 1001 ? "富" : type == 1002 ? "骑士" : "";
        return name.isEmpty() || level <= 0 ? name : name + level;
    }
}
