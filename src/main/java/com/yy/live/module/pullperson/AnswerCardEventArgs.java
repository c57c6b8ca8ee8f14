/*
 * Carries one command for the answer card view (SHOW, CLOSE or HIDE) with optional text data and
 * the fade settings that AnswerCardModule.listenJsInterface copies before acting.
 */
package com.yy.live.module.pullperson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerCardEventArgs {

    public static final int SHOW = 0;
    public static final int CLOSE = 1;
    public static final int HIDE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {}

    @Command
    public int command;

    public String data;

    public boolean hidden = false;

    //是否显示动画
    public boolean animated = false;
    //动画时间多长
    public long duration = 250;

    public AnswerCardEventArgs() {
    }

    public AnswerCardEventArgs(int command) {
        this.command = command;
    }

    public AnswerCardEventArgs(int command, String data) {
        this.command = command;
        this.data = data;
    }
}
