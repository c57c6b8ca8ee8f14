// Stand-in for the host's channel message type: a task (cavalier) notice.
package com.yymobile.core.cavalier;

import com.yymobile.core.channel.ChannelMessage;

public class TaskMessage extends ChannelMessage {
}
