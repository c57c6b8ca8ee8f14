// Stand-in for the host's live-room data store: the action that says whether the interactive area is expanded.
package com.yy.datacenter.action

class LiveRoomDataState_InteractiveExpandVisibleAction(val visible: Boolean)
