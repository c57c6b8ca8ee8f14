/*
 * Lists users by uid for AddUserFragment, drawing each row from the AuthorityInfo in
 * IPluginCenterCore.getUserInfos(), looked up by uid on every bind. Selection is not stored in the
 * adapter. Tapping a row flips that shared AuthorityInfo's select field between 0 and 1, and
 * getSelectUid later collects the uids whose select is 1. A select of -1 hides the checkbox and
 * makes the row ignore taps.
 */
package com.yy.mobile.ui.plugincenter.authority;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.home.BasicFaceHelper;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.plugincenter.AuthorityUtil;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.role.RoleMobuleUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthorityAdapter extends BaseAdapter {

    /**
     * Uids of the rows in display order. setData replaces this reference with the caller's list.
     */
    public List<Long> mData;

    private LayoutInflater inflater;

    public AuthorityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public List<Long> getData() {
        return mData;
    }

    /**
     * Stores the given list itself and redraws, so later changes the caller makes to that list
     * appear on the next redraw.
     */
    public void setData(List<Long> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Writes the same state into every listed user's AuthorityInfo, for example 1 to check all
     * rows or 0 to clear them. It expects every uid in mData to have an entry in the user-info
     * map.
     */
    public void seSelectState(int state) {
        for (int i = 0; i < mData.size(); i++) {
            PluginInfo.AuthorityInfo authorityInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(mData.get(i));
            authorityInfo.select = state;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, so callers such as the OK handler can append to it without changing the
     * rows. Like seSelectState, it expects an entry for each uid.
     */
    public List<Long> getSelectUid() {
        List<Long> selectUid = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            PluginInfo.AuthorityInfo authorityInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(mData.get(i));
            if (authorityInfo.select == 1) {
                selectUid.add(mData.get(i));
            }
        }
        return selectUid;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHodler viewHodler;

        // Standard view recycling: a newly inflated row caches its child lookups in a ViewHodler
        // stored as the view's tag, and a recycled row reuses them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.plugincenter_user_item, parent, false);
            viewHodler = new ViewHodler();
            viewHodler.headerImg = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            viewHodler.role = (ImageView) convertView.findViewById(R.id.role);
            viewHodler.nick = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHodler.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHodler.itemView = convertView.findViewById(R.id.item_view);

            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // The info is looked up fresh on each bind, so changes made in the core appear after
        // notifyDataSetChanged.
        final PluginInfo.AuthorityInfo authorityInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getUserInfos().get(mData.get(position));

        // When the entry is null, all binding below is skipped. The avatar uses the 100x100 URL if
        // present. Otherwise it uses iconUrl or a positive iconIndex through the face helper, and
        // failing both it goes through ImageLoader with default_portrait.
        if (authorityInfo != null) {
            ///头像
            if (!TextUtils.isEmpty(authorityInfo.iconUrl100x100)) {
                BasicFaceHelper.loadFace(authorityInfo.iconUrl100x100, authorityInfo.iconIndex,
                        FaceHelperFactory.FaceType.FriendFace, viewHodler.headerImg, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);

            } else if (!TextUtils.isEmpty(authorityInfo.iconUrl) || authorityInfo.iconIndex > 0) {
                BasicFaceHelper.loadFace(authorityInfo.iconUrl, authorityInfo.iconIndex,
                        FaceHelperFactory.FaceType.FriendFace, viewHodler.headerImg, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
            } else {
                ImageLoader.loadImage(authorityInfo.iconUrl, viewHodler.headerImg, ImageConfig.smallImageConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
            }

            ///角色
            Drawable micDrawable = RoleMobuleUtil.getModuleDrawable(mData.get(position));
            // The uid's mic-module drawable takes priority over the role-and-gender drawable from
            // AuthorityUtil, and with neither the icon is GONE. Visibility is set in every branch
            // because a recycled view may still carry the previous row's state.
            if(micDrawable != null){
                viewHodler.role.setVisibility(View.VISIBLE);
                viewHodler.role.setImageDrawable(micDrawable);
            }else{
                Drawable drawable = AuthorityUtil.getRoleDrawable(authorityInfo.role, authorityInfo.isMan());
                if (drawable != null) {
                    viewHodler.role.setVisibility(View.VISIBLE);
                    viewHodler.role.setImageDrawable(drawable);
                }else{
                    viewHodler.role.setVisibility(View.GONE);
                }
            }

            ///名字
            viewHodler.nick.setText(authorityInfo.nick);
            // A select of -1 hides the checkbox but keeps its space. 0 shows it unchecked, and any
            // other value shows it checked.
            if (authorityInfo.select == -1) {
                viewHodler.select.setVisibility(View.INVISIBLE);
            } else if(authorityInfo.select == 0) {
                viewHodler.select.setVisibility(View.VISIBLE);
                viewHodler.select.setChecked(false);
            } else {
                viewHodler.select.setVisibility(View.VISIBLE);
                viewHodler.select.setChecked(true);
            }

            // A new listener is attached on every bind and captures this row's AuthorityInfo, so a
            // recycled view toggles the user it now shows. The click updates the model and the
            // checkbox directly, without notifyDataSetChanged. Select values other than -1, 0 and
            // 1 are left unchanged.
            viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (authorityInfo.select == -1) {
                        return;
                    } else {
                        if (authorityInfo.select == 0) {
                            authorityInfo.select = 1;
                            viewHodler.select.setChecked(true);
                            viewHodler.select.setVisibility(View.VISIBLE);
                        } else if(authorityInfo.select == 1)  {
                            authorityInfo.select = 0;
                            viewHodler.select.setChecked(false);
                            viewHodler.select.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds a row's child views so getView looks them up only when the row is first inflated.
     */
    static class ViewHodler {
        public View itemView;
        public CircleImageView headerImg;
        public ImageView role;
        public TextView nick;
        public CheckBox select;
    }
}
