/*
 * Splits a URL into its address and the optional w and h query values. The w and h values go into
 * width and height fields, which stay 0 when absent.
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils{
    /**
     * Matches a whole parameter that contains no whitespace and has an '=' somewhere in it.
     */
    private static String reg =  "[^\\s]*=[^\\s]*";

    public static class UrlEntity{
        public String url;
        public int width;
        public int height;
    }

    public static UrlEntity parserUrlConfig(String orignUrl){
        Pattern p=Pattern.compile(reg);
        UrlEntity entity = new UrlEntity();
        String[] infos = orignUrl.split("[?]");
        if(infos!=null && infos.length>0){
            entity.url = infos[0];
            // only the first query part after the url is read
            int index = 1;
            if(index < infos.length){
                String[] extendsInfo = infos[index].split("&");
                for (String extInfo :extendsInfo) {
                    Matcher m=p.matcher(extInfo);
                    if(m.matches()){
                        // Java's split drops trailing empty strings, so "w=" yields one element
                        // and is skipped, while "w=1=2" uses "1".
                        String[] keyValue = extInfo.split("=");
                        if(keyValue.length < 2){
                            continue;
                        }
                        if(keyValue[0].equals("w")){
                            entity.width = StringUtils.safeParseInt(keyValue[1]);
                        }else if(keyValue[0].equals("h")){
                            entity.height = StringUtils.safeParseInt(keyValue[1]);
                        }
                    }
                }
            }
        }
        return entity;
    }

}
