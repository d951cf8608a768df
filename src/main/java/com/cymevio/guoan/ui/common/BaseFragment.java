/*
 * Base fragment that pushes each lifecycle callback into a BehaviorSubject. The RxLifecycle
 * transformers from bindToLifecycle and bindUntilEvent read that subject to end subscriptions at
 * the right event. Creation events are emitted after the super call, and teardown events before
 * it, so subscribers react to teardown while the fragment is still intact. It also keeps the host
 * activity from onAttach, gives the library hooks empty bodies so subclasses override only what
 * they need, and unbinds ButterKnife views when the view is destroyed.
 */
package com.cymevio.guoan.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

import com.galvino.library.ui.activity.LibraryBaseFragment;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base page of the app: publishes its lifecycle as an Rx stream for RxLifecycle bindings and
 * keeps the host activity in {@link #activity}.
 */
public abstract class BaseFragment extends LibraryBaseFragment implements FragmentLifecycleProvider {

    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a binding made late still
     * sees the current lifecycle stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected Activity activity;

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilFragmentEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    public void addListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWidget(View v) {
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching context is not an Activity.
        activity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // PAUSE is emitted before super so bound streams stop before the fragment actually pauses.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // Unbinding releases the views bound to this fragment, so its fields do not keep a
        // destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
