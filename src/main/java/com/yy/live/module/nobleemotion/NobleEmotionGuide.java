/*
 * Shows a guide view that removes itself from its parent either when tapped or 2 seconds after it
 * is created, whichever comes first.
 */
package com.yy.live.module.nobleemotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * 新用户使用提示
 */
public class NobleEmotionGuide extends Component{
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.noble_emotion_guide_layout, null);

		view.setOnClickListener(viewOnclickListener);
		
		// Checks getView and its parent so that nothing happens if a tap already removed the view
		// or it was never attached.
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 提示框展示2s
				if (getView() != null && getView().getParent() != null) {
					((ViewGroup) getView().getParent()).removeView(view);
				}
			}
		}, 2000);
		return view;
	}

	private View.OnClickListener viewOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// v is the root view, because this listener is set on it, so the whole guide is
			// removed.
			if (NobleEmotionGuide.this.getView() != null && NobleEmotionGuide.this.getView().getParent() != null) {
				((ViewGroup) NobleEmotionGuide.this.getView().getParent()).removeView(v);
			}
		}
	};
}
