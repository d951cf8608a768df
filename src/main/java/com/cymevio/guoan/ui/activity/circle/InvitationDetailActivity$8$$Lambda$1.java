package com.cymevio.guoan.ui.activity.circle;

import com.cymevio.guoan.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Success callback for listener 8's token check; it carries a captured string to
 * _lambda$IconClick$13.
 */
final class InvitationDetailActivity$8$$Lambda$1 implements Action1 {
    private final InvitationDetailActivity$8 arg$1;
    private final String arg$2;

    private InvitationDetailActivity$8$$Lambda$1(InvitationDetailActivity$8 listener, String str) {
        this.arg$1 = listener;
        this.arg$2 = str;
    }

    private static Action1 get$Lambda(InvitationDetailActivity$8 listener, String str) {
        return new InvitationDetailActivity$8$$Lambda$1(listener, str);
    }

    public static Action1 lambdaFactory$(InvitationDetailActivity$8 listener, String str) {
        return new InvitationDetailActivity$8$$Lambda$1(listener, str);
    }

    @Override
    public void call(Object obj) {
        // The string is fixed when the factory is called; the result must be a BaseEntity.
        this.arg$1._lambda$IconClick$13(this.arg$2, (BaseEntity) obj);
    }
}
