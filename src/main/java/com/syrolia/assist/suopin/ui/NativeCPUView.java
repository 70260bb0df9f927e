/*
 * Custom RelativeLayout that renders one Baidu CPU content item of type ad, news, image or video.
 * The constructor inflates native_cpu_view into this view and caches its child views. setItemData
 * copies the title, image URLs, a source name and a time or play-count line into fields, and
 * renderContent pushes them into the views. Text goes through the given AQuery and images through
 * Glide, and an empty value hides its view. When a second and third URL exist, the three-thumbnail
 * row is shown; otherwise one big image is shown, with the play icon only for videos.
 */
package com.syrolia.assist.suopin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.xinhu.shadu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * CPU 自渲染视图
 */
public class NativeCPUView extends RelativeLayout {

    /**
     * Seconds per unit, used by formatRelativeTime; a month is a flat 30 days and a year a flat
     * 365 days.
     */
    private static final long secondsPerYear = 3600 * 24 * 365L;
    private static final long secondsPerMonth = 3600 * 24 * 30L;
    private static final long secondsPerDay = 3600 * 24;
    private static final long secondsPerHour = 3600;
    private static final long secondsPerMinute = 60;

    /**
     * setItemData rewrites these on each call, but sourceName and timeText change only for the
     * four known types.
     */
    private String cpuType;
    private String title;
    private String primaryImageUrl;
    private String secondaryImageUrl;
    private String tertiaryImageUrl;
    private String sourceName;
    private String timeText;

    private TextView topText;
    private ImageView leftImage;
    private ImageView midImage;
    private ImageView rightImage;
    private ImageView bigImage;
    private ImageView videoPlayIcon;
    private TextView bottomFirstText;
    private TextView bottomSecondText;

    /**
     * Kept for Glide.with in bindView.
     */
    private Context context;

    public NativeCPUView(Context context) {
        this(context, null);
    }

