/*
 * Shows a news list with one advert placed after every five news rows. setupData turns the news
 * and advert lists into a row count and a list of advert row indexes, and getDataItem maps any row
 * index back to a News, an Advert or null. initItemView then binds the row's tag, thumbnail,
 * title, outline and read count from that item. refreshForOneItem updates one visible row's read
 * count in place.
 */
package com.cymevio.guoan.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.home.Advert;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.ui.common.BaseAdapter;
import com.cymevio.guoan.ui.view.xlistview.XListView;
import com.cymevio.guoan.util.PicassoManager;
import com.cymevio.guoan.util.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public  class NewsAdapter extends BaseAdapter<List> {

    /**
     * These four fields are rebound to the current row's views on every initItemView call, so they
     * point at whichever row was bound last and hold only for that call.
     */
    @Bind(R.id.tvNewsTag)  TextView tvNewsTag;
    @Bind(R.id.ivNewsIsVideo)  ImageView video;
    @Bind(R.id.ivNewsThumbnail)  ImageView ivNewsThumbnail;
    @Bind(R.id.tvNewsCount) TextView tvNewsCount;
    List<News> newsList;
    List<Advert> adList;

    public NewsAdapter(Context ctx, List<News> newsList) {
        super(ctx);
        this.newsList = newsList;
        setupData();
    }

    public NewsAdapter(Context ctx, List<News> newsList, List<Advert> adList) {
        super(ctx);
        this.newsList = newsList;
        this.adList = adList;
        setupData();
    }



    Set<Integer> set = new HashSet<>();

    ArrayList<Integer> ad_positons; //广告的具体位置的集合
    int ad_size;  //广告大小
    int news_size;//新闻大小
    /**
     * Set by setupData, so it keeps the old value after a list change until setupData runs again.
     */
    int count;//返回的数据的长度
    int type ;

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
        ButterKnife.bind(this, view);
        final TextView tvNewsTitle = (TextView) view.findViewById(R.id.tvNewsTitle);
        final TextView tvNewsOutline = (TextView) view.findViewById(R.id.tvNewsOutline);
        // Adverts and null items both get type 5, and so get the advert styling.
        type = getDataItem(position) instanceof News ? ((News)getDataItem(position)).newsTypeId : 5;
        // Only type 4 shows the video icon, and only type 5 hides the read count. A type id
        // outside 1 to 5 changes neither the tag nor those two views here.
        switch (type){
            case 1:
                tvNewsTag.setBackgroundResource(R.drawable.news_tag_notice_bg);
                tvNewsTag.setText("公告");
                video.setVisibility(View.GONE);
                tvNewsCount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvNewsTag.setBackgroundResource(R.drawable.news_tag_club_bg);
                tvNewsTag.setText("球队");
                video.setVisibility(View.GONE);
                tvNewsCount.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvNewsTag.setBackgroundResource(R.drawable.news_tag_game_bg);
                tvNewsTag.setText("比赛");
                video.setVisibility(View.GONE);
                tvNewsCount.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvNewsTag.setBackgroundResource(R.drawable.news_tag_video_bg);
                tvNewsTag.setText("视频");
                video.setVisibility(View.VISIBLE);
                tvNewsCount.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvNewsTag.setBackgroundResource(R.drawable.news_tag_ad_bg);
                tvNewsTag.setText("广告");
                video.setVisibility(View.GONE);
                tvNewsCount.setVisibility(View.GONE);
                break;
        }
        if(newsList!= null){
            // With no scheduler, the subscription runs at once on the calling thread, so inside
            // call the shared view fields still hold this row's views.
            Observable.just(getDataItem(position)).subscribe(new Action1<Object>() {
                @Override
                public void call(Object object) {
                    if(object instanceof News){// 这是新闻
                        news = (News)object;
                        PicassoManager.setImage(ctx, news.logo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivNewsThumbnail);
                        tvNewsTitle.setText(news.title);

                        // 标题占两行时摘要只显示一行
                        ViewTreeObserver vto = tvNewsTitle.getViewTreeObserver();
                        // A new listener is added on every bind and removes itself on the next
                        // draw, so recycled rows do not pile up listeners; it returns true so
                        // drawing goes on.
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvNewsTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                                if(tvNewsTitle.getLineCount() == 2){
                                    tvNewsOutline.setMaxLines(1);
                                }
                                return true;
                            }
                        });
                        tvNewsOutline.setText(news.abstracts);
                        tvNewsCount.setText(news.readTimes);

                        // The read ids are fetched fresh on each bind, so a news id added to that
                        // set turns its row gray the next time the row is bound.
                        set = UserManager.getInstance().getNewsSet();

                        if(set.contains(news.id)){
                            tvNewsOutline.setTextColor(0xff999999);
                            tvNewsTitle.setTextColor(0xff999999);
                        }else{
                            tvNewsOutline.setTextColor(0xff666666);
                            tvNewsTitle.setTextColor(0xff333333);
                        }
                    }else if(object instanceof Advert){// 广告
                        ad = (Advert)object;
                        PicassoManager.setImage(ctx, ad.logo, R.drawable.default_news_bg, R.drawable.default_news_bg, ivNewsThumbnail);
                        tvNewsTitle.setText(ad.title);

                        // Adverts get the same two-line title check as news, and their outline is
                        // then set empty.
                        ViewTreeObserver vto = tvNewsTitle.getViewTreeObserver();
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvNewsTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                                if(tvNewsTitle.getLineCount() == 2){
                                    tvNewsOutline.setMaxLines(1);
                                }
                                return true;
                            }
                        });
                        tvNewsCount.setText(ad.readTimes);
                        tvNewsOutline.setText("");
                    }
                }
            });
        }
    }


    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.item_news,null);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Advert rows take adList[position / 6], which works because adverts sit at rows 5, 11, 17 and
     * so on. Other rows subtract the adverts before them: none below 5, position / 6 up to the
     * last advert, and the whole advert count past it. Example with 12 news and adverts at 5 and
     * 11: row 5 gives advert 0, row 10 gives news 9, and row 13 gives news 11. A negative row
     * gives null.
     */
    public Object getDataItem(int position){
        Object item = null;
        if(position>=0){
            if(ad_positons.contains(position)){
                item = adList.get(position/6);
            }else{
                if(ad_positons.size()==0){
                    item = position>=newsList.size()?null:newsList.get(position);
                }else{
                    if(position>=ad_positons.get(ad_positons.size()-1)){
                        if(position-ad_positons.size()<newsList.size()) {
                            item = newsList.get(position - ad_positons.size());
                        }
                    }else{
                        item = position<5?newsList.get(position-(position/5)):newsList.get(position-(position/6));
                    }
                }
            }
        }
        return item;
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    /**
     * Adverts are inserted only when there are adverts and more than five news items, and their
     * number is the smaller of ad_size and news_size / 5. The i-th advert row is 6i - 1, so 5, 11,
     * 17. Example: 12 news and 3 adverts give 12 / 5 = 2 adverts, count 14, and positions 5 and
     * 11.
     */
    void setupData(){

        ad_positons = new ArrayList<>();
        news_size = newsList.size();
        ad_size = adList==null?0:adList.size();

        if(ad_size == 0){
            count = news_size;
        }else{
            if(news_size<=5){
                count = news_size;
            }else{
                count = news_size + (ad_size>=news_size/5?news_size/5:ad_size);
            }

            for (int i = 1; i <=count-news_size; i++) {
                if(i==1){
                    ad_positons.add(i*5);
                } else{
                    ad_positons.add(i*5+i-1);
                }
            }
        }


    }

    /**
     * setupData must recompute count and the advert rows from the new lists before
     * notifyDataSetChanged makes the list view ask for them.
     */
    public void dataChage(List<News> newsListCache, List<Advert> adListCache) {
        //数据变化
        newsList = newsListCache;
        adList = adListCache;
        setupData();
        notifyDataSetChanged();
    }


    /**
     * These hold the last News and Advert bound, and are set and read only inside initItemView's
     * callback.
     */
    News news;
    Advert ad;

    /**
     * Maps the adapter row to a child of the list by subtracting the first visible position and
     * adding offset. A null child means the row is not on screen, and then only the full refresh
     * runs. The news parameter shadows the field of that name.
     */
    public  void refreshForOneItem(int position, XListView listView, News news, int offset) {
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(position - visibleFirstPosi + offset);

        if (view != null) {
            if(getDataItem(position) instanceof News){
                // Only when the row still holds the same news id is its read count copied into the
                // stored item and shown, with the row grayed as read.
                if(news.id==((News)getDataItem(position)).id){
                    ((News)getDataItem(position)).readTimes = news.readTimes;
                    ((TextView)view.findViewById(R.id.tvNewsCount)).setText(news.readTimes);
                    ((TextView)view.findViewById(R.id.tvNewsOutline)).setTextColor(0xff999999);
                    ((TextView)view.findViewById(R.id.tvNewsTitle)).setTextColor(0xff999999);
                }
            }
        }
        notifyDataSetChanged();
    }


}
