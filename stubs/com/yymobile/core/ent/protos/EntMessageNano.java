// Stand-in for the host's protocol messages (protobuf nano) of the entertainment service.
package com.yymobile.core.ent.protos;

public abstract class EntMessageNano implements IEntProtocol {
}
