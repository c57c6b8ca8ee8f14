/*
 * Implements INewPkActivitiesCore on top of AbstractBaseCore. Both notification methods hand the
 * requested class to registerBroadcast. Both request methods build a nano request, pass it with
 * the expected response class to sendEntRequest, and return its Flowable.
 */
package com.yy.mobile.core;

import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ent.protos.EntMessageNano;
import com.yymobile.core.mobilelive.YYPMessage;

import io.reactivex.Flowable;

@DartsRegister(dependent = INewPkActivitiesCore.class)
public class INewPkActivitiesCoreImpl extends AbstractBaseCore implements INewPkActivitiesCore {

    @Override
    public <T extends YYPMessage> Flowable<T> getNotification(final Class<T> type) {
        return registerBroadcast(type);
    }

    @Override
    public <T extends EntMessageNano> Flowable<T> getNotificationNew(final Class<T> type) {
        return registerBroadcast(type);
    }

    @Override
    public Flowable<Activity.PickRsp> pickReq(Long actId, String groupId, Long aid) {
        Activity.PickReq pickReq = new Activity.PickReq();
        pickReq.actId = actId;
        pickReq.groupId = groupId;
        pickReq.aid = aid;
        return sendEntRequest(Activity.PickRsp.class, pickReq);
    }

    @Override
    public Flowable<Activity.PickInfoRsp> pickInfoReq() {
        // The pick-info request carries no fields; it is sent as a freshly constructed, empty
        // message.
        Activity.PickInfoReq pickInfoReq = new Activity.PickInfoReq();
        return sendEntRequest(Activity.PickInfoRsp.class, pickInfoReq);
    }

}
