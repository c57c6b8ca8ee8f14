// Stand-in for the host's push of a web game (its biz and extra values) from the entertainment service.
package com.yymobile.core.h5push;

import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class H5PushRsp implements IEntProtocol {
    public String biz;
    public Map<String, String> extendInfo = new HashMap<>();
}
