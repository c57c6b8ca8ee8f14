/*
 * Lists every (line, quality) pair as one centred TextView row. setData flattens the map into two
 * parallel lists with one entry per row. setCurrentStream marks which pair is drawn selected, and
 * each bound row reports its own pair to the listener on a tap.
 */
package com.yy.mobile.ui.basicfunction;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stream's lines and their qualities, a row each ("线路N: quality"); the line and quality watched
 * is selected. A tap on a row tells the listener its line and quality.
 */
public class StreamLineAdapter extends RecyclerView.Adapter<StreamLineAdapter.Holder> {
    public interface OnItemClickListener {
        void onClick(int lineNum, AudienceVideoQuality quality);
    }

    /**
     * mLines and mQualities always have the same size; index i of both lists is row i.
     */
    private final List<Integer> mLines = new ArrayList<>();
    private final List<AudienceVideoQuality> mQualities = new ArrayList<>();
    /**
     * -1 matches no line, so nothing is selected until setCurrentStream is called.
     */
    private int mCurrentLine = -1;
    private AudienceVideoQuality mCurrentQuality;
    private OnItemClickListener mListener;

    public void setData(Map<Integer, List<AudienceVideoQuality>> lines) {
        mLines.clear();
        mQualities.clear();
        if (lines != null) {
            for (Map.Entry<Integer, List<AudienceVideoQuality>> line : lines.entrySet()) {
                // Rows follow the map's iteration order: {1:[A,B], 2:[C]} gives the rows (1,A),
                // (1,B), (2,C). A null quality list throws here.
                for (AudienceVideoQuality quality : line.getValue()) {
                    mLines.add(line.getKey());
                    mQualities.add(quality);
                }
            }
        }
    }

    /**
     * Only stored; the selection shows on rows bound after this call.
     */
    public void setCurrentStream(int line, AudienceVideoQuality quality) {
        mCurrentLine = line;
        mCurrentQuality = quality;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int line = mLines.get(position);
        final AudienceVideoQuality quality = mQualities.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText("线路" + line + ": " + quality.getName());
        // The quality is compared by reference, so setCurrentStream needs the same object that
        // setData was given.
        row.setSelected(line == mCurrentLine && quality == mCurrentQuality);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // taps.
                if (mListener != null) {
                    mListener.onClick(line, quality);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLines.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
