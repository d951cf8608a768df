package com.cymevio.guoan.ui.activity.circle;

import rx.functions.Action1;

/**
 * Error callback for listener 8's token check; it forwards any Throwable to _lambda$IconClick$14.
 */
final class InvitationDetailActivity$8$$Lambda$2 implements Action1 {
    private final InvitationDetailActivity$8 arg$1;

    private InvitationDetailActivity$8$$Lambda$2(InvitationDetailActivity$8 listener) {
        this.arg$1 = listener;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$8 listener) {
        return new InvitationDetailActivity$8$$Lambda$2(listener);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$8 listener) {
        return new InvitationDetailActivity$8$$Lambda$2(listener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$IconClick$14((Throwable) obj);
    }
}
