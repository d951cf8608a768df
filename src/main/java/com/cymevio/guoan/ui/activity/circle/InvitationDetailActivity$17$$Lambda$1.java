package com.cymevio.guoan.ui.activity.circle;

import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

/**
 * Success callback for the token check in listener 17; it carries the clicked topic so the handler
 * knows whose profile to open.
 */
final class InvitationDetailActivity$17$$Lambda$1 implements Action1 {
    private final InvitationDetailActivity$17 arg$1;
    private final CircleDetailEntity.Data.TopicsData arg$2;

    private InvitationDetailActivity$17$$Lambda$1(InvitationDetailActivity$17 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        this.arg$1 = listener;
        this.arg$2 = topicsData;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$17 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        return new InvitationDetailActivity$17$$Lambda$1(listener, topicsData);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$17 listener, CircleDetailEntity.Data.TopicsData topicsData) {
        return new InvitationDetailActivity$17$$Lambda$1(listener, topicsData);
    }

    @Override
    public void call(Object obj) {
        // The topic is captured when the factory is called, not read at emission time.
        this.arg$1._lambda$onClick$15(this.arg$2, (BaseEntity) obj);
    }
}
