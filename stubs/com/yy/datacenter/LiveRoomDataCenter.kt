// Stand-in for the host's live-room data store (a store of room state changed by actions).
package com.yy.datacenter

import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction

object LiveRoomDataCenter {
    private val reducers = ArrayList<Any>()

    /** The room state: the current template id. */
    class State(val currentTemplateId: String)

    @Volatile
    var state = State("")
        private set

    /** Whether the interactive area is expanded. */
    @Volatile
    var interactiveExpandVisible = false
        private set

    /** Sets up the store with the given extra reducers. */
    fun init(extraReducers: List<Any>) {
        reducers.clear()
        reducers.addAll(extraReducers)
    }

    fun dispatch(action: Any) {
        if (action is LiveRoomDataState_CurrentTemplateIdAction) {
            state = State(action.templateId)
        } else if (action is LiveRoomDataState_InteractiveExpandVisibleAction) {
            interactiveExpandVisible = action.visible
        }
    }
}
