package com.cymevio.guoan.ui.activity.circle;

import com.cymevio.guoan.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Action1 adapter that forwards a BaseEntity result to the activity's _lambda$gotoUser$19; it
 * holds the activity itself, so it lives as long as the subscription.
 */
final class InvitationDetailActivity$$Lambda$1 implements Action1 {
    private final InvitationDetailActivity arg$1;

    private InvitationDetailActivity$$Lambda$1(InvitationDetailActivity invitationDetailActivity) {
        this.arg$1 = invitationDetailActivity;
    }

    private static Action1 get$Lambda(InvitationDetailActivity invitationDetailActivity) {
        return new InvitationDetailActivity$$Lambda$1(invitationDetailActivity);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity invitationDetailActivity) {
        return new InvitationDetailActivity$$Lambda$1(invitationDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast assumes the observable emits BaseEntity; any other type throws
        // ClassCastException here.
        this.arg$1._lambda$gotoUser$19((BaseEntity) obj);
    }
}
