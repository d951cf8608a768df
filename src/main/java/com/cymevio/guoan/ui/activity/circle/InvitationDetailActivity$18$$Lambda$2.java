package com.cymevio.guoan.ui.activity.circle;

import rx.functions.Action1;

/**
 * Error callback for the token check in listener 18; it forwards any Throwable to
 * _lambda$onClick$18.
 */
final class InvitationDetailActivity$18$$Lambda$2 implements Action1 {
    private final InvitationDetailActivity$18 arg$1;

    private InvitationDetailActivity$18$$Lambda$2(InvitationDetailActivity$18 listener) {
        this.arg$1 = listener;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$18 listener) {
        return new InvitationDetailActivity$18$$Lambda$2(listener);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$18 listener) {
        return new InvitationDetailActivity$18$$Lambda$2(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$onClick$18((Throwable) obj);
    }
}
