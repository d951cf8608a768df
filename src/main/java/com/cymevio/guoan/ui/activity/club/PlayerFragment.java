/*
 * Shows the players for ClubConfig.year. onResume loads them through RestClient on an io thread
 * and delivers the result on the main thread to handleData or handleError. handleData builds a row
 * of thumbnails in llPlayer, fills the ViewPager through MemberAdapter and keeps the name and
 * position labels in step with the selected page. The arrows and the thumbnails all move the same
 * pager, so the labels follow whichever is used.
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
import com.cymevio.guoan.entity.data.PlayerResume;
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

public class PlayerFragment extends BaseFragment {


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


    /**
     * Set only by a non-empty load, so onResume refetches while it is null.
     */
    List<PlayerResume> list;


    public static PlayerFragment instance;

    /**
     * Hands out one shared fragment and creates it only when instance is null; onDestroyView
     * resets instance, so a later call builds a new one.
     */
    public static PlayerFragment newInstance() {

        if (instance == null)
        {
            instance=new PlayerFragment();
        }
        return instance;
    }

    public PlayerFragment() {
    }

    @Override
    public View onLibraryCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedStatus) {
        return inflater.inflate(R.layout.fragment_club_coach, null);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty result or an error leaves list null, so the next resume tries again.
        if (list == null) fetchData();
    }

    private void fetchData() {
        WaitProgressDialog.showProgressBar("加载中",true);
        RestClient.getInstance().getDataService().getPlayerList(ClubConfig.year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(playerList -> handleData(playerList), throwable -> handleError(throwable));
    }


    final void handleData( final List<PlayerResume> players) {
        WaitProgressDialog.dismissProgressBar();
        // The dialog is closed first so it also goes away for an empty or null result, which binds
        // nothing.
        if (players == null || players.size() == 0)return;
        list = players;
        populateItems(players,llPlayer);
        adapter = new MemberAdapter(getActivity(), vpMember, 0, players);
        vpMember.setAdapter(adapter);
        vpMember.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions can exceed the list size, so they wrap by modulo: with 5 players,
                // page 7 shows player 2.
                tvMemberName.setText(players.get(position % players.size()).name);
                tvMemberPostion.setText(players.get(position % players.size()).positionName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Arrow buttons step through the pager, wrapping around near either end
        ivRight.setOnClickListener(v -> vpMember.setCurrentItem((vpMember.getCurrentItem() + 1) == ((players.size()) * 2 - 1) ? players.size() - 1 : vpMember.getCurrentItem() + 1, false));
        // Stepping left onto page 0 jumps to page `size` instead: with 5 players, going left from
        // page 1 lands on page 5. The right arrow from page 8 lands on page 4, because 9 equals
        // 5*2-1. Both jumps skip the scroll animation.
        ivLeft.setOnClickListener(v -> vpMember.setCurrentItem((vpMember.getCurrentItem() - 1) == 0 ? players.size() : vpMember.getCurrentItem() - 1, false));

        tvMemberName.setText(players.get(0).name);
        tvMemberPostion.setText(players.get(0).positionName);

    }



    /**
     * Leaves list untouched, so a failed first load is retried on the next resume.
     */
    final void handleError(Throwable e) {
        Logger.d(Log.getStackTraceString(e));
        WaitProgressDialog.dismissProgressBar();
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }


    private void populateItems(List<PlayerResume> list, LinearLayout llContainer) {
        for(int i=0;i<list.size();i++)
        {
            final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_player_small, llContainer, false);
            if (i==0)
                itemView.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
            final int finalI = i;
            // Observable.just without a scheduler emits at once, so the name and avatar are set
            // before the item is added.
            Observable.just(list.get(i)).subscribe( playerResume ->{
                ((TextView) itemView.findViewById(R.id.tvName)).setText(playerResume.name);

                PicassoManager.setImage(getActivity(),playerResume.halfLogo,R.drawable.default_small_avatar,R.drawable.default_small_avatar,(ImageView)itemView.findViewById(R.id.ivAvatar));


            });
            // Each item is a fifth of the width from DensityUtil.getMobileWidth, for example 216
            // for a width of 1080.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getMobileWidth(getActivity()) / 5, ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap pages to this index and moves the ivSelect marker here by hiding it on every
            // other child of llContainer, which expects each child to hold an ivSelect view.
            itemView.setOnClickListener(v -> {
                vpMember.setCurrentItem(finalI);
                itemView.findViewById(R.id.ivSelect).setVisibility(View.VISIBLE);
                for(int x=0;x<llContainer.getChildCount();x++)
                {
                    if (x==finalI)continue;
                    View view = llContainer.getChildAt(x);
                    view.findViewById(R.id.ivSelect).setVisibility(View.GONE);

                }
            });
            llContainer.addView(itemView);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        list = null;
    }
}
