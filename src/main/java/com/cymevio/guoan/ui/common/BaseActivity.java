/*
 * Base activity that locks screens to portrait, starts the Umeng push agent and reports page and
 * session timing to Umeng analytics. It also pushes each lifecycle step into one BehaviorSubject
 * so subclasses can end Rx subscriptions along with the activity. lifecycle(), bindToLifecycle()
 * and bindUntilEvent() all read that subject. It also drives a shared header bar. initHeader()
 * looks up the header views, and the setCommon* methods then show them, set their icon or text and
 * attach click listeners, so those methods rely on initHeader() having run first.
 */
package com.cymevio.guoan.ui.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvino.library.ui.activity.LibraryBaseActivity;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BaseActivity extends LibraryBaseActivity implements ActivityLifecycleProvider {
    /**
     * Each header view stays null until initHeader() fills it, so a setCommon* call made before
     * that throws NullPointerException.
     */
    private ImageView common_left_image;
    private ImageView common_right_image1;
    private ImageView common_right_image2;
    private LinearLayout common_right_image_lLay1;
    private LinearLayout common_right_image_lLay2;
    private TextView common_left_text;
    private LinearLayout common_right_text_lLay1;
    private TextView common_title;
    private LinearLayout common_left_lLay;
    private TextView common_right_text1;

    /**
     * Keeps the most recent lifecycle event and replays it to each new subscriber, so a subscriber
     * joining mid-life still learns the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        ClubApp.getInstance().setCurrentActivity(this);
        // The page is named by the runtime subclass name, the same name onPause() passes to
        // onPageEnd, so each subclass is timed as its own page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initHeader() {
        common_left_lLay = (LinearLayout) findViewById(R.id.common_left_lLay);
        common_left_image = (ImageView) findViewById(R.id.common_left_image);
        common_left_text = (TextView) findViewById(R.id.common_left_text);
        common_title = (TextView) findViewById(R.id.common_title);
        common_right_image_lLay1 = (LinearLayout) findViewById(R.id.common_right_image_lLay1);
        common_right_image1 = (ImageView) findViewById(R.id.common_right_image1);
        common_right_image_lLay2 = (LinearLayout) findViewById(R.id.common_right_image_lLay2);
        common_right_image2 = (ImageView) findViewById(R.id.common_right_image2);
        common_right_text_lLay1 = (LinearLayout) findViewById(R.id.common_right_text_lLay1);
        common_right_text1 = (TextView) findViewById(R.id.common_right_text1);
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    protected void initWidget() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setWidgetState() {
    }

    public void setCommonTitle(String title) {
        // When CheckUtil.isEmpty reports the title empty, the view is left as it was, so an
        // earlier title or the layout default remains.
        if (!CheckUtil.isEmpty(title)) {
            common_title.setVisibility(View.VISIBLE);
            common_title.setText(title);
        }
    }

    public void setCommonLeft(int image, String back, OnClickListener clickListener) {
        // The left container is always shown, but icon, text and listener are each applied only
        // when CheckUtil.isEmpty rejects them; a skipped part keeps its previous state instead of
        // being hidden.
        common_left_lLay.setVisibility(View.VISIBLE);
        if (!CheckUtil.isEmpty(image)) {
            common_left_image.setVisibility(View.VISIBLE);
            common_left_image.setImageResource(image);
        }
        if (!CheckUtil.isEmpty(back)) {
            common_left_text.setVisibility(View.VISIBLE);
            common_left_text.setText(back);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_left_lLay.setOnClickListener(clickListener);
        }
    }

    /**
     * Same as the three-argument form without the text, so left text set by an earlier call stays
     * visible.
     */
    public void setCommonLeft(int image,OnClickListener clickListener){
        common_left_lLay.setVisibility(View.VISIBLE);
        if (!CheckUtil.isEmpty(image)) {
            common_left_image.setVisibility(View.VISIBLE);
            common_left_image.setImageResource(image);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_left_lLay.setOnClickListener(clickListener);
        }
    }

    public void setCommonRight(String right, OnClickListener clickListener) {
        // The text is set even without a listener, but the container is made visible only when a
        // listener is passed, so text alone stays at whatever visibility the layout gives it.
        if (!CheckUtil.isEmpty(right)) {
            common_right_text1.setText(right);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_right_text_lLay1.setVisibility(View.VISIBLE);
            common_right_text_lLay1.setOnClickListener(clickListener);
        }
    }

    public void setCommonRight(int image1,int image2,OnClickListener clickListener1,OnClickListener clickListener2){
        if (!CheckUtil.isEmpty(image1)) {
            common_right_image1.setImageResource(image1);
        }
        if (!CheckUtil.isEmpty(clickListener1)) {
            common_right_image_lLay1.setVisibility(View.VISIBLE);
            common_right_image_lLay1.setOnClickListener(clickListener1);
        }
        if (!CheckUtil.isEmpty(image2)) {
            common_right_image2.setImageResource(image2);
        }
        if (!CheckUtil.isEmpty(clickListener2)) {
            common_right_image_lLay2.setVisibility(View.VISIBLE);
            common_right_image_lLay2.setOnClickListener(clickListener2);
        }
    }
    /**
     * Only swaps the first right icon; its container's visibility and listener are left unchanged.
     */
    public void setCommonRightImage(int image1){
        if (!CheckUtil.isEmpty(image1)) {
            common_right_image1.setImageResource(image1);
        }
    }

    /**
     * Although it takes a single icon, this fills the second right slot, not the first one used by
     * setCommonRightImage().
     */
    public void setCommonRight(int image, OnClickListener clickListener) {
        if (!CheckUtil.isEmpty(image)) {
            common_right_image2.setImageResource(image);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_right_image_lLay2.setVisibility(View.VISIBLE);
            common_right_image_lLay2.setOnClickListener(clickListener);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pushing DESTROY ends streams bound with bindToLifecycle() after CREATE or STOP, and
        // those bound with bindUntilEvent(DESTROY).
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }
    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // Exposes the subject read-only, so callers can observe events but cannot push them.
        return this.lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Completes the stream at the next emission of the given event; for example
        // bindUntilEvent(PAUSE) applied in onResume() ends the stream when onPause() pushes PAUSE.
        return RxLifecycle.bindUntilActivityEvent(this.lifecycleSubject, event);
    }
    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end event is picked from the latest event: after CREATE the stream ends at DESTROY,
        // after START at STOP, after RESUME at PAUSE.
        return RxLifecycle.bindActivity(this.lifecycleSubject);
    }
    @CallSuper
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }
    @CallSuper
    protected void onPause() {
        // PAUSE is pushed before super.onPause(), so streams bound to it end before the activity
        // leaves the resumed state.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    @CallSuper
    protected void onStop() {
        // STOP likewise goes out before super.onStop(), ending streams bound after START or PAUSE
        // while the activity is still started.
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
