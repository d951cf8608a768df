/*
 * Feeds a list of league videos, optionally interleaved with adverts, to rows built from the news
 * item layout. setupData runs once in each constructor and fixes the total count and the positions
 * where adverts appear. getDataItem maps a list position back to either an advert or a video, and
 * initItemView binds the row's views and fills them from that item. The view fields are shared by
 * all rows and are rebound on each call.
 */
package com.cymevio.guoan.ui.activity.competition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.LeagueVideo;
import com.cymevio.guoan.entity.home.Advert;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LeagueVideoAdapter extends BaseAdapter<List> {
    @Bind(R.id.tvNewsTag)
    TextView tvNewsTag;
    @Bind(R.id.ivNewsIsVideo)
    ImageView video;
    @Bind(R.id.ivNewsThumbnail)
    ImageView ivNewsThumbnail;
    @Bind(R.id.tvNewsTitle)
    TextView tvNewsTitle;
    @Bind(R.id.tvNewsOutline)
    TextView tvNewsOutline;
    @Bind(R.id.tvNewsCount)
    TextView tvNewsCount;

    List<LeagueVideo> newsList;
    List<Advert> adList;
    LeagueVideo news;
    Advert ad;
    int type;
    int count;
    /**
     * Positions that show an advert: 0, 6, 12 and so on, one per advert counted in setupData.
     */
    ArrayList<Integer> ad_positons;
    int ad_size;
    int news_size;

    public LeagueVideoAdapter(Context ctx, List<LeagueVideo> newsList, List<Advert> adList) {
        super(ctx);
        this.newsList = newsList;
        this.adList = adList;
        setupData();
    }

    /**
     * With no advert list, adList stays null, setupData treats it as zero adverts, and positions
     * map straight onto newsList.
     */
    public LeagueVideoAdapter(Context ctx, List<LeagueVideo> newsList) {
        super(ctx);
        this.newsList = newsList;
        setupData();

    }

    @Override
    public void initItemView(int definePosition, View convertView, ViewGroup parent) {
        super.initItemView(definePosition, convertView, parent);
        ButterKnife.bind(this, convertView);
        tvNewsTag.setBackgroundResource(R.drawable.news_tag_video_bg);
        tvNewsTag.setText("视频");
        video.setVisibility(View.VISIBLE);
        if (newsList != null)
            Observable.just(getDataItem(definePosition)).subscribe(object -> {
                if (object instanceof LeagueVideo) {
                    news = (LeagueVideo) object;
                    Picasso.with(ctx).load(news.logo).
                            error(R.drawable.default_news_bg).
                            placeholder(R.drawable.default_news_bg).
                            into(ivNewsThumbnail);
                    tvNewsTitle.setText(news.title);
                    tvNewsCount.setText(news.readTimes);
                } else if (object instanceof Advert) {
                    ad = (Advert) object;
                    Picasso.with(ctx).load(ad.logo).
                            error(R.drawable.default_news_bg).
                            placeholder(R.drawable.default_news_bg).
                            into(ivNewsThumbnail);
                    tvNewsTitle.setText(ad.title);
                    tvNewsOutline.setText("");
                    tvNewsCount.setText(ad.readTimes);
                }
            });
        // Runs after layout, when the title's line count is known: a two-line title leaves one
        // line for the outline, otherwise the outline gets two.
        tvNewsTitle.post(() -> {
            if (tvNewsTitle.getLineCount() == 2)
                tvNewsOutline.setMaxLines(1);
            else
                tvNewsOutline.setMaxLines(2);
        });
    }


    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_news, null);
    }

    @Override
    public int getCount() {
        return count;
    }


    public Object getDataItem(int position) {
        Object o = null;
        // With adverts at 0, 6 and 12: position 12 gives adList[12 / 6] = [2]; position 7 gives
        // newsList[7 - 1 - 1] = [5]; position 13, past the last advert, gives newsList[13 - 3] =
        // [10].
        if (position >= 0) {
            if (ad_positons.contains(position))
                o = adList.get(position / 6);
            else {
                if (ad_positons.size() == 0)
                    return position >= newsList.size() ? null : newsList.get(position);
                if (position >= ad_positons.get(ad_positons.size() - 1)) {
                    if ((position - ad_positons.size()) < newsList.size())
                        o = newsList.get(position - ad_positons.size());
                } else {
                    o = newsList.get(position - (position / 6) - 1);
                }
            }
        }
        return o;
    }


    @Override
    protected boolean isRelayout() {
        return false;
    }

    void setupData() {
        //计算出所有新闻和广告的总个数
        ad_positons = new ArrayList<>();
        // newsList must be non-null, since its size is read unconditionally.
        news_size = newsList.size();
        ad_size = adList == null ? 0 : adList.size();
        if (ad_size == 0)
            count = news_size;
        else {
            // With five or fewer videos, exactly one advert is added. Otherwise there is one
            // advert per five videos, rounded up and capped by ad_size: 12 videos and 5 adverts
            // give 12 + 3 = 15 rows, and 10 videos with 1 advert give 11.
            if (news_size <= 5)
                count = news_size + 1;
            else {
                if (news_size % 5 == 0)
                    count = news_size + (ad_size > (news_size / 5) ? (news_size / 5) : ad_size);
                else
                    count = news_size + (ad_size > (news_size / 5) + 1 ? (news_size / 5) + 1 : ad_size);
            }
            for (int i = 0; i < count - news_size; i++) {
                ad_positons.add(6 * i);
            }
        }
    }
}
