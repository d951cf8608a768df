/*
 * Shows one coach's profile and career history. onCreate reads the Coach passed in the "info"
 * extra before setting the layout, and initWidget binds the views and fills name, role, age, birth
 * date, birthplace and avatar from it. Each onResume requests that coach's resume list on an IO
 * thread. On the main thread, handleData or handleError closes the progress dialog and then either
 * rebuilds the history rows or shows a network-error toast.
 */
package com.cymevio.guoan.ui.activity.club;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.util.CheckUtil;
import com.galvino.library.util.DateUtils;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.Coach;
import com.cymevio.guoan.entity.data.CoachResume;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.PicassoManager;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoachInfoActivity extends BaseFragmentActivity {

    @Bind(R.id.llHistoryInfo)
    LinearLayout llHistoryInfo;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    @Bind(R.id.tvAge)
    TextView tvAge;
    @Bind(R.id.tvBirth)
    TextView tvBirth;
    @Bind(R.id.tvBirthPlace)
    TextView tvBirthPlace;

    Coach coach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // coach is null when no "info" extra was passed; initWidget then leaves the profile views
        // as the layout defines them.
        coach = (Coach) getIntent().getSerializableExtra("info");
        setContentView(R.layout.activity_club_coach);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        setCommonTitle("教练信息");
        setCommonLeft(R.drawable.home_navigation_back, "返回", v -> finish());
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ButterKnife.bind(this);

        if (coach!=null) {
            tvName.setText(coach.coachName);
            tvPosition.setText(coach.coachTypeName);
            // birthday holds a millisecond timestamp as a string, and the literal text "null"
            // counts as empty. Date.getYear returns years since 1900, so that offset cancels in
            // the subtraction and only the calendar years differ.
            if (!CheckUtil.isEmpty(coach.birthday) && !coach.birthday.equals("null")) {
                // age as the difference of calendar years
                tvAge.setText("" + (new Date(System.currentTimeMillis()).getYear()
                        - new Date(Long.parseLong(coach.birthday)).getYear()));
                tvBirth.setText(DateUtils.getDateStr(Long.parseLong(coach.birthday), DateUtils.FORMATOR_YMD_3));
            }
            // The two values are shown joined by a slash, as nationality/birthplace.
            tvBirthPlace.setText(coach.nationality+"/"+coach.birthplace);
            // The same default circle drawable is passed for both fallback image arguments.
            PicassoManager.setImage(this, coach.logo, R.drawable.default_circle_avatar, R.drawable.default_circle_avatar, ivAvatar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the history each time the activity returns
        // to the foreground.
        fetchData();
    }

    private void fetchData() {
        WaitProgressDialog.showProgressBar("加载中", true);
        // subscribeOn keeps the request off the main thread, and observeOn delivers results where
        // views may be changed. bindToLifecycle ends the subscription with the activity's
        // lifecycle, so the handlers are not called after it is gone.
        RestClient
                .getInstance()
                .getDataService()
                .getCoachResume(coach.coachId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::handleData, this::handleError);
    }

    /**
     * The dialog is dismissed first so it closes on every outcome. A null or empty list returns
     * before populateItems, so the rows already shown stay unchanged.
     */
    final void handleData(List<CoachResume> coachResumes) {
        WaitProgressDialog.dismissProgressBar();
        if (coachResumes == null || coachResumes.size() == 0)
            return;
        populateItems(llHistoryInfo, coachResumes);
    }

    /**
     * Logs the full stack trace, closes the dialog opened in fetchData, and shows a short toast.
     */
    final void handleError(Throwable throwable) {
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the container, then inflates one item_coach_history row per resume in list order.
     * Inflating with attachToRoot false lets the row take the parent's layout params, and addView
     * attaches it.
     */
    private void populateItems(LinearLayout parent, List<CoachResume> list) {
        parent.removeAllViews();
        for (int i=0;i<list.size();i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_coach_history, parent, false);
            // Observable.just emits synchronously on this thread, so the row's text is set before
            // addView runs.
            Observable.just(list.get(i)).subscribe(coachResume -> {
                // When the start and end years are equal, one year is shown; otherwise the text is
                // startYear, a hyphen, then endYear.
                if (coachResume.startYear.equals(coachResume.endYear))
                    ((TextView)itemView.findViewById(R.id.tvYear)).setText(coachResume.startYear);
                else
                    ((TextView)itemView.findViewById(R.id.tvYear)).setText(coachResume.startYear+"-"+coachResume.endYear);

                ((TextView)itemView.findViewById(R.id.tvType)).setText(coachResume.leagueName);
                ((TextView)itemView.findViewById(R.id.tvClub)).setText(coachResume.teamName);
                ((TextView)itemView.findViewById(R.id.tvHonor)).setText(coachResume.honors);
            });
            parent.addView(itemView);
        }
    }
}
