// Stand-in for the host's task (cavalier) protocol: the kinds of medal images.
package com.yymobile.core.cavalier;

public class TaskProtocol {
    public enum MEDAL_TYPE {
        /** The phone client's tail-light image. */
        MOB_TAILLIGHT
    }
}
