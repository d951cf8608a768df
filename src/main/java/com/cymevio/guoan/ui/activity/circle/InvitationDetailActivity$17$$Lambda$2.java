package com.cymevio.guoan.ui.activity.circle;

import rx.functions.Action1;

/**
 * Error callback for the token check in listener 17; it forwards any Throwable to
 * _lambda$onClick$16.
 */
final class InvitationDetailActivity$17$$Lambda$2 implements Action1 {
    private final InvitationDetailActivity$17 arg$1;

    private InvitationDetailActivity$17$$Lambda$2(InvitationDetailActivity$17 listener) {
        this.arg$1 = listener;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$17 listener) {
        return new InvitationDetailActivity$17$$Lambda$2(listener);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$17 listener) {
        return new InvitationDetailActivity$17$$Lambda$2(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$onClick$16((Throwable) obj);
    }
}
