// Stand-in for the host's record of a finished consume task level.
package com.yymobile.core.cavalier;

public class ComsumeTaskFinishInfo {
}
