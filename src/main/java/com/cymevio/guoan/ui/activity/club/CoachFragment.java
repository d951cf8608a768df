/*
 * Shows the coaches for the configured year in three linked controls: a swipeable pager with the
 * current coach's name and type below it, arrow buttons that step through the pager, and a strip
 * of small avatars that jump to a coach. The list is fetched whenever the fragment resumes without
 * data. handleData then fills the strip, the pager and both labels, and wires the listeners. The
 * list field doubles as the loaded flag, and onDestroyView resets it along with the shared
 * instance.
 */
package com.cymevio.guoan.ui.activity.club;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.config.ClubConfig;
import com.cymevio.guoan.entity.data.Coach;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.common.BaseFragment;
import com.cymevio.guoan.ui.view.WaitProgressDialog;
import com.cymevio.guoan.util.DensityUtil;
import com.cymevio.guoan.util.PicassoManager;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoachFragment extends BaseFragment {

    @Bind(R.id.vpMember)
    ViewPager vpMember;
    @Bind(R.id.tvMemberName)
    TextView tvMemberName;
    @Bind(R.id.tvMemberPostion)
    TextView tvMemberPostion;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.llPlayer)
    LinearLayout llPlayer;

    private MemberAdapter adapter;
    private int mBannerPosition = 0;
    List<Coach> list;
    public static CoachFragment instance;

    /**
     * Repeated calls return the same fragment until onDestroyView clears the shared field.
     */
    public static CoachFragment newInstance() {
        if (instance == null) {
            instance = new CoachFragment();
        }
        return instance;
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_coach, null);
    }

    @Override
    public void initWidget(View aContentView) {
        super.initWidget(aContentView);
        // This fills the @Bind fields, and handleData relies on them, so it has to run before any
        // data arrives.
        ButterKnife.bind(this, aContentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty or null response, or an error, leaves list null, so each later resume tries
        // again.
        if (list == null) {
            fetchData();
        }
    }

    private void fetchData() {
        WaitProgressDialog.showProgressBar("\u52a0\u8f7d\u4e2d", true);
        // The request runs on the io scheduler and its results come back on the main thread, where
        // handleData and handleError touch views.
        RestClient.getInstance().getDataService().getCoachList(ClubConfig.year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Coach>>bindToLifecycle())
                .subscribe((List<Coach> list) -> handleData(list), (Throwable throwable) -> handleError(throwable));

    }

    final void handleData(final List<Coach> coaches) {
        // The dialog is dismissed before the empty check, so it also closes for an empty result.
        WaitProgressDialog.dismissProgressBar();
        if (coaches == null || coaches.size() == 0) {
            return;
        }
        list = coaches;
        populateItems(coaches, llPlayer);
        adapter = new MemberAdapter(getActivity(), vpMember, coaches, 0);
        vpMember.setAdapter(adapter);
        vpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pager positions can exceed the list size, so the position is taken modulo it:
                // with three coaches, position 4 shows coach 1.
                tvMemberName.setText(coaches.get(i % coaches.size()).coachName);
                tvMemberPostion.setText(coaches.get(i % coaches.size()).coachTypeName);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The pager holds the coaches twice over; stepping past either end wraps back into the middle
        ivRight.setOnClickListener((View view) -> {
            // With three coaches, from position 4 the sum 5 equals 2*3-1, so it jumps to 2, while
            // from 3 it goes to 4. Passing false skips the scroll animation.
            vpMember.setCurrentItem((vpMember.getCurrentItem() + 1) == (coaches.size() * 2) - 1 ? coaches.size() - 1 : vpMember.getCurrentItem() + 1, false);
        });

        ivLeft.setOnClickListener((View view) -> {
            // With three coaches, from position 1 the step would reach 0, so it jumps to 3; from 2
            // it goes to 1.
            vpMember.setCurrentItem((vpMember.getCurrentItem() - 1) == 0 ? coaches.size() : vpMember.getCurrentItem() - 1, false);
        });
        // The first page gets its labels here because no selection callback has fired for it.
        tvMemberName.setText(coaches.get(0).coachName);
        tvMemberPostion.setText(coaches.get(0).coachTypeName);
    }

    final void handleError(Throwable error) {
        // The list is left null, so the next resume fetches again.
        Logger.d(Log.getStackTraceString(error));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the shared instance so the next newInstance call builds a fresh fragment, and the
     * list, so that a new view of this one loads the coaches again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CoachFragment.instance = null;
        list = null;
    }

    private void populateItems(List<Coach> list, final LinearLayout parent) {
        for (int i = 0; i < list.size(); i++) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_player_small, parent, false);
            // A copy of i is needed because the click lambda can only capture effectively final
            // locals.
            final int finalI = i;
            if (finalI == 0) {
                view.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
            }
            // just emits its single coach synchronously on subscribe, so the name and avatar are
            // set before the view is added.
            Observable.just(list.get(i)).subscribe((Coach coach) -> {
                ((TextView) view.findViewById(R.id.tvName)).setText(coach.coachName);
                PicassoManager.setImage(getActivity(), coach.halfLogo, R.drawable.default_small_avatar, R.drawable.default_small_avatar, (ImageView) view.findViewById(R.id.ivAvatar));
            });
            view.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getMobileWidth(getActivity()) / 5, RelativeLayout.LayoutParams.MATCH_PARENT));
            view.setOnClickListener((View v) -> {
                // Because finalI is below the list size, it maps to the same coach through the
                // modulo in onPageSelected.
                vpMember.setCurrentItem(finalI);
                view.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
                // After this loop only the clicked avatar shows its selection marker.
                for (int j = 0; j < parent.getChildCount(); j++) {
                    if (j != finalI) {

                        View v1 = parent.getChildAt(j);
                        View ivSelect = v1.findViewById(R.id.ivSelect);
                        ivSelect.setVisibility(View.GONE);
                    }
                }
            });
            parent.addView(view);
        }
    }
}
