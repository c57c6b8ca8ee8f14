/*
 * Caches the child views of one goods row and fills them from a BusinessGoodsInfo each time the
 * row is bound. The constructor looks up the landscape or portrait variant of each view id,
 * matching the layout the adapter inflated. setShopInfo then sets the index, image, hot tag,
 * title, price, commission and two buttons. The book button reports clicks through a weakly held
 * listener, and the copy button puts the item's share link on the clipboard.
 */
package com.yy.mobile.ui.onlinebusiness.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.onlinebusiness.ISubscribeButtonClickListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ClipboardUtil;
import com.yymobile.core.business.BusinessGoodsInfo;

import java.lang.ref.WeakReference;

public class ShelvesHolder {

    public RecycleImageView mImgShopsIcon;
    public TextView mTxItemIndex, mTxShopName, mTxPrice;

    private RecycleImageView mImgShopTag;
    private TextView mBtnBook;
    private TextView mTxBrokerage;
    private Button mBtnCopy;
    /**
     * Weak so a holder cached in a recycled row does not keep the listener alive; it may wrap
     * null, in which case book clicks do nothing.
     */
    private WeakReference<ISubscribeButtonClickListener> clickListenerWeakReference;

    public ShelvesHolder(View view, ISubscribeButtonClickListener clickListener, boolean isLandspace) {
        clickListenerWeakReference = new WeakReference<>(clickListener);

        if (isLandspace) {
            mTxItemIndex = (TextView) view.findViewById(R.id.tx_item_index_landspace);
            mImgShopsIcon = (RecycleImageView) view.findViewById(R.id.img_shops_icon_landspace);
            mTxShopName = (TextView) view.findViewById(R.id.tx_shop_name_landspace);
            mTxPrice = (TextView) view.findViewById(R.id.tx_price_landspace);
            mImgShopTag = (RecycleImageView) view.findViewById(R.id.img_shop_tag_landspace);
            mBtnBook = (TextView) view.findViewById(R.id.btn_book_landspace);
            mTxBrokerage = (TextView) view.findViewById(R.id.tx_brokerage_landspace);
            mBtnCopy = (Button) view.findViewById(R.id.btn_copy_landspace);
        } else {
            mTxItemIndex = (TextView) view.findViewById(R.id.tx_item_index_portrait);
            mImgShopsIcon = (RecycleImageView) view.findViewById(R.id.img_shops_icon_portrait);
            mTxShopName = (TextView) view.findViewById(R.id.tx_shop_name_portrait);
            mTxPrice = (TextView) view.findViewById(R.id.tx_price_portrait);
            mImgShopTag = (RecycleImageView) view.findViewById(R.id.img_shop_tag_portrait);
            mBtnBook = (TextView) view.findViewById(R.id.btn_book_portrait);
            mTxBrokerage = (TextView) view.findViewById(R.id.tx_brokerage_portrait);
            mBtnCopy = (Button) view.findViewById(R.id.btn_copy_portrait);
        }
        // Default label only; setShopInfo replaces it on every bind according to status and
        // recommendation state.
        mBtnBook.setText("推荐");
    }

    public void setShopInfo(int index, BusinessGoodsInfo info) {
        // A null item leaves the row showing whatever it was last bound to.
        if (info == null) {
            return;
        }
        mTxItemIndex.setText(String.format("%d", index));
        // Converts the one-based display number back to the list position passed to
        // bookButtonClick, e.g. index 3 gives position 2.
        final int pos = index - 1;
        ImageLoader.loadImage(info.picUrl, mImgShopsIcon, ImageConfig.smallImageConfig(), R.drawable.default_portrait_140_140);
        // Values other than 1 and 0 leave the tag's visibility as the previous binding of this
        // recycled row left it.
        if (info.isHot == 1) { //1表示热销
            mImgShopTag.setVisibility(View.VISIBLE);
        } else if (info.isHot == 0) { //0表示普通
            mImgShopTag.setVisibility(View.GONE);
        }
        mTxShopName.setText(info.title);
        mTxPrice.setText(String.format("￥%s", info.price));
        mTxBrokerage.setText("￥" + info.realCommission);
        // A fresh listener is set on every bind so the captured position matches the item now in
        // the row.
        mBtnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ISubscribeButtonClickListener clickListener = clickListenerWeakReference == null ? null : clickListenerWeakReference.get();
                if (clickListener != null) {
                    clickListener.bookButtonClick(v, pos);
                }
            }
        });
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.setText(v.getContext(), info.shareLink);
                Toast.makeText(v.getContext(), R.string.business_copy_tip, 0).show();
            }
        });

        // Dims the button while pressed and restores it on release; returning false lets the click
        // listener still run.
        mBtnCopy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBtnCopy.setAlpha(0.4f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBtnCopy.setAlpha(1f);
                }
                return false;
            }
        });
        // Off-shelf items get a grey label and an invisible copy button; INVISIBLE rather than
        // GONE keeps the button's space in the layout.
        if (info.status == 1) { //状态 0表示已下架，1表示在架
            mBtnCopy.setVisibility(View.VISIBLE);
        } else {
            mBtnBook.setText("已下架");
            mBtnBook.setBackgroundColor(Color.parseColor("#e8e8e8"));
            mBtnBook.setTextColor(Color.parseColor("#C5C5C5"));
            mBtnCopy.setVisibility(View.INVISIBLE);
        }
        // Colours and text are set again for on-shelf items because a recycled row may still carry
        // the grey off-shelf styling.
        if (info.status == 1) { //表示在架商品
            mBtnBook.setBackgroundColor(Color.parseColor("#FFDD00"));
            mBtnBook.setTextColor(Color.parseColor("#000000"));
            if (info.isRecommending) { //表示已经推荐过了
                mBtnBook.setText("撤销推荐");
            } else { //表示没有推荐过
                mBtnBook.setText("推荐");
            }
        }
    }
}
