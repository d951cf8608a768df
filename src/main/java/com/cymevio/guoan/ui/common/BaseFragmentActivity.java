/*
 * Base activity for fragment hosts with the same setup as BaseActivity: it locks portrait
 * orientation, starts the Umeng push agent, reports Umeng page and session timing, and pushes each
 * lifecycle step into a BehaviorSubject read by the RxLifecycle binding methods. initHeader()
 * looks up a header bar that has a red badge, a right text slot and two right icon slots. Its
 * setters hide or show these slots and move the click target between single icons and the whole
 * right row. setRightYear() stores the chosen year in ClubConfig.history_year and posts a
 * DataYearChangeEvent only when the value changes. onActivityResult() passes only results from
 * fragment requests on to the superclass.
 */
package com.cymevio.guoan.ui.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvino.library.ui.activity.LibraryBaseFragmentActivity;
import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubApp;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.eventbus.DataYearChangeEvent;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BaseFragmentActivity extends LibraryBaseFragmentActivity implements ActivityLifecycleProvider {

    /**
     * Keeps the latest lifecycle event and replays it to every new subscriber, so a late
     * subscriber still learns the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Protected so subclasses can change the title view directly; like the other header views, it
     * is null until initHeader() runs.
     */
    protected TextView common_title;
    private TextView common_right_text, common_left_text;
    private ImageView common_left_image, common_right_image1, common_right_image2,common_right_image_red;
    /**
     * common_right_ll is the whole right row: setCommonRight(String, int, OnClickListener) puts
     * the click listener on it, and the four-argument setCommonRight clears it.
     */
    private LinearLayout common_left_lLay, common_right_image_lLay1,
            common_right_image_lLay2, common_right_text_lLay1,common_right_ll;
    private RelativeLayout common_lLay;

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        ClubApp.getInstance().setCurrentActivity(this);
        // Page timing uses the runtime subclass name, the same name onPause() passes to onPageEnd,
        // so each subclass is timed as a separate page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initHeader() {
        common_lLay=(RelativeLayout) findViewById(R.id.common_lLay);
        common_left_lLay = (LinearLayout) findViewById(R.id.common_left_lLay);
        common_right_ll=(LinearLayout) findViewById(R.id.common_right_ll);
        common_right_text_lLay1=(LinearLayout) findViewById(R.id.common_right_text_lLay1);
        common_left_image = (ImageView) findViewById(R.id.common_left_image);
        common_left_text = (TextView) findViewById(R.id.common_left_text);
        common_right_text=(TextView) findViewById(R.id.common_right_text1);
        common_title = (TextView) findViewById(R.id.common_title);
        common_right_image_lLay1 = (LinearLayout) findViewById(R.id.common_right_image_lLay1);
        common_right_image1 = (ImageView) findViewById(R.id.common_right_image1);
        common_right_image_lLay2 = (LinearLayout) findViewById(R.id.common_right_image_lLay2);
        common_right_image2 = (ImageView) findViewById(R.id.common_right_image2);
        common_right_image_red=(ImageView) findViewById(R.id.common_right_image_red);
    }

    /**
     * Shows the badge view common_right_image_red; setRedGone() takes it out of the layout with
     * GONE.
     */
    public void setRed(){
        common_right_image_red.setVisibility(View.VISIBLE);
    }

    public void setRedGone(){
        common_right_image_red.setVisibility(View.GONE);
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }


    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }
    public void setCommonTitle(String title) {
        if (!CheckUtil.isEmpty(title)) {
            common_title.setVisibility(View.VISIBLE);
            common_title.setText(title);
        }
    }
    /**
     * Hides the whole header container with GONE so it takes no space; no method in this class
     * makes it visible again.
     */
    public void setLayout(){
        common_lLay.setVisibility(View.GONE);
    }
    /**
     * The left container is always shown; icon, text and listener are each applied only when
     * CheckUtil.isEmpty rejects them, and a skipped part keeps its previous state.
     */
    public void setCommonLeft(int image, String back, View.OnClickListener clickListener) {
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

    public void setCommonLeft(int image,View.OnClickListener clickListener){
        common_left_lLay.setVisibility(View.VISIBLE);
        if (!CheckUtil.isEmpty(image)) {
            common_left_image.setVisibility(View.VISIBLE);
            common_left_image.setImageResource(image);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_left_lLay.setOnClickListener(clickListener);
        }
    }

    public void setCommonRight(int image1,int image2,View.OnClickListener clickListener1,View.OnClickListener clickListener2){
        // Switches the right side to two-icon mode: clearing the row listener and hiding the text
        // undoes what setCommonRight(String, int, OnClickListener) set up.
        common_right_ll.setOnClickListener(null);
        common_right_text_lLay1.setVisibility(View.GONE);
        // Because of the OR, any nonzero id is applied, whatever CheckUtil.isEmpty says about it.
        if (!CheckUtil.isEmpty(image1)||image1!=0) {
            common_right_image1.setImageResource(image1);
        }
        // An icon slot is made visible only together with a listener; without one, the icon is
        // still set but the slot keeps its earlier visibility.
        if (!CheckUtil.isEmpty(clickListener1)) {
            common_right_image_lLay1.setVisibility(View.VISIBLE);
            common_right_image_lLay1.setOnClickListener(clickListener1);
        }
        if (!CheckUtil.isEmpty(image2)||image2!=0) {
            common_right_image2.setImageResource(image2);
        }
        if (!CheckUtil.isEmpty(clickListener2)) {
            common_right_image_lLay2.setVisibility(View.VISIBLE);
            common_right_image_lLay2.setOnClickListener(clickListener2);
        }
    }
    public void setCommonRight1Gone(){
        common_right_image_lLay1.setVisibility(View.GONE);
    }
    public void setCommonRight2Gone(){
        common_right_image_lLay2.setVisibility(View.GONE);
    }
    public void setCommonRight(int image1, View.OnClickListener clickListener) {
        // Puts the single icon in the second slot and hides the text; unlike the four-argument
        // form, it leaves any listener on common_right_ll in place.
        common_right_text_lLay1.setVisibility(View.GONE);
        if (!CheckUtil.isEmpty(image1)||image1!=0) {
            common_right_image2.setImageResource(image1);
        }
        if (!CheckUtil.isEmpty(clickListener)) {
            common_right_image_lLay2.setVisibility(View.VISIBLE);
            common_right_image_lLay2.setOnClickListener(clickListener);
        }
    }
    public void setCommonRight(String right,int image2, View.OnClickListener clickListener) {
        if (!CheckUtil.isEmpty(image2)||image2!=0) {
            common_right_image2.setImageResource(image2);
        }
        // With a listener, the second icon slot is shown and the first hidden, and the click
        // listener moves from the second slot's container to the whole right row.
        if (!CheckUtil.isEmpty(clickListener)) {
            common_right_image_lLay2.setVisibility(View.VISIBLE);
            common_right_image_lLay1.setVisibility(View.GONE);
            common_right_image_lLay2.setOnClickListener(null);
            common_right_ll.setOnClickListener(clickListener);
        }

        // The text slot is shown only for non-empty text; otherwise it keeps its previous
        // visibility, which the other setCommonRight forms set to GONE.
        if (!CheckUtil.isEmpty(right)) {
            common_right_text_lLay1.setVisibility(View.VISIBLE);
            common_right_text.setText(right);
        }

    }
    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return this.lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Completes the stream the next time the given event is pushed into the subject.
        return RxLifecycle.bindUntilActivityEvent(this.lifecycleSubject, event);
    }
    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end event follows from the latest one: CREATE ends at DESTROY, START at STOP, RESUME
        // at PAUSE, PAUSE at STOP and STOP at DESTROY.
        return RxLifecycle.bindActivity(this.lifecycleSubject);
    }
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and push setup come before CREATE is pushed, so observers of CREATE run
        // after both.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @CallSuper
    protected void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    protected void onPause() {
        // PAUSE is pushed before super.onPause(), so streams bound to it end while the activity is
        // still resumed; onStop() and onDestroy() follow the same order.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @CallSuper
    protected void onStop() {
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    protected void onDestroy() {
        // Pushing DESTROY before super.onDestroy() ends streams bound after CREATE or STOP while
        // the activity is still intact.
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
    public void setRightYear(int year){
        if(!CheckUtil.isEmpty(year)){
            // The right text becomes the year followed by 年, and it is rewritten even when the
            // year is unchanged.
            common_right_text.setText(year+"年");
            // The event is posted only when the year differs from ClubConfig.history_year, so
            // repeating the same year notifies no one. The shared field is written before the
            // post, so handlers that read it get the new year.
            if(ClubConfig.history_year!=year) {
                ClubConfig.history_year=year;
                EventBus.getDefault().post(new DataYearChangeEvent());
            }
        }
    }


    /**
     * Dispatches results of requests started from fragments, nested ones included, to the fragment
     * that made the request; FragmentActivity keeps it under the index in the upper bits of the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 in the upper 16 bits means the request did not come from a fragment.
        int index = (requestCode >> 16);
        // For example, requestCode 0x10005 gives index 1 and goes on to super for fragment
        // dispatch, while a plain code such as 5 gives index 0 and returns here, so this class
        // delivers no non-fragment result.
        if (index == 0) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
