// Stand-in for the host's message type of the entertainment service.
package com.yymobile.core.ent.protos;

public interface IEntProtocol {
}
