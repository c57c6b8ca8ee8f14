// Stand-in for the host's messages of the mobile-live protocol.
package com.yymobile.core.mobilelive;

import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class YYPMessage implements IEntProtocol {
}
