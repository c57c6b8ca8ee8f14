// Stand-in for the host's activity-medal page of the live room: the user's activity medal that the
// host's activity-medal core knows (its server is not here: none unless the core has one) shows as
// a card over the room until it is tapped or the controller is disposed.
package com.yy.mobile.ui.actmedal;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yymobile.core.ICoreManagerBase;

public class ActMedalController {
    private View mCard;

    public void init(Context context) {
        IActMedalCore core = ICoreManagerBase.getCore(IActMedalCore.class);
        ActMedalInfo medal = core == null ? null : core.getActMedalInfoByUid(LoginUtil.getUid());
        if (medal == null || !(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        ImageLoader.loadImage(image, medal.url);
        card.addView(image, new LinearLayout.LayoutParams(core.getMedalWidth(context), core.getMedalHeight(context)));
        TextView level = new TextView(context);
        level.setText(medal.level);
        card.addView(level);
        card.setOnClickListener(v -> onDispose());
        content.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCard = card;
    }

    public void onDispose() {
        if (mCard != null && mCard.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCard.getParent()).removeView(mCard);
        }
        mCard = null;
    }
}
