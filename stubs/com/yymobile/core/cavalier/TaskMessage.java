// Stand-in for the host's public-chat message of a task.
package com.yymobile.core.cavalier;

import com.yymobile.core.channel.ChannelMessage;

public class TaskMessage extends ChannelMessage {
}