    public NativeCPUView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCPUView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's views become children of this view and root
        // is this view itself.
        View root = inflater.inflate(R.layout.native_cpu_view, this, true);
        topText = (TextView) root.findViewById(R.id.top_text_view);
        leftImage = (ImageView) root.findViewById(R.id.image_left);
        midImage = (ImageView) root.findViewById(R.id.image_mid);
        // Unlike its siblings, this id comes from the com.seldeno.next R class.
        rightImage = (ImageView) root.findViewById(com.seldeno.next.R.id.image_right);
        bigImage = (ImageView) root.findViewById(R.id.image_big_pic);
        videoPlayIcon = (ImageView) root.findViewById(R.id.video_play);
        bottomFirstText = (TextView) root.findViewById(R.id.bottom_first_text);
        bottomSecondText = (TextView) root.findViewById(R.id.bottom_second_text);
    }

    /**
     * Null data returns without touching fields or views. A null aQuery still updates the fields,
     * but renderContent then returns before changing any view.
     */
    public void setItemData(IBasicCPUData cpuData, AQuery aQuery, int countPerPage) {
        if (null == cpuData) {
            return;
        }
        cpuType = cpuData.getType();
        title = cpuData.getTitle();
        bindImageUrls(cpuData);
        // Type names are compared without regard to case. An ad shows its brand name, or the fixed
        // label when that is empty, and no time line.
        if ("ad".equalsIgnoreCase(cpuType)) {
            sourceName = cpuData.getBrandName();
            if (TextUtils.isEmpty(sourceName)) {
                sourceName = "精选举荐";
            }
            timeText = "";
        } else if ("news".equalsIgnoreCase(cpuType)) {
            sourceName = cpuData.getAuthor();
            timeText = formatRelativeTime(cpuData.getUpdateTime());
        } else if ("image".equalsIgnoreCase(cpuType)) {
            sourceName = cpuData.getAuthor();
            timeText = formatRelativeTime(cpuData.getUpdateTime());
        } else if ("video".equalsIgnoreCase(cpuType)) {
            sourceName = cpuData.getAuthor();
            // For videos, the second bottom line shows the formatted play count instead of a time.
            timeText = formatPlayCount(cpuData.getPlayCounts());
        }
        renderContent(aQuery);
    }

    /**
     * Picks image URLs in order of priority. Three or more small images fill all three slots.
     * Otherwise the first large image is used, or else the thumbnail, with the other two slots set
     * to empty strings so that renderContent chooses the big-image layout.
     */
    private void bindImageUrls(IBasicCPUData cpuData) {
        List<String> imageUrls = cpuData.getImageUrls();
        List<String> smallImageUrls = cpuData.getSmallImageUrls();
        if (null != smallImageUrls && smallImageUrls.size() > 2) {
            primaryImageUrl = smallImageUrls.get(0);
            secondaryImageUrl = smallImageUrls.get(1);
            tertiaryImageUrl = smallImageUrls.get(2);
        } else if (null != imageUrls && imageUrls.size() > 0) {
            primaryImageUrl = imageUrls.get(0);
            secondaryImageUrl = "";
            tertiaryImageUrl = "";
        } else {
            primaryImageUrl = cpuData.getThumbUrl();
            secondaryImageUrl = "";
            tertiaryImageUrl = "";
        }
    }

    private void renderContent(AQuery aQuery) {
        if (null == aQuery) {
            return;
        }
        boolean isVideoAd = "video".equalsIgnoreCase(cpuType);
        bindView(topText, aQuery, title, 1);
        // Both extra URLs must be non-empty for the three-image row; each branch hides the views
        // of the other layout.
        if (!TextUtils.isEmpty(secondaryImageUrl) && !TextUtils.isEmpty(tertiaryImageUrl)) {
            bindView(leftImage, aQuery, primaryImageUrl, 2);
            bindView(midImage, aQuery, secondaryImageUrl, 2);
            bindView(rightImage, aQuery, tertiaryImageUrl, 2);
            bigImage.setVisibility(View.GONE);
        } else {
            bindView(bigImage, aQuery, primaryImageUrl, 2);
            leftImage.setVisibility(View.GONE);
            midImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }

        videoPlayIcon.setVisibility(isVideoAd ? View.VISIBLE : View.GONE);

        bindView(bottomFirstText, aQuery, sourceName, 1);
        bindView(bottomSecondText, aQuery, timeText, 1);
    }

    /**
     * bindType 1 sets text through AQuery, and bindType 2 loads the URL into an ImageView with
     * Glide. A null or empty value hides the view whatever the type. Any other bindType only makes
     * the view visible.
     */
    private void bindView(View view, AQuery aQuery, String value, int bindType) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (bindType == 1) {
                aQuery.id(view).text(value);
            } else if (bindType == 2) {
                if (view instanceof ImageView) {
                    Glide.with(context).load(value).into((ImageView)view);
                }
            }
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm and returns the age in the largest whole unit, truncated. For
     * example, an item 90 minutes old gives a difference of 5400 s. That is not under 3600 but is
     * under 86400, so the result is 5400 / 3600 = 1 with the hours suffix.
     */
    private String formatRelativeTime(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            Date date = format.parse(timeStr);
            if (null != date) {
                long time = date.getTime();
                long currentTime = System.currentTimeMillis();
                // A time in the future is returned as the raw input string.
                if (currentTime < time) {
                    return timeStr;
                }
                long difference = (currentTime - time) / 1000;
                if (difference < secondsPerMinute) {
                    return "刚刚";
                } else if (difference < secondsPerHour) {
                    long minutes = difference / secondsPerMinute;
                    return (int) minutes + "分钟前";
                } else if (difference < secondsPerDay) {
                    long hours = difference / secondsPerHour;
                    return (int) hours + "小时前";
                } else if (difference < secondsPerMonth) {
                    long days = difference / secondsPerDay;
                    return (int) days + "天前";
                } else if (difference < secondsPerYear) {
                    long months = difference / secondsPerMonth;
                    return (int) months + "月前";
                } else {
                    long years = difference / secondsPerYear;
                    return (int) years + "年前";
                }
            } else {
                return timeStr;
            }
        } catch (Throwable e) {
            // ignore
        }
        // Parse failures, including a null timeStr, land here and return the input unchanged.
        return timeStr;
    }

    /**
     * Negative counts print as 0 and counts below 10000 print as they are. Larger counts are shown
     * in units of 10000 with one truncated decimal. For example, 123456 gives 12 with a remainder
     * of 3456, so 12.3 plus the unit suffix. 120000 has a remainder of 0 and gives 12 with no
     * decimal, while 100500 gives 10.0.
     */
    private String formatPlayCount(int playCount) {
        StringBuilder sb = new StringBuilder();
        sb.append("播放: ");
        if (playCount < 0) {
            sb.append(0);
        } else if (playCount < 10000) {
            sb.append(playCount);
        } else {
            sb.append(playCount / 10000);
            int suffix = playCount % 10000;
            if (suffix > 0) {
                sb.append(".").append(suffix / 1000);
            }
            sb.append("万");
        }
        return sb.toString();
    }
}
