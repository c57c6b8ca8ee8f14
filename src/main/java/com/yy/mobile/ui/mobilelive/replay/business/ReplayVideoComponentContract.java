/*
 * Declares the contract between the replay video presenter and its view: the presenter decides
 * sizes, visibility and when to finish, and the view applies them to its layout and window.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import android.support.annotation.IdRes;
import android.widget.LinearLayout;

import com.yy.mobile.base.mvp.presenter.BasePresenter;
import com.yy.mobile.base.mvp.view.BaseView;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public interface ReplayVideoComponentContract {

    interface IView extends BaseView {
        void finish();

        boolean checkActivityValid();

        void setVisibility(@IdRes int id, int visibility);

        /**
         * The presenter passes true for videoLayoutFitScreenHeight only in portrait when the video
         * is at least as wide as it is tall.
         */
        void fixedVideoLayout(MediaVideoViewSize mediaVideoViewSize, boolean videoLayoutFitScreenHeight);

        void setRootViewBackgroundResource();

        void updateVideoAreaClickListener();

        boolean isLandScape();

        void changeVideoSize(LinearLayout layout, int gravity, int videoSize, int marginTop, int marginLeft, int marginRight, int marginBottom, int offsetGravity);
    }

    interface Presenter extends BasePresenter<IView> {

    }
}
