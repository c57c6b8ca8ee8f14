// Stand-in for the host's big-winner results of a round: one per seat, seats 1 to 9 in order.
package com.yy.mobile.ui.turntable.bigwinner;

import java.util.ArrayList;
import java.util.List;

public class BigWinnerResults {
    public List<BigWinnerResult> bigWinnerResults = new ArrayList<>();
}
