// Stand-in for the host's live-room data store (a store of room state changed by actions).
package com.yy.datacenter

object LiveRoomDataCenter {
    private val reducers = ArrayList<Any>()

    /** Sets up the store with the given extra reducers. */
    fun init(extraReducers: List<Any>) {
        reducers.clear()
        reducers.addAll(extraReducers)
    }
}
