/*
 * Single callback that a vote view invokes after hiding itself on close or switch.
 */
package com.yy.live.module.vote.ui;

/**
 * VoteBaseView 点击监听类。
 */
public interface ClickInterfaceListener {

    void removeTopViewClicked();
}
