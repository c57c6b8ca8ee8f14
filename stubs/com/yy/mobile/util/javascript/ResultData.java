// Stand-in for the host's JS bridge: the result a JS method answers.
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code;
    public String msg;
}
