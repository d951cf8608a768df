/*
 * Provides a paged emoji picker. The view inflates its layout into itself, binds a ViewPager and a
 * circle indicator, and fills the pager from the EmojiParser singleton's list. EmojiPagerAdapter
 * slices that list into pages of 21 items, each shown as a seven-column GridView backed by
 * EmojiGridAdapter, which loads each drawable with Picasso. A tap in a grid goes to the pager
 * adapter's listener, which the layout relays to whichever listener was last set on it.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.util.utils.CirclePageIndicator;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmojiLayout extends RelativeLayout {
    /**
     * Rows times columns gives the page size: 3 × 7 = 21 emoji per grid.
     */
    private static final int DEFAULT_EMOJI_ROWS = 3;
    private static final int DEFAULT_EMOJI_COLUMNS = 7;

    @Bind(R.id.vpEmoji)
    ViewPager mEmojiPager;
    @Bind(R.id.circlePagerIndicator)
    CirclePageIndicator mPageIndicator;

    private EmojiPagerAdapter.OnEmojiItemClickListener mOnEmojiItemClickListener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_emoji, this);
        // Binding must follow the inflate, since the pager and indicator exist only after the
        // layout is added to this view.
        ButterKnife.bind(this);
        final EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(getContext(), EmojiParser.getInstance(getContext()).getEmojiList());
        mEmojiPager.setAdapter(emojiPagerAdapter);
        // The relay reads mOnEmojiItemClickListener at click time, so a listener set later still
        // takes effect and a null one drops the click.
        emojiPagerAdapter.setOnEmojiItemClickListener(new EmojiPagerAdapter.OnEmojiItemClickListener() {
            @Override
            public void onEmojiItemClick(EmojiParser.EmojiItem emojiItem) {
                if (mOnEmojiItemClickListener != null) {
                    mOnEmojiItemClickListener.onEmojiItemClick(emojiItem);
                }
            }
        });
        mPageIndicator.setViewPager(mEmojiPager);
    }

    public void setOnEmojiItemClickListener(EmojiPagerAdapter.OnEmojiItemClickListener l) {
        mOnEmojiItemClickListener = l;
    }

    public static class EmojiPagerAdapter extends PagerAdapter {

        private int mMaxCountPerGrid = DEFAULT_EMOJI_ROWS * DEFAULT_EMOJI_COLUMNS;
        private Context mContext;
        private List<EmojiParser.EmojiItem> mEmojiItemList;
        private OnEmojiItemClickListener mOnEmojiItemClickListener;

        public EmojiPagerAdapter(Context context, List<EmojiParser.EmojiItem> emojiItemList) {
            mContext = context;
            mEmojiItemList = emojiItemList;
        }

        public void setOnEmojiItemClickListener(OnEmojiItemClickListener l) {
            mOnEmojiItemClickListener = l;
        }

        @Override
        public int getCount() {
            // Ceiling division: 50 items give (50 + 20) / 21 = 3 pages, the last holding 8. An
            // empty list gives 0 pages.
            return (mEmojiItemList.size() + mMaxCountPerGrid - 1) / mMaxCountPerGrid;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page bounds: page 2 of 50 items starts at 42, and its end of 63 is clamped to 50.
            final int start = position * mMaxCountPerGrid;
            int end = (position + 1) * mMaxCountPerGrid;
            if (end > mEmojiItemList.size()) {
                end = mEmojiItemList.size();
            }
            // subList is a view over the shared list rather than a copy.
            final List<EmojiParser.EmojiItem> emojiSubList = mEmojiItemList.subList(start, end);
            GridView emojiGrid = new GridView(mContext);
            emojiGrid.setNumColumns(DEFAULT_EMOJI_COLUMNS);
            emojiGrid.setGravity(Gravity.CENTER);
            emojiGrid.setAdapter(new EmojiGridAdapter(mContext, emojiSubList));
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnEmojiItemClickListener != null) {
                        mOnEmojiItemClickListener.onEmojiItemClick(emojiSubList.get(position));
                    }
                }
            });

            container.addView(emojiGrid, vlp);
            // The grid itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes it as a View.
            return emojiGrid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public interface OnEmojiItemClickListener {
            void onEmojiItemClick(EmojiParser.EmojiItem emojiItem);
        }
    }

    static class EmojiGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<EmojiParser.EmojiItem> mEmojiItemList;

        public EmojiGridAdapter(Context context, List<EmojiParser.EmojiItem> emojiItemList) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mEmojiItemList = emojiItemList;
        }

        @Override
        public int getCount() {
            return mEmojiItemList != null ? mEmojiItemList.size() : 0;
        }

        /**
         * getItem and getItemId carry no data; click handling reads the item from the sub-list
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmojiViewHolder viewHolder;
            // A new item view is inflated only when none is recycled. Its ImageView is cached in a
            // holder tag, so reuse skips findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_emoji, parent, false);
                viewHolder = new EmojiViewHolder();
                viewHolder.emojiIV = (ImageView) convertView.findViewById(R.id.ivEmoji);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EmojiViewHolder) convertView.getTag();
            }
            EmojiParser.EmojiItem emojiItem = mEmojiItemList.get(position);
            if (emojiItem != null) {
                // Picasso shows the placeholder until the emoji drawable is loaded into the cached
                // ImageView.
                Picasso.with(mContext).load(emojiItem.drawableRes).placeholder(R.drawable.splash_logo).into(viewHolder.emojiIV);
            }
            return convertView;
        }

        class EmojiViewHolder {
            public ImageView emojiIV;
        }
    }
}
