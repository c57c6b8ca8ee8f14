/*
 * Hands out a new LiveTemplatePresenter on each bind and keeps the activity alongside it; bindData
 * and unBindData are empty hooks, and unbinding drops both references.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.mvp.PresenterBinder;

/**
 * 以下代码为模板生成，
 * 请在方法内部编写相关调用代码
 */
public class LiveTemplateActivity$$PresenterBinder<P extends LiveTemplatePresenter, V extends LiveTemplateActivity> implements PresenterBinder<P, V> {

    private LiveTemplatePresenter presenter;
    private LiveTemplateActivity view;

    @Override
    public LiveTemplatePresenter bindPresenter(LiveTemplateActivity target) {
        this.view = target;
        this.presenter = new LiveTemplatePresenter();
        bindData();
        return presenter;
    }

    private void bindData() {
    }

    @Override
    public void unbindPresenter() {
        // Runs the unbind hook before the references are cleared, so the hook can still reach
        // them.
        unBindData();
        view = null;
        presenter = null;
    }

    private void unBindData() {
    }
}
