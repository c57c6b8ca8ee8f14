// Stand-in for the host's big-winner result of one seat: the player's portrait, score and gifts won (gift id, count).
package com.yy.mobile.ui.turntable.bigwinner;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class BigWinnerResult {
    public String logoUrl;
    public int score;
    public List<Pair<Long, Long>> giftVector = new ArrayList<>();
}
