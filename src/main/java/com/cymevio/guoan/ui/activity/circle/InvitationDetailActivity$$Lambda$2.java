package com.cymevio.guoan.ui.activity.circle;

import rx.functions.Action1;

/**
 * Error-side Action1 adapter that forwards the failure to the activity's _lambda$gotoUser$20.
 */
final class InvitationDetailActivity$$Lambda$2 implements Action1 {
    private final InvitationDetailActivity arg$1;

    private InvitationDetailActivity$$Lambda$2(InvitationDetailActivity invitationDetailActivity) {
        this.arg$1 = invitationDetailActivity;
    }

    private static Action1 get$Lambda(InvitationDetailActivity invitationDetailActivity) {
        return new InvitationDetailActivity$$Lambda$2(invitationDetailActivity);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity invitationDetailActivity) {
        return new InvitationDetailActivity$$Lambda$2(invitationDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // Only Throwables reach this callback, so the cast always holds when it is used as an
        // error handler.
        this.arg$1._lambda$gotoUser$20((Throwable) obj);
    }
}
