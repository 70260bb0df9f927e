/*
 * Binds rows of a quick-adapter list to IBasicCPUData feed items, which may be news, image posts,
 * videos or ads. For each row, convert hands the item to bindItem, which tags the title view and
 * calls bindViews. bindViews first looks up every row view into fields. bindData then copies the
 * item's title, type, image URLs and footer texts into fields, and updateVisibility turns those
 * fields into shown or hidden views. The fields describe only the row being bound and are
 * overwritten on the next bind. After binding, the row records an impression, sends show reports
 * tagged with adCode and channelId, and wires a close button that removes an entry.
 */
package com.syrolia.assist.suopin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.common.AdReporter;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xinhu.shadu.R;
import com.syrolia.assist.utils.MobileAdReportUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeadlineNewsListBrvahAdapter extends BaseQuickAdapter {
    /**
     * Time units for formatTime, in seconds; a month counts as 30 days and a year as 365, so an
     * age of 40 days reads as one month.
     */
    private static final long SECONDS_PER_YEAR = 365 * 24 * 60 * 60;
    private static final long SECONDS_PER_MONTH = 30 * 24 * 60 * 60;
    private static final long SECONDS_PER_DAY = 24 * 60 * 60;
    private static final long SECONDS_PER_HOUR = 60 * 60;
    private static final long SECONDS_PER_MINUTE = 60;
    /**
     * Per-row state written by bindData and pickImageUrls and read by updateVisibility; a value
     * stays from the previous row until it is overwritten.
     */
    private String title;
    private String type;
    private String firstImageUrl;
    private String secondImageUrl;
    private String thirdImageUrl;
    /**
     * Views of the row currently being bound, reassigned in bindViews on every bind; after the
     * next bind they point at another row's views.
     */
    private TextView titleView;
    private ImageView leftImageView;
    private ImageView midImageView;
    private ImageView rightImageView;
    private ImageView logoView;
    private ImageView baiduLogoView;
    private ImageView adCloseView;
    private View threePicLayout;

    private ImageView bigImageView;
    private ImageView playView;

    private String sourceText;
    private TextView sourceView;
    private String extraText;
    private TextView timeView;

    /**
     * Passed to MobileAdReportUtil and AdReporter on every bind; until the setters run they stay
     * null and 0.
     */
    private String adCode;
    private int channelId;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each list item is cast to IBasicCPUData; an item of any other class makes this cast
        // throw ClassCastException.
        bindItem(helper, (IBasicCPUData) item);
    }

    /**
     * Affects only rows bound after the call; rows already bound keep the reports they sent.
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Every row inflates R.layout.native_cpu_view, and the data list is handed to the base
     * adapter.
     */
    public HeadlineNewsListBrvahAdapter(Context context, List<IBasicCPUData> data) {
        super(R.layout.native_cpu_view, data);
    }

    private void bindData(IBasicCPUData cpuItem) {
        // A null item returns before anything is touched, leaving the row as the last bind left
        // it. For a type other than ad, news, image or video, sourceText and extraText are cleared
        // so the source and time views are hidden.
        if (cpuItem == null) {
            return;
        }

        // 基本元素
        type = cpuItem.getType();
        title = cpuItem.getTitle();

        // 图片
        pickImageUrls(cpuItem);


        // 来源
        if ("ad".equalsIgnoreCase(type)) {
            // Ads show the brand name, or "精选" when it is empty, and the fixed footer "广告" in
            // place of a time.
            sourceText = cpuItem.getBrandName();
            if(TextUtils.isEmpty(sourceText)) {
                sourceText = "精选";
            }
            extraText = "广告";
        } else if ("news".equalsIgnoreCase(type)) {
            // News and image posts both show the author with a relative age from formatTime.
            sourceText = cpuItem.getAuthor();
            extraText = formatTime(cpuItem.getUpdateTime());
        } else if ("image".equalsIgnoreCase(type)) {
            sourceText = cpuItem.getAuthor();
            extraText = formatTime(cpuItem.getUpdateTime());
        } else if ("video".equalsIgnoreCase(type)) {
            // Videos show the author and a play count from formatPlayCount; for example, 12345
            // plays gives 12345 / 10000 = 1 and 2345 / 1000 = 2, so "播放: 1.2万".
            sourceText = cpuItem.getAuthor();
            extraText = formatPlayCount(cpuItem.getPlayCounts());
        } else {
            sourceText = null;
            extraText = null;
        }

        // 几个关键元素显示状态（可见性）
        updateVisibility();
    }

    /**
     * Stores the item as the title view's tag so code holding only the view can get the item back,
     * then binds the whole row.
     */
    protected void bindItem(BaseViewHolder holder, IBasicCPUData item) {
        IBasicCPUData cpuItem = item;
        TextView viewOne = (TextView) holder.getView(R.id.top_text_view);
        viewOne.setTag(cpuItem);

        bindViews(holder, cpuItem);
    }

    private void bindViews(final BaseViewHolder holder, IBasicCPUData cpuItem) {

        // The lookups must come first because pickImageUrls and updateVisibility, both reached
        // through bindData, set visibility on these fields.
        titleView = (TextView) holder.getView(R.id.top_text_view);
        leftImageView = (ImageView) holder.getView(R.id.image_left);
        midImageView = (ImageView) holder.getView(R.id.image_mid);
        rightImageView = (ImageView) holder.getView(com.seldeno.next.R.id.image_right);
        baiduLogoView = (ImageView) holder.getView(R.id.iv_logo1);
        logoView = (ImageView) holder.getView(R.id.iv_logo);
        adCloseView = (ImageView) holder.getView(R.id.bottom_ad_close);
        threePicLayout = holder.getView(R.id.rl_three_pic_num_three);

        bigImageView = (ImageView) holder.getView(R.id.image_big_pic);
        playView = (ImageView) holder.getView(R.id.video_play);

        sourceView = (TextView) holder.getView(R.id.bottom_first_text);
        timeView = (TextView) holder.getView(R.id.bottom_second_text);

        // 逻辑层预处理
        bindData(cpuItem);

        // 视图元素展示
        cpuItem.onImpression(holder.itemView);

        // A non-empty ad logo URL marks the item as an ad for reporting. This runs on every bind,
        // so a row bound again after scrolling is reported again.
        if (!TextUtils.isEmpty(cpuItem.getAdLogoUrl())) {
            // 百度信息流上报
            MobileAdReportUtil.reportBaiduCpu("show", adCode, "ad", channelId);
            // 统计信息流展示
            AdReporter.reportNewsShowClick(0, String.valueOf(channelId), cpuItem.getTitle(), "百度智能优选", "", cpuItem.getChannelName(), "首页热点tab", cpuItem.getUpdateTime(), cpuItem.getVUrl(), "", cpuItem.getBrandName(), "", cpuItem.getPlayCounts(), false);
        } else {
            // 百度信息流上报
            MobileAdReportUtil.reportBaiduCpu("show", adCode,"news", channelId);

            List<String> images = cpuItem.getImageUrls();
            List<String> listImages = cpuItem.getSmallImageUrls();
            String cpuType;
            // Report label: more than two small images gives "3图新闻", no large images gives "视频新闻",
            // and anything else gives "大图新闻". These are the same tests pickImageUrls uses to
            // choose between the three-picture and single-image layouts.
            if (listImages != null && listImages.size() > 2) {
                cpuType = "3图新闻";
            } else {
                if (images == null || images.size() <= 0) {
                    cpuType = "视频新闻";
                } else {
                    cpuType = "大图新闻";
                }
            }

            // 统计新闻展示
            AdReporter.reportNewsShowClick(0, String.valueOf(channelId), cpuItem.getTitle(), "百度智能优选", "", cpuItem.getChannelName(), "首页热点tab", cpuItem.getUpdateTime(), cpuItem.getVUrl(), ("video".equalsIgnoreCase(type) ? "短视频" : "新闻"), "", cpuType, cpuItem.getPlayCounts(), "video".equalsIgnoreCase(type) ? true : false);
        }

        // Runs after bindData, so it replaces whatever visibility pickImageUrls gave these two
        // logo views.
        if (!TextUtils.isEmpty(cpuItem.getBaiduLogoUrl())) {
            logoView.setVisibility(View.VISIBLE);
            baiduLogoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
            baiduLogoView.setVisibility(View.GONE);
        }

        // The listener is attached to every row, though the close view is visible only for ads. It
        // removes the data entry at the holder's adapter position minus 2; for example, position 5
        // removes index 3.
        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(holder.getAdapterPosition() - 2);
            }
        });
    }

    /**
     * Three or more small images fill all three URL fields. Otherwise only firstImageUrl is set,
     * from the first large image or, when that list is null or empty, from the thumbnail. The
     * other two fields become empty strings, which updateVisibility reads as the single-image
     * layout.
     */
    private void pickImageUrls(IBasicCPUData cpuItem) {
        List<String> images = cpuItem.getImageUrls();
        List<String> listImages = cpuItem.getSmallImageUrls();
        if (listImages != null && listImages.size() > 2) {
            firstImageUrl = listImages.get(0);
            secondImageUrl = listImages.get(1);
            thirdImageUrl = listImages.get(2);
            baiduLogoView.setVisibility(View.VISIBLE);
        } else {
            if (images == null || images.size() <= 0) {
                firstImageUrl = cpuItem.getThumbUrl();
                secondImageUrl = "";
                thirdImageUrl = "";
                logoView.setVisibility(View.VISIBLE);
            } else {
                firstImageUrl = images.get(0);
                secondImageUrl = "";
                thirdImageUrl = "";
                logoView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone and turns the age into a relative label.
     * The raw input is returned unchanged when parsing throws or yields null, or when the time
     * lies in the future. For example, an age of 7,500 seconds gives 7500 / 3600 = 2, so "2小时前".
     */
    private String formatTime(String timeFromSer) {
        String text = timeFromSer;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = format.parse(timeFromSer);
            if (date == null) {
                return text;
            }

            long itemTime = date.getTime();
            long nowTime = System.currentTimeMillis();
            if (nowTime < itemTime) {
                return text;
            }

            // Whole elapsed seconds. Each branch divides by its unit and truncates, so 119 seconds
            // reads as one minute and 3,456,000 seconds reads as one month.
            long second = (nowTime - itemTime) / 1000;

            if (second < SECONDS_PER_MINUTE) {
                text = "刚刚";
            } else if (second < SECONDS_PER_HOUR) {
                text = "" + (int) (second / SECONDS_PER_MINUTE) + "分钟前";
            } else if (second < SECONDS_PER_DAY) {
                text = "" + (int) (second / SECONDS_PER_HOUR) + "小时前";
            } else if (second < SECONDS_PER_MONTH) {
                text = "" + (int) (second / SECONDS_PER_DAY) + "天前";
            } else if (second < SECONDS_PER_YEAR) {
                text = "" + (int) (second / SECONDS_PER_MONTH) + "月前";
            } else {
                text = "" + (int) (second / SECONDS_PER_YEAR) + "年前";
            }

        } catch (Throwable e) {
        }
        return text;
    }

    /**
     * Negative counts print as 0, and counts below 10,000 print as they are. Larger counts are
     * shown in 万 with one truncated decimal, which is dropped only when the remainder is zero. For
     * example, 123456 gives "播放: 12.3万", 120000 gives "播放: 12万" and 10500 gives "播放: 1.0万".
     */
    private String formatPlayCount(int playCount) {
        StringBuilder builder = new StringBuilder("播放: ");
        if (playCount < 0) {
            builder.append(0);
        } else if (playCount < 10000) {
            builder.append(playCount);
        } else {
            builder.append(playCount / 10000);
            int remain = playCount % 10000;
            if (remain > 0) {
                builder.append(".");
                builder.append(remain / 1000);
            }
            builder.append("万");
        }
        return builder.toString();
    }

    /**
     * 决定显示哪个元素
     */
    private void updateVisibility() {
        // The close button shows only for type "ad", compared ignoring case.
        if ("ad".equalsIgnoreCase(type)) {
            adCloseView.setVisibility(View.VISIBLE);
        } else {
            adCloseView.setVisibility(View.GONE);
        }

        boolean isVideo = "video".equalsIgnoreCase(type);

        setTextOrImage(titleView, title, 1);
        // When both the second and third URLs are non-empty, the three-picture layout is used and
        // the big image is hidden. In every other case firstImageUrl goes into the big image, and
        // the three small views and their container are hidden.
        if (!TextUtils.isEmpty(secondImageUrl) && !TextUtils.isEmpty(thirdImageUrl)) {
            setTextOrImage(leftImageView, firstImageUrl, 2);
            setTextOrImage(midImageView, secondImageUrl, 2);
            setTextOrImage(rightImageView, thirdImageUrl, 2);
            if (TextUtils.isEmpty(thirdImageUrl)) {
                threePicLayout.setVisibility(View.GONE);
            } else {
                threePicLayout.setVisibility(View.VISIBLE);
            }
            bigImageView.setVisibility(View.GONE);
        } else {
            setTextOrImage(bigImageView, firstImageUrl, 2);
            leftImageView.setVisibility(View.GONE);
            midImageView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
            threePicLayout.setVisibility(View.GONE);
        }

        // The play overlay follows only the type, not which image layout was chosen.
        playView.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        // Null or empty footer texts hide their views, so no stale text from an earlier row stays
        // visible.
        setTextOrImage(sourceView, sourceText, 1);
        setTextOrImage(timeView, extraText, 1);
    }

    /**
     * A null or empty str hides the view. Otherwise the view is shown: mode 1 sets the text on a
     * TextView, and mode 2 loads the URL into an ImageView with a grey placeholder for both
     * loading and error. A view whose class does not match the mode is shown with its previous
     * content.
     */
    private void setTextOrImage(View textOrImageView, String str, int type) {
        if (TextUtils.isEmpty(str)) {
            textOrImageView.setVisibility(View.GONE);
        } else {
            textOrImageView.setVisibility(View.VISIBLE);
            if (type == 1) {
                if (textOrImageView instanceof TextView) {
                    ((TextView) textOrImageView).setText(str);
                }
            } else if (type == 2) {
                if (textOrImageView instanceof ImageView) {
                    ImageView imageView = (ImageView) textOrImageView;
                    ImageLoaderUtils.display(mContext, imageView, str, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                }
            }
        }
    }
}
