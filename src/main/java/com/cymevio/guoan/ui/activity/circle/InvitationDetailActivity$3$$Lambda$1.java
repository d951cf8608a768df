package com.cymevio.guoan.ui.activity.circle;

import com.cymevio.guoan.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Success callback for the token check in listener 3; it takes no captured state.
 */
final class InvitationDetailActivity$3$$Lambda$1 implements Action1 {
    private final InvitationDetailActivity$3 arg$1;

    private InvitationDetailActivity$3$$Lambda$1(InvitationDetailActivity$3 listener) {
        this.arg$1 = listener;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$3 listener) {
        return new InvitationDetailActivity$3$$Lambda$1(listener);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$3 listener) {
        return new InvitationDetailActivity$3$$Lambda$1(listener);
    }

    @Override
    public void call(Object obj) {
        // A non-BaseEntity emission would throw ClassCastException here.
        this.arg$1._lambda$onClick$11((BaseEntity) obj);
    }
}
