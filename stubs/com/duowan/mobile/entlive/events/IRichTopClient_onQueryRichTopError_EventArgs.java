// Stand-in for the host's event: a rich-top request failed.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.ent.EntError;
import com.yymobile.core.ent.protos.IEntProtocol;

public class IRichTopClient_onQueryRichTopError_EventArgs {
    public final IEntProtocol mEntProtocol;
    public final EntError mEntError;

    public IRichTopClient_onQueryRichTopError_EventArgs(IEntProtocol protocol, EntError error) {
        mEntProtocol = protocol;
        mEntError = error;
    }
}
