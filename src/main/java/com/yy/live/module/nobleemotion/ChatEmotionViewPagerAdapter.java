/*
 * Lays out noble chat emotions as ViewPager pages. Each page is a CustomGridLayout of perPageCount
 * cells: the first perPageCount - 1 cells show emotion images loaded by URL and the last cell is a
 * delete button. setChatEmotion replaces the backing list, getCount derives the number of pages
 * from it, and instantiateItem inflates a page and fills it through a grid adapter that maps each
 * cell to a list position. Taps on emotion cells go to the caller's listener; the delete button
 * calls the chat emotion core instead.
 */
package com.yy.live.module.nobleemotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.CustomGridLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.emotion.ChatEmotion;

import java.util.ArrayList;
import java.util.List;

public class ChatEmotionViewPagerAdapter extends PagerAdapter {
    Context context;
    private int perPageCount = 15; //每页显示的表情大小 3x5表情 默认

    NobleEmotionFragment.OnEmotionItemClickListener onEmotionItemClickListener;

    private int pageCount = 1;//总的页数
    /**
     * The adapter's own list, filled by setChatEmotion and read by getCount and by every page's
     * grid adapter.
     */
    private ArrayList<ChatEmotion> chatEmotions = new ArrayList<ChatEmotion>();

    public ChatEmotionViewPagerAdapter(Context context, NobleEmotionFragment.OnEmotionItemClickListener onEmotionItemClickListener) {
        this.context = context;
        this.onEmotionItemClickListener = onEmotionItemClickListener;
    }

    /**
     * Copies the items rather than keeping the caller's list, and null leaves the adapter empty.
     * Nothing here calls notifyDataSetChanged, so a pager that is already showing pages picks up
     * the new list only once that is called.
     */
    public void setChatEmotion(List<ChatEmotion> chatEmotion) {
        chatEmotions.clear();
        if (null != chatEmotion) {
            chatEmotions.addAll(chatEmotion);
        }
    }

    @Override
    public int getCount() {
        // Rounds up: each page holds perPageCount - 1 emotions (14) plus the delete button, so 15
        // emotions give 2 pages, 14 give 1, and an empty list gives 0 pages.
        return chatEmotions.size() % (perPageCount - 1) == 0 ? chatEmotions.size() / (perPageCount - 1) : chatEmotions.size() / (perPageCount - 1) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the container by hand, so destroyItem removes the
        // same view that it gets back as the page key.
        CustomGridLayout view = (CustomGridLayout) LayoutInflater.from(context).inflate(R.layout.layout_noble_emotion_pager_item, null);
        container.addView(view);
        initItem(view, position);

        return view;
    }

    /**
     * pos is captured so that each cell can compute its list index. For example, page 1, cell 3
     * shows item 17.
     */
    void initItem(CustomGridLayout myGridLayout, final int pos) {
        myGridLayout.setGridAdapter(new CustomGridLayout.GridAdatper() {
            @Override
            public int getCount() {
                return perPageCount;
            }
            @Override
            public View getView(int index) {
                // Each page goes on from the one before: a stride of perPageCount - 1 cells (14),
                // as the last cell of every page is the delete button.
                int start = pos * (perPageCount - 1) + index;
                View item = LayoutInflater.from(context).inflate(R.layout.layout_noble_emotion_item, null);
                RecycleImageView recycleImageView = (RecycleImageView) item.findViewById(R.id.iv_emotion);
                // A cell shows an emotion only if it is not the last cell and its start is inside
                // the list. With 20 items, cells 6 to 13 of page 1 get start 20 to 27, so they
                // fall through and are hidden.
                if (index < getCount() - 1 && start < chatEmotions.size()) {//表情图片控件
                    // The tag carries the emotion to the grid click handler. Hidden cells and the
                    // delete cell get no tag here, so taps on them dispatch nothing.
                    item.setTag(chatEmotions.get(start));
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(ChatEmotionViewPagerAdapter.this, "getView start=%d,url=%s", start, chatEmotions.get(start).getUrlPngMob());
                    }
                    recycleImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(chatEmotions.get(start).getUrlPngMob(),
                            recycleImageView, ImageConfig.fullImageConfig(), R.drawable.noble_flow_facecoder_boy);
                } else {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(ChatEmotionViewPagerAdapter.this, "getView INVISIBLE");
                    }
                    // getCount() here resolves to this grid adapter's count (perPageCount), not
                    // the pager's page count, so the cell whose index equals perPageCount - 1
                    // becomes the delete button.
                    if ((getCount() - 1) == index) {
                        //最后一个是删除按钮
                        recycleImageView.setVisibility(View.VISIBLE);
                        // New wrap-content params with a 10dp left margin replace the inflated
                        // layout params, for the delete image only.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int rightMargin = (int) ResolutionUtils.convertDpToPixel(10, context);
                        lp.leftMargin = rightMargin;
                        recycleImageView.setLayoutParams(lp);
                        recycleImageView.setScaleType(ImageView.ScaleType.CENTER);
                        recycleImageView.setImageResource(R.drawable.icon_noble_emo_del);
                        // The delete action runs through this listener on the image. The grid item
                        // listener below ignores this cell because it has no tag.
                        recycleImageView.setOnClickListener(nobleEmoDelClick);
                    } else {
                        recycleImageView.setVisibility(View.INVISIBLE);
                    }
                }
                return item;
            }
        });

        myGridLayout.setOnItemClickListener(new CustomGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(ChatEmotionViewPagerAdapter.this, "onItemClick index=%d", position);
                }
                // Requires a visible image and a tag, which only emotion cells have. position is
                // the cell's index within the page, not its index in the list.
                if (v.findViewById(R.id.iv_emotion).getVisibility() == View.VISIBLE
                        && null != onEmotionItemClickListener && null != v.getTag()) {
                    onEmotionItemClickListener.onEmotionItemClickListener((ChatEmotion) v.getTag(), position);
                }
            }
        });

    }



    /**
     * A single listener shared by the delete cell of every page.
     */
    private View.OnClickListener nobleEmoDelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ICoreManagerBase.getCore(IChatEmotionCore.class).deleteInputMsg();
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem. A page that is shown again is inflated and
        // bound afresh.
        container.removeView((View) object);
    }

}
