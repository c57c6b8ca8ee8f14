/*
 * Creates a fresh PluginCenterPresenter for a PluginCenterComponent and holds both references
 * until unbindPresenter clears them. The bindData and unBindData hooks are empty, so binding
 * copies no data between them.
 */
package com.yy.mobile.ui.plugincenter.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.ui.plugincenter.presenter.PluginCenterPresenter;

public class PluginCenterComponent$$PresenterBinder<P extends PluginCenterPresenter, V extends PluginCenterComponent> implements PresenterBinder<P, V> {
  private P presenter;

  private V view;

  private void bindData() {

  }

  private void unBindData() {

  }

  @Override
  public P bindPresenter(V t) {
    this.view = t;
    this.presenter = (P)new PluginCenterPresenter();
    bindData();
    return this.presenter;
  }

  public void unbindPresenter() {
    unBindData();
    this.view = null;
    this.presenter = null;
  }
}
