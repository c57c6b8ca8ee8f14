// Stand-in for the host's live-room data store: the action that sets the current template id.
package com.yy.datacenter.action

class LiveRoomDataState_CurrentTemplateIdAction(val templateId: String)
