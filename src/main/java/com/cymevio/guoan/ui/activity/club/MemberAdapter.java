/*
 * A ViewPager adapter that shows one full-size image per page and opens a detail screen when an
 * image is tapped. The images come from coach, player or headline entries, and the constructor
 * used decides which list is filled. It reports twice as many pages as items and maps each page
 * back to an item by modulo. finishUpdate moves the pager from either end page to the matching
 * inner page without animation, so swiping appears to wrap around. imgType picks the behaviour: 0
 * for the coach or player lists, 1 for the headline list; any other value gives a blank page.
 */
package com.cymevio.guoan.ui.activity.club;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvino.library.util.CheckUtil;
import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.Coach;
import com.cymevio.guoan.entity.data.PlayerResume;
import com.cymevio.guoan.entity.home.RollImage;
import com.cymevio.guoan.entity.news.News;
import com.cymevio.guoan.ui.common.BaseWebViewActivity;
import com.cymevio.guoan.util.PicassoManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberAdapter extends PagerAdapter {
	private Context mContext;
	private ViewPager vp;
	private List<Coach> mImagesSrcPathCoach;
	private List<PlayerResume> mImagesSrcPathPlayer;
	private List<RollImage> mImagesSrcUrl;
	private LayoutInflater mInflater;
	/**
	 * Real item count, taken once at construction, so later changes to the list's size do not
	 * change the page count.
	 */
	private int DEFAULT_BANNER_SIZE;
	// Twice the real item count so the pager can wrap around in both directions
	private int FAKE_BANNER_SIZE;
	private int imgType;

	/**
	 * The three constructors differ only in argument order; each fills one list and leaves the
	 * other two null, and each throws NullPointerException if given a null list because it calls
	 * size().
	 */
	public MemberAdapter(Context context, ViewPager vp, List<Coach> mImagesSrcPath, int imgType) {
		this.mImagesSrcPathCoach = mImagesSrcPath;
		this.vp = vp;
		this.imgType = imgType;
		this.DEFAULT_BANNER_SIZE = this.mImagesSrcPathCoach.size();
		this.FAKE_BANNER_SIZE = this.DEFAULT_BANNER_SIZE * 2;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public MemberAdapter(Context context, ViewPager vp, int imgType, List<PlayerResume> mImagesSrcPath ) {
		this.mImagesSrcPathPlayer = mImagesSrcPath;
		this.vp = vp;
		this.imgType = imgType;
		this.DEFAULT_BANNER_SIZE = this.mImagesSrcPathPlayer.size();
		this.FAKE_BANNER_SIZE = this.DEFAULT_BANNER_SIZE * 2;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public MemberAdapter(Context context,  List<RollImage>  mImagesSrcPath, ViewPager vp, int imgType) {
		this.mImagesSrcUrl = mImagesSrcPath;
		this.vp = vp;
		this.imgType = imgType;
		this.DEFAULT_BANNER_SIZE = this.mImagesSrcUrl.size();
		this.FAKE_BANNER_SIZE = this.DEFAULT_BANNER_SIZE * 2;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return FAKE_BANNER_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Maps a page to an item: with 3 items the 6 pages 0 to 5 show items 0, 1, 2, 0, 1, 2. An
		// empty list gives a count of 0, so no page is requested.
		final int finalPosition = position%DEFAULT_BANNER_SIZE;
		ImageView sdvPhoto = new ImageView(mContext);
		sdvPhoto.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		switch (imgType) {
		case 0:
			/* 教练、球员 */
			if (mImagesSrcPathCoach != null) {
				// Posting defers loading until after layout, so the measured width and height
				// passed to getScaledImageUrl are the view's real size rather than 0.
				sdvPhoto.post(() -> PicassoManager.setImage(mContext, PicassoManager.getScaledImageUrl(
						mImagesSrcPathCoach.get(finalPosition).infoLogo, sdvPhoto.getMeasuredWidth(), sdvPhoto.getMeasuredHeight()),
						R.drawable.default_big_avatar, R.drawable.default_big_avatar, sdvPhoto));
				sdvPhoto.setOnClickListener((v) -> {
					Intent intent = new Intent(mContext, CoachInfoActivity.class);
					intent.putExtra("info", mImagesSrcPathCoach.get(finalPosition));
					mContext.startActivity(intent);
				});
			}
			// Checked separately from the coach list, but only the list set by the constructor is
			// non-null, so only one loader and one click listener are attached.
			if (mImagesSrcPathPlayer != null) {
				sdvPhoto.post(() -> PicassoManager.setImage(mContext, PicassoManager.getScaledImageUrl(
						mImagesSrcPathPlayer.get(finalPosition).infoLogo, sdvPhoto.getMeasuredWidth(), sdvPhoto.getMeasuredHeight()),
						R.drawable.default_big_avatar, R.drawable.default_big_avatar, sdvPhoto));
				sdvPhoto.setOnClickListener((v) -> {
					Intent intent = new Intent(mContext, PlayerInfoActivity.class);
					intent.putExtra("info", mImagesSrcPathPlayer.get(finalPosition));
					mContext.startActivity(intent);
				});
			}
			break;
		case 1:
			/* 头条轮播信息 */
			Picasso.with(mContext).load(mImagesSrcUrl.get(finalPosition).logo).placeholder(R.drawable.default_news_bg).error(R.drawable.default_news_bg).into(sdvPhoto);
			sdvPhoto.setOnClickListener((v) -> {

				// A tap does nothing when the entry has no link; an empty title or abstract is
				// replaced by fixed text before the News is passed on.
				if (mImagesSrcUrl.get(finalPosition).links!=null && !TextUtils.isEmpty(mImagesSrcUrl.get(finalPosition).links)) {
					Intent intent = new Intent(mContext, BaseWebViewActivity.class);
					intent.putExtra("web_title", "新闻详情");
					News n = new News();
					n.title = CheckUtil.isEmpty(mImagesSrcUrl.get(finalPosition).title) ? "示例俱乐部" : mImagesSrcUrl.get(finalPosition).title;
					n.abstracts = CheckUtil.isEmpty(mImagesSrcUrl.get(finalPosition).abstracts) ? "示例俱乐部" : mImagesSrcUrl.get(finalPosition).abstracts;
					n.logo = mImagesSrcUrl.get(finalPosition).logo;
					n.links = mImagesSrcUrl.get(finalPosition).links;
					intent.putExtra("is_news", true);
					intent.putExtra("news", n);
					intent.putExtra("web_url", mImagesSrcUrl.get(finalPosition).links);
					mContext.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}

		// The image view is its own key object, which is what isViewFromObject's identity check
		// and destroyItem's cast rely on.
		container.addView(sdvPhoto);
		return sdvPhoto;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// Jumps silently from the first or last fake page to the matching real page to loop endlessly
	@Override
	public void finishUpdate(ViewGroup container) {
		// With 3 items and 6 pages, landing on page 0 jumps to page 3 (item 0) and page 5 jumps to
		// page 2 (item 2). This is skipped for one item, where the two jumps would undo each
		// other.
		if (DEFAULT_BANNER_SIZE > 1) {
			int position = vp.getCurrentItem();
			if (position == 0) {
				position = DEFAULT_BANNER_SIZE;
				vp.setCurrentItem(position, false);
			} else if (position == FAKE_BANNER_SIZE - 1) {
				position = DEFAULT_BANNER_SIZE - 1;
				vp.setCurrentItem(position, false);
			}
		}
	}

}
