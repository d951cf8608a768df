package com.cymevio.guoan.ui.activity.circle;

import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

/**
 * Success callback for the token check in listener 18; it carries the clicked topic to
 * _lambda$onClick$17.
 */
final class InvitationDetailActivity$18$$Lambda$1 implements Action1 {
    private final InvitationDetailActivity$18 arg$1;
    private final CircleDetailEntity.Data.TopicsData arg$2;

    private InvitationDetailActivity$18$$Lambda$1(InvitationDetailActivity$18 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        this.arg$1 = listener;
        this.arg$2 = topicsData;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$18 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        return new InvitationDetailActivity$18$$Lambda$1(listener, topicsData);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$18 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        return new InvitationDetailActivity$18$$Lambda$1(listener, topicsData);
    }

    @Override
    public void call(Object obj) {
        // The result must be a BaseEntity; the topic was captured when the subscription was made.
        this.arg$1._lambda$onClick$17(this.arg$2, (BaseEntity) obj);
    }
}
