/*
 * Maps emoji texts to drawables and turns occurrences in text into image spans. One instance per
 * process is built from the application context. It reads the emoji text array, pairs each entry
 * by position with DEFAULT_EMOJI_RES_IDS into a lookup map and an ordered item list, then compiles
 * one regex that matches any of the texts. EmojiLayout reads the item list to draw the picker, and
 * addEmojiSpans scans a string with the regex and covers every match with a CenteredEmojiSpan for
 * its drawable.
 */
package com.cymevio.guoan.ui.util.emoji;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.Spanned;

import com.cymevio.guoan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    /**
     * Order matters: entry i is paired with text i of the default_emoji_texts array, so both must
     * be edited together and keep the same length.
     */
    public static final int[] DEFAULT_EMOJI_RES_IDS = {
            R.drawable.emo_aini,
            R.drawable.emo_baibai,
            R.drawable.emo_beishang,
            R.drawable.emo_bishi,
            R.drawable.emo_bizui,
            R.drawable.emo_chanzui,
            R.drawable.emo_chijing,
            R.drawable.emo_dahaqian,
            R.drawable.emo_ganmao,
            R.drawable.emo_guzhang,
            R.drawable.emo_haha,
            R.drawable.emo_haixiu,
            R.drawable.emo_han,
            R.drawable.emo_hehe,
            R.drawable.emo_heixian,
            R.drawable.emo_heng,
            R.drawable.emo_huaxin,
            R.drawable.emo_jiyan,
            R.drawable.emo_keai,
            R.drawable.emo_kelian,
            R.drawable.emo_ku,
            R.drawable.emo_kun,
            R.drawable.emo_landelini,
            R.drawable.emo_nu,
            R.drawable.emo_numa,
            R.drawable.emo_qian,
            R.drawable.emo_qinqin,
            R.drawable.emo_shengbing,
            R.drawable.emo_shikao,
            R.drawable.emo_shiwang,
            R.drawable.emo_shuai,
            R.drawable.emo_taikaixin,
            R.drawable.emo_touxiao,
            R.drawable.emo_tu,
            R.drawable.emo_wabishi,
            R.drawable.emo_weiqu,
            R.drawable.emo_xixi,
            R.drawable.emo_xu,
            R.drawable.emo_yinxian,
            R.drawable.emo_yiwen,
            R.drawable.emo_youhengheng,
            R.drawable.emo_zhuakuang,
            R.drawable.emo_zuohengheng,
            R.drawable.emo_aoteman,
            R.drawable.emo_chitangyuan,
            R.drawable.emo_ding,
            R.drawable.emo_duixiang,
            R.drawable.emo_feizao,
            R.drawable.emo_lei,
            R.drawable.emo_madaochenggong,
            R.drawable.emo_nanhaier,
            R.drawable.emo_nvhaier,
            R.drawable.emo_shenshou,
            R.drawable.emo_shuijiao,
            R.drawable.emo_travel,
            R.drawable.emo_tuzi,
            R.drawable.emo_xiongmao,
            R.drawable.emo_yun,
            R.drawable.emo_zhajipijiu,
            R.drawable.emo_zhutou,
            R.drawable.emo_zuiyou,
            R.drawable.emo_buyao,
            R.drawable.emo_dangao,
            R.drawable.emo_fahongbao,
            R.drawable.emo_feiji,
            R.drawable.emo_fuyun,
            R.drawable.emo_ganbei,
            R.drawable.emo_geili,
            R.drawable.emo_good,
            R.drawable.emo_huatong,
            R.drawable.emo_hufen,
            R.drawable.emo_jiong,
            R.drawable.emo_lai,
            R.drawable.emo_lazhu,
            R.drawable.emo_liwu,
            R.drawable.emo_lvsidai,
            R.drawable.emo_meng,
            R.drawable.emo_ok,
            R.drawable.emo_ruo,
            R.drawable.emo_shachenbao,
            R.drawable.emo_shangxin,
            R.drawable.emo_shenma,
            R.drawable.emo_taiyang,
            R.drawable.emo_v5,
            R.drawable.emo_weibo,
            R.drawable.emo_weifeng,
            R.drawable.emo_weiguan,
            R.drawable.emo_woshou,
            R.drawable.emo_xi,
            R.drawable.emo_xianhua,
            R.drawable.emo_xiayu,
            R.drawable.emo_xin,
            R.drawable.emo_ye,
            R.drawable.emo_yinyue,
            R.drawable.emo_yueliang,
            R.drawable.emo_zhaoxiangji,
            R.drawable.emo_zhi,
            R.drawable.emo_zhong};

    private Context mContext;
    private String[] mEmojiTexts;
    private final HashMap<String, Integer> mEmojiToRes;
    private Pattern mPattern;

    /**
     * Initialised before the constructor body runs, so buildEmojiToRes can append to it.
     */
    private final List<EmojiItem> mEmojiItemList = new ArrayList<>();

    private static EmojiParser sInstance = null;

    /**
     * buildEmojiToRes must run before buildPattern, so its length check throws first if the arrays
     * disagree.
     */
    private EmojiParser(Context context) {
        mContext = context;
        mEmojiTexts = mContext.getResources().getStringArray(R.array.default_emoji_texts);
        mEmojiToRes = buildEmojiToRes();
        mPattern = buildPattern();
    }


    /**
     * Lazily creates the single instance on the first call. The application context is stored so
     * the singleton holds no activity, and context arguments on later calls are ignored.
     */
    public static EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context.getApplicationContext());
        }
        return sInstance;
    }

    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(mEmojiTexts.length * 3);
        patternString.append('(');

        // Each text is quoted so regex characters in it match literally, giving an alternation
        // such as (\Q[a]\E|\Q[b]\E). Alternatives are tried left to right, so where one text is a
        // prefix of another at the same spot, the earlier one in the array wins.
        for (String s : mEmojiTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for the closing ')'.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    private HashMap<String, Integer> buildEmojiToRes() {
        // Throws IllegalStateException when the text and drawable arrays differ in length, which
        // stops construction.
        if (DEFAULT_EMOJI_RES_IDS.length != mEmojiTexts.length) {
            throw new IllegalStateException("表情和资源文件不匹配");
        }

        HashMap<String, Integer> emojiToRes = new HashMap<>(mEmojiTexts.length);
        for (int i = 0; i < mEmojiTexts.length; i++) {
            emojiToRes.put(mEmojiTexts[i], DEFAULT_EMOJI_RES_IDS[i]);
            EmojiItem emojiItem = new EmojiItem(mEmojiTexts[i], DEFAULT_EMOJI_RES_IDS[i]);
            mEmojiItemList.add(emojiItem);
        }
        return emojiToRes;
    }

    /**
     * Returns the internal list itself, so callers share it with the parser and with every
     * EmojiLayout.
     */
    public List<EmojiItem> getEmojiList() {
        return mEmojiItemList;
    }

    public CharSequence addEmojiSpans(final CharSequence text, final int textSize) {
        // Passes -1 as the emoji size and leaves its meaning to CenteredEmojiSpan.
        return this.addEmojiSpans(text, textSize, -1);
    }

    public SpannableString addEmojiSpans(final CharSequence text, final int textSize, final int emojiSize) {
        SpannableString builder = new SpannableString(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // Every match is one of the array texts, so it is always a key in mEmojiToRes.
            int resId = mEmojiToRes.get(matcher.group());
            CenteredEmojiSpan centeredEmojiSpan = new CenteredEmojiSpan(mContext, resId, emojiSize, textSize);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
            // Text with no emoji comes back as an unstyled SpannableString.
            builder.setSpan(centeredEmojiSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * One picker entry: the emoji text and the drawable drawn for it.
     */
    public static class EmojiItem {
        @DrawableRes
        public int drawableRes;
        public String emojiDescription;

        public EmojiItem(String emojiDescription, @DrawableRes int drawableRes) {
            this.emojiDescription = emojiDescription;
            this.drawableRes = drawableRes;
        }
    }
}
