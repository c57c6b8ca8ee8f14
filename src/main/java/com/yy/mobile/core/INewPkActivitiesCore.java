/*
 * Declares the PK-activity core: typed broadcast streams for two message families, one pick
 * request taking activity, group and aid values, and one parameterless pick-info request, each
 * answered through a Flowable.
 */
package com.yy.mobile.core;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.ent.protos.EntMessageNano;
import com.yymobile.core.mobilelive.YYPMessage;

import io.reactivex.Flowable;

public interface INewPkActivitiesCore extends IBaseCore {

    <T extends YYPMessage> Flowable<T> getNotification(final Class<T> type);

    <T extends EntMessageNano> Flowable<T> getNotificationNew(final Class<T> type);

    Flowable<Activity.PickRsp> pickReq(Long actId, String groupId, Long aid);

    Flowable<Activity.PickInfoRsp> pickInfoReq();


}
