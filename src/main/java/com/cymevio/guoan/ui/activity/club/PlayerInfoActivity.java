/*
 * Shows one player's profile, season statistics and per-season history, and lets a logged-in user
 * follow or unfollow that player. The player comes from the launching intent; in follow mode a
 * list of players can be paged with the left and right arrows, and current indexes into that list.
 * setupUI fills the header views from the selected PlayerResume, fetchData loads that player's
 * history rows, and checkIsFollow loads the followed players into resumes to choose the follow
 * icon. onResume and each arrow press run these for the current player, and each follow or
 * unfollow reply triggers a fresh follow check.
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
import com.galvino.library.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.BaseEntity;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragmentActivity;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerInfoActivity extends BaseFragmentActivity {

    @Bind(R.id.llHistoryInfo)
    LinearLayout llHistoryInfo;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.ivFollow)
    ImageView ivFollow;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    @Bind(R.id.tvAge)
    TextView tvAge;
    @Bind(R.id.tvBirth)
    TextView tvBirth;
    @Bind(R.id.tvHeight)
    TextView tvHeight;
    @Bind(R.id.tvWeight)
    TextView tvWeight;
    @Bind(R.id.tvBirthPlace)
    TextView tvBirthPlace;
    @Bind(R.id.tvTimes)
    TextView tvTimes;
    @Bind(R.id.tvGoals)
    TextView tvGoals;
    @Bind(R.id.tvAssist)
    TextView tvAssist;
    @Bind(R.id.tvYellow)
    TextView tvYellow;
    @Bind(R.id.tvRed)
    TextView tvRed;
    /**
     * True when the intent requests follow mode, which enables the player list and the arrows.
     */
    boolean isFollow;
    /**
     * The player on screen. onResume, the follow button and handleData(BaseEntity) all act on it,
     * so the arrow handlers update it before redrawing.
     */
    PlayerResume resume;
    /**
     * Followed players from the last successful checkIsFollow; membership in it decides the follow
     * icon and whether a tap follows or unfollows.
     */
    List<PlayerResume> resumes = new ArrayList<>();
    /**
     * Players the arrows page through; it is filled only in follow mode, and current indexes into
     * it.
     */
    List<PlayerResume> list = new ArrayList<>();
    int current = 0;//当前选中的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "info" extra leaves resume null; setupUI then fills no player fields and
        // fetchData sends no request.
        resume = (PlayerResume) getIntent().getSerializableExtra("info");
        isFollow = getIntent().getBooleanExtra("isFollow", false);
        if (isFollow) {
            // The extra "list" overrides "info", and the first entry is shown first. If the list
            // is missing or empty, list stays empty, resume stays as "info" and current stays 0.
            List<PlayerResume> extra = (List<PlayerResume>) getIntent().getSerializableExtra("list");
            if (extra != null && extra.size() != 0) {
                list = extra;
                resume = list.get(0);
            }
        }
        setContentView(R.layout.activity_club_player);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setCommonTitle("球员信息");
        setCommonLeft(R.drawable.home_navigation_back, "返回", (View v) -> finish());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ButterKnife.bind(this);
        setupUI(resume);
        // Each arrow moves current by one within the list's bounds, then redraws and reloads for
        // the newly selected player. Observable.just emits synchronously here, so this all runs
        // before the click handler returns.
        ivLeft.setOnClickListener((View v) -> {
            if (current > 0) {

                current--;
                Observable.just(list.get(current)).subscribe((PlayerResume playerResume) -> {
                    resume = playerResume;
                    setupUI(playerResume);
                    fetchData(playerResume);
                    checkIsFollow(playerResume);

                });
            }
        });
        ivRight.setOnClickListener((View v) -> {
            // The upper bound is list.size() - 1, so with three players current stops at 2.
            if (current < list.size() - 1) {

                current++;
                Observable.just(list.get(current)).subscribe((PlayerResume playerResume) -> {
                    resume = playerResume;
                    setupUI(playerResume);
                    fetchData(playerResume);
                    checkIsFollow(playerResume);

                });
            }
        });
    }

    /**
     * With a null info, the text, avatar and follow button are left as they are and only arrow
     * visibility is updated. Values are shown as given, except the birthday.
     */
    private void setupUI(PlayerResume info) {

        if (info != null) {
            tvName.setText(info.name);
            tvPosition.setText(info.positionName);
            // birthday holds epoch milliseconds as text. Empty or the literal "null" leaves age
            // and birth date unchanged; any other non-numeric text makes Long.parseLong throw
            // NumberFormatException.
            if (!CheckUtil.isEmpty(info.birthday) && !info.birthday.equals("null")) {
                // Age is the current calendar year minus the birth year, with month and day not
                // considered: a birth year 26 years back gives 26 whether or not the birthday has
                // passed this year.
                tvAge.setText(new Date(System.currentTimeMillis()).getYear() - new Date(Long.parseLong(info.birthday)).getYear() + "");
                tvBirth.setText(DateUtils.getDateStr(Long.parseLong(info.birthday), DateUtils.FORMATOR_YMD_3));
            }
            tvHeight.setText(info.height);
            tvWeight.setText(info.weight);
            // Shown as nationality/birthplace; a null part appears as the text "null".
            tvBirthPlace.setText(info.nationality + "/" + info.birthplace);
            tvTimes.setText(info.enterTimes);
            tvGoals.setText(info.shootTimes);
            tvAssist.setText(info.assistTimes);
            tvYellow.setText(info.yellowTimes);
            tvRed.setText(info.redTimes);

            PicassoManager.setImage(this, info.logo, R.drawable.default_circle_avatar, R.drawable.default_circle_avatar, ivAvatar);
            // The listener is replaced on each setupUI call and captures this call's info, so it
            // acts on the player drawn last.
            ivFollow.setOnClickListener((View v) -> {
                if (UserManager.getInstance().isLogined()) {
                    // The check started here completes asynchronously, so the branch below decides
                    // with resumes from the previous check.
                    checkIsFollow(resume);
                    // Already followed means unfollow, otherwise follow. Both replies are
                    // BaseEntity, so handleData(BaseEntity) is chosen, which shows a toast and
                    // checks the follow state again.
                    if (resumes.contains(info)) {
                        WaitProgressDialog.showProgressBar("加载中", true);
                        RestClient.getInstance().getUserService()
                                .cancelFollowPlayer(info.playerId, new HashMap<>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(o -> handleData(o), throwable -> handleError(throwable));
                    } else {
                        WaitProgressDialog.showProgressBar("加载中", true);
                        RestClient.getInstance().getUserService()
                                .followPlayer(info.playerId, new HashMap<>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(o -> handleData(o), throwable -> handleError(throwable));
                    }
                } else {
                    // No request is sent while the user is not logged in.
                    ToastUtil.toast("请您先登录");
                }
            });
        }
        // Arrows show only in follow mode. With a one-item or empty list both are hidden, because
        // current is 0 and list.size() - 1 is 0 or -1.
        if (isFollow) {
            ivLeft.setVisibility(current == 0 ? View.GONE : View.VISIBLE);
            ivRight.setVisibility(current >= list.size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchData(resume);
        checkIsFollow(resume);
    }

    /**
     * Does nothing unless logged in. Requests the followed players for ClubConfig.year; when the
     * reply's "tag" member is a JSON array, resumes is replaced with it, and any other shape keeps
     * the old list. The icon then shows whether info is in resumes, by PlayerResume equality.
     */
    private void checkIsFollow(PlayerResume info) {
        if (UserManager.getInstance().isLogined()) {
            WaitProgressDialog.showProgressBar("加载中", true);
            RestClient.getInstance().getUserInfoService().getPlaysList(ClubConfig.year+"", new retrofit.Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    WaitProgressDialog.dismissProgressBar();
                    // An empty reply only dismisses the dialog and leaves the icon unchanged.
                    if (!CheckUtil.isEmpty(jsonObject)) {
                        if (jsonObject.get("tag") instanceof JsonArray) {
                            JsonArray tag = jsonObject.getAsJsonArray("tag");
                            resumes = new Gson().fromJson(tag.toString(), new TypeToken<List<PlayerResume>>() {
                            }.getType());
                        }
                        ivFollow.setImageResource(resumes.contains(info) ? R.drawable.cancle_attention : R.drawable.add_attention);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    WaitProgressDialog.dismissProgressBar();
                    Log.d("error==", error + "");
                    // On failure resumes is kept, and the icon is set from that earlier list.
                    ivFollow.setImageResource(resumes.contains(info) ? R.drawable.cancle_attention : R.drawable.add_attention);
                }
            });

        }
    }

    /**
     * Loads info's season history; a null info sends nothing and shows no dialog. The reply is a
     * List<PlayerResume>, so the lambda resolves to handleData(List).
     */
    private void fetchData(PlayerResume info) {
        if (info != null) {
            WaitProgressDialog.showProgressBar("加载中", true);
            RestClient.getInstance()
                    .getDataService()
                    .getPlayerResume(info.playerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(o -> handleData(o), throwable -> handleError(throwable));
        }
    }

    private void handleData(List<PlayerResume> playerResumes) {
        WaitProgressDialog.dismissProgressBar();
        // An empty history clears the previous player's rows; a null one leaves them on screen.
        if (playerResumes != null) {
            populateItems(llHistoryInfo, playerResumes);
        }
    }

    /**
     * Shows the server's message whatever errCode is, then checks the follow state for resume
     * again so the icon follows the server.
     */
    private void handleData(BaseEntity baseEntity) {
        WaitProgressDialog.dismissProgressBar();
        if (baseEntity.errCode == 0) {
            ToastUtil.toast(baseEntity.message);
        } else {
            ToastUtil.toast(baseEntity.message);
        }
        checkIsFollow(resume);
    }

    /**
     * for retrofit onError
     *
     * @param throwable
     */
    final void handleError(Throwable throwable) {
        // Shared error path for every Rx request here: it logs the stack trace, closes the
        // progress dialog and shows a generic network-error toast.
        Logger.d(Log.getStackTraceString(throwable));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();

    }

    /**
     * Rebuilds parent from scratch with one item_player_history row per entry, in list order. The
     * parameter list shadows the field of the same name.
     */
    private void populateItems(LinearLayout parent, List<PlayerResume> list) {
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflating with attachToRoot false applies parent's layout params without attaching
            // the row, so the addView below attaches it exactly once.
            final View itemView = LayoutInflater.from(this).inflate(R.layout.item_player_history, parent, false);
            // just emits synchronously, so each row's texts are filled before it is added.
            Observable.just(list.get(i)).subscribe((PlayerResume playerResume) -> {
                ((TextView) itemView.findViewById(R.id.tvYear)).setText(playerResume.years);
                ((TextView) itemView.findViewById(R.id.tvTimes)).setText(playerResume.enterTimes);
                ((TextView) itemView.findViewById(R.id.tvTime)).setText(playerResume.enterTime);
                ((TextView) itemView.findViewById(R.id.tvGoal)).setText(playerResume.shootTimes);
                ((TextView) itemView.findViewById(R.id.tvAssist)).setText(playerResume.assistTimes);
                ((TextView) itemView.findViewById(R.id.tvClub)).setText(playerResume.teamName);
                ((TextView) itemView.findViewById(R.id.tvNumber)).setText(playerResume.jerseyNum);

            });
            parent.addView(itemView);
        }
    }

}
