/*
 * Shows one recommendation card, filled from a detail bean that setInfo stores before the view is
 * built. initView finds the title, side-title, more and card views, and initData passes the stored
 * bean to bindData. bindData names and tints the card, then picks a ViewStub by the bean's type
 * (and, for type 0, its image type), inflates it and fills images and text. Click listeners on the
 * inflated view or the more label either open the web page activity directly or pass the URL to
 * openDetailUrl, which routes app deep links. resetUI switches between a centered title with a
 * more label and a pair of side titles.
 */
package com.syrolia.assist.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.xinhu.clean.R;
import com.syrolia.assist.ggao.MobileAdUtils;
import com.syrolia.assist.bean.MobileHomeRecomandBean;
import com.syrolia.assist.clear.view.BaseFragment;
import com.syrolia.assist.customview.YzCardView;
import com.syrolia.assist.game.view.GameSpeedActivity;
import com.syrolia.assist.utils.CommonSwitchUtils;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.ArrayList;

public class RecommendCardFragment extends BaseFragment {
    /**
     * Bean stored by setInfo and read only in initData; if setInfo has not run by then, bindData
     * gets null and the card stays empty.
     */
    private MobileHomeRecomandBean.DetailBean detail;
    private TextView titleView;
    private TextView titleLeftView;
    private TextView titleRightView;
    private TextView moreView;
    /**
     * Color string copied from the bean in bindData; later branches check it so they can tint
     * their own container the same color as the card.
     */
    private String cardColor;
    /**
     * Returns this so it can be chained after construction. It only stores the bean, so calling it
     * after initData has run leaves the screen unchanged.
     */
    public  RecommendCardFragment setInfo(MobileHomeRecomandBean.DetailBean info) {
        this.detail = info;
        return this;
    }

    private YzCardView cardView;

    @Override
    protected int getContentViewId() {
        // The layout holds the title views, the card view and the ViewStubs that bindData
        // inflates; ids from the branches below must exist in it.
        return R.layout.recommend_card_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // This id comes from the com.seldeno.next R class, unlike the other views, so the layout must
        // contain that library id.
        titleView = (TextView) rootView.findViewById(com.seldeno.next.R.id.tv_title);
        cardView = (YzCardView) rootView.findViewById(R.id.bg_yzCard);
        titleLeftView = (TextView) rootView.findViewById(R.id.tv_title_left);
        titleRightView = (TextView) rootView.findViewById(R.id.tv_title_right);
        moreView = (TextView) rootView.findViewById(R.id.tv_more);
    }

    @Override
    protected void initData() {
        // bindData uses every view field set in initView without a null check on the title views,
        // so initView must have run first.
        bindData(detail);
    }

    /**
     * With isLeft true the centered title and more label show and both side titles are GONE. With
     * false the side titles show and the title and more label become INVISIBLE. Each helper skips
     * a null view, so a call made before initView does not throw.
     */
    public void resetUI(boolean isLeft) {
        if (isLeft) {
            hide(titleLeftView);
            hide(titleRightView);
            show(titleView);
            show(moreView);
        } else {
            // INVISIBLE instead of GONE keeps the space these two views take, so the layout does
            // not reflow in this state.
            makeInvisible(titleView);
            makeInvisible(moreView);
            show(titleLeftView);
            show(titleRightView);
        }
    }

    /**
     * Null-safe helper that removes the view from layout, unlike makeInvisible, which keeps its
     * space.
     */
    private void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void makeInvisible(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("WrongViewCast")
    private void bindData(final MobileHomeRecomandBean.DetailBean info) {
        if(info != null){
            if(info.getName() != null){
                titleView.setText(info.getName());
                titleLeftView.setText(info.getName());
                titleRightView.setText(info.getName());

            }
            LogUtils.i("ZwxRecom---------info.getColor() == null:"+(info.getColor() == null));
            if(info.getColor() != null){
                // The string is later passed to Color.parseColor, which accepts forms such as
                // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on any other text.
                cardColor = info.getColor().toString();
                LogUtils.i("ZwxRecom---------color:"+cardColor);
                if(cardColor!= null&&cardView!=null){
                    cardView.setCardBackgroundColor(Color.parseColor(cardColor));
                    // The same color also starts the card's shadow, so the shadow fades from the
                    // card color.
                    cardView.setStartShadowColor(Color.parseColor(cardColor));
                }
            }
            LogUtils.i("ZwxRecom---------:"+info.getType());
            // Outer branch on type: 0 is a news card chosen again by image type, 1 is a video card
            // in stub 03, and 4 and 2 both reuse stub 04 with the bean's own image. Any other type
            // inflates nothing and leaves only the title and color.
            switch (info.getType()) {
                case 0:
                    LogUtils.i("ZwxRecom---------info.getImageType():"+info.getImageType());
                    LogUtils.i("ZwxRecom---------info.getVideoList().get(0).getImageType():"+info.getVideoList().get(0).getImageType());
                    // Image type 3 uses the single-image stub 02, 2 uses the three-image stub 01,
                    // and 0 or 1 use stub 04. Other values inflate nothing.
                    switch (info.getImageType()){
                        case 3:
                            // ViewStub.inflate replaces the stub in its parent, so a second
                            // bindData on the same root view would not find this stub again.
                            View newView = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_02)).inflate();
                            if(info.getVideoList().get(0) != null){
                                if(info.getVideoList().get(0).getImageUrl() != null){
                                    ImageLoaderUtils.display(getContext(), (ImageView) newView.findViewById(R.id.news_summary_photo_iv), info.getVideoList().get(0).getImageUrl(),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                }

                                // This title is looked up from rootView, not newView, so it sets
                                // the first view with that id anywhere in the fragment's tree.
                                if(info.getVideoList().get(0).getTitle() != null){
                                    ((TextView) rootView.findViewById(R.id.news_summary_title_tv)).setText("" + info.getVideoList().get(0).getTitle());
                                }

                                if(info.getVideoList().get(0).getSource()!= null){
                                    ((TextView) newView.findViewById(R.id.tv_source)).setText(info.getVideoList().get(0).getSource());
                                }
                                LogUtils.i("ZwxRecom----------Imag-- right pic："+info.getVideoList().get(0).getImageUrl());

                            }
                            ((TextView) newView.findViewById(R.id.news_summary_digest_tv)).setText(getSourceName(info.getSource()));
                            // Clicking the card opens the web page activity with the bean's detail
                            // URL under "webUrl", then reports click event code 2.
                            if (newView != null) {
                                newView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("webUrl", info.getDetailUrl().toString());
                                        RecommendCardFragment.this.startActivity(intent);
                                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");
                                    }
                                });
                            }
                            if (cardColor != null) {
                                // Tints this layout's right container with the same color as the
                                // card.
                                rootView.findViewById(R.id.right_container).setBackgroundColor(Color.parseColor(cardColor));
                            }
                            break;
                        case 2:
                            View threeView = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_01)).inflate();
                            if(info.getVideoList().get(0) != null){
                                if(info.getVideoList().get(0).getImageList() == null){
                                    LogUtils.i("ZwxRecom----------Imag info.getVideoList().get(0).getImageUrl()"+info.getVideoList().get(0).getImageUrl());
                                }
                                //多图
                                String imageList = info.getVideoList().get(0).getImageList();
                                // Splits on a literal semicolon: "a;b;c" gives three parts.
                                // String.split drops trailing empty strings, so "a;b;c;" also
                                // gives three.
                                String[] splitFruits = imageList != null ? imageList.split("\\;") : new String[0];//截取

                                // Images load only when there are exactly three parts. A list such
                                // as "a;b" gives two parts and leaves the three image views as the
                                // layout drew them.
                                if (info.getVideoList().get(0).getImageList() != null && splitFruits.length == 3) {
                                    //设置左图片
                                    ImageLoaderUtils.display(getContext(),(ImageView) threeView.findViewById(R.id.news_summary_photo_iv_left),
                                           getImageAt(info.getVideoList().get(0).getImageList(),0),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                    //设置中图片
                                    ImageLoaderUtils.display(getContext(),(ImageView) threeView.findViewById(R.id.news_summary_photo_iv_middle),
                                            getImageAt(info.getVideoList().get(0).getImageList(),1),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                    //设置右图片
                                    ImageLoaderUtils.display(getContext(),(ImageView) threeView.findViewById(R.id.news_summary_photo_iv_right),
                                            getImageAt(info.getVideoList().get(0).getImageList(),2),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                }
                                // A null list puts the launcher icon in all three slots instead.
                                if(info.getVideoList().get(0).getImageList() == null){
                                    ((ImageView) threeView.findViewById(R.id.news_summary_photo_iv_left)).setImageResource(R.drawable.ic_launcher);
                                    ((ImageView) threeView.findViewById(R.id.news_summary_photo_iv_middle)).setImageResource(R.drawable.ic_launcher);
                                    ((ImageView) threeView.findViewById(R.id.news_summary_photo_iv_right)).setImageResource(R.drawable.ic_launcher);
                                }

                                // In this layout the item title goes to tv_source and the source
                                // label goes to news_summary_title_tv, the reverse of the
                                // single-image branch.
                                if(info.getVideoList().get(0).getTitle() != null){
                                    String title = info.getVideoList().get(0).getTitle();
                                    ((TextView) threeView.findViewById(R.id.tv_source)).setText("" + title);
                                }

                            }
                            ((TextView) threeView.findViewById(R.id.news_summary_title_tv)).setText(getSourceName(info.getSource()));
                            if (threeView != null) {
                                threeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("webUrl", info.getDetailUrl().toString());
                                        RecommendCardFragment.this.startActivity(intent);
                                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");
                                    }
                                });
                            }
                            if (cardColor != null) {
                                // Tints this layout's container with the card color.
                                rootView.findViewById(R.id.onr_container).setBackgroundColor(Color.parseColor(cardColor));
                            }
                            break;
                        case 0:
                        case 1:
                            // Stub 04 is also used by outer types 4 and 2; only one branch runs
                            // per bind, so it is inflated once.
                            View videoView = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_04)).inflate();
                            if(info.getVideoList().get(0) != null){
                                // Prefers the single image URL and otherwise takes the first entry
                                // of the semicolon list: for "a;b", getImageAt(...,0) gives "a".
                                if(info.getVideoList().get(0).getImageUrl() != null){
                                    ImageLoaderUtils.display(getContext(), (ImageView) videoView.findViewById(R.id.imageView4), info.getVideoList().get(0).getImageUrl(),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                }else if(info.getVideoList().get(0).getImageList() != null){
                                    ImageLoaderUtils.display(getContext(), (ImageView) videoView.findViewById(R.id.imageView4),
                                            getImageAt(info.getVideoList().get(0).getImageList(),0),
                                            R.drawable.default_gray_rectangle,
                                            R.drawable.default_gray_rectangle);
                                }
                            }

                            ((TextView) videoView.findViewById(R.id.textView6)).setText(info.getName());
                            // Same click behaviour as the other news layouts: open the bean's
                            // detail URL in the web page activity and report the click.
                            if (videoView != null) {
                                videoView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("webUrl", info.getDetailUrl().toString());
                                        startActivity(intent);
                                        MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");
                                    }
                                });
                            }
                            if (cardColor != null) {
                                // Tints this layout's container with the card color.
                                rootView.findViewById(R.id.h5_container).setBackgroundColor(Color.parseColor(cardColor));
                            }
                            break;

                        default:
                            break;
                    }


                    break;
                case 1:
                    // Video card: the title and cover come from the first list entry, and only
                    // when the list is non-null and non-empty.
                    View view = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_03)).inflate();
                    LogUtils.i("ZwxRecom mVideoPlayBg---------:"+info.getImage().toString());
                    ImageView imageView4 = (ImageView) view.findViewById(
                            R.id.imageView4);
                    if (info.getVideoList() != null && info.getVideoList().size() != 0) {
                        final TextView tvTitle = view.findViewById(R.id.textView6);
                        tvTitle.setText("" + info.getVideoList().get(0).getTitle());
                        ImageLoaderUtils.display(getContext(), imageView4, info.getVideoList().get(0).getImageUrl().toString(),
                                R.drawable.default_gray_rectangle,
                                R.drawable.default_gray_rectangle);
                    }

                    // The list is checked again at click time, so an empty list makes the cover
                    // click do nothing; the URL is the first entry's own detail URL, not the
                    // bean's.
                    imageView4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (info.getVideoList() != null && info.getVideoList().size() != 0) {
                                Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("webUrl", info.getVideoList().get(0).getDetailUrl());
                                startActivity(intent);
                                MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");
                            }
                        }
                    });

                    // The more label passes the bean's detail URL to openDetailUrl, which acts
                    // only on app deep links; any other URL does nothing. This branch does not
                    // tint a container.
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetailUrl(info.getDetailUrl());
                        }
                    });
                    break;

                case 4:
                    // Type 4 takes its image from the bean itself rather than from the video list.
                    View newcard04 = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_04)).inflate();
                    ImageLoaderUtils.display(getContext(), (ImageView) newcard04.findViewById(R.id.imageView4), info.getImage().toString(),
                            R.drawable.default_gray_rectangle,
                            R.drawable.default_gray_rectangle);
                    // The click is reported even when openDetailUrl starts nothing for the URL.
                    newcard04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetailUrl(info.getDetailUrl().toString());
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");

                        }
                    });
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetailUrl(info.getDetailUrl().toString());
                        }
                    });
                    if (cardColor != null) {
                        rootView.findViewById(R.id.h5_container).setBackgroundColor(Color.parseColor(cardColor));
                    }
                    break;

                case 2:
                    // Type 2 reuses stub 04 but opens the web page activity directly with
                    // "from_out_url" set to true, from both the card and the more label; only the
                    // card click is reported.
                    View newcard05 = ((ViewStub) rootView.findViewById(R.id.recommend_card_news_04)).inflate();
                    ImageLoaderUtils.display(getContext(), (ImageView) newcard05.findViewById(R.id.imageView4), info.getImage().toString(),
                            R.drawable.default_gray_rectangle,
                            R.drawable.default_gray_rectangle);
                    newcard05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webUrl", info.getDetailUrl().toString());
                            intent.putExtra("from_out_url", true);
                            startActivity(intent);
                            MobileAdReportUtil.reportUserPvOrUvAndUMeng(2, "xbagg_sy_bottom_showcard_click");
                        }
                    });
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getActivity(), MobileNewsWebActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webUrl", info.getDetailUrl().toString());
                            intent.putExtra("from_out_url", true);
                            startActivity(intent);
                        }
                    });

                    if (cardColor != null) {
                        rootView.findViewById(R.id.h5_container).setBackgroundColor(Color.parseColor(cardColor));
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 截取图片
     */
    private String getImageAt(String image, int position) {
        // Splits on semicolons and returns the part at position, so "a;b;c" with position 1 gives
        // "b". position must be below the part count or an ArrayIndexOutOfBoundsException is
        // thrown; callers here pass 0 to 2.
        String[] splitFruits = image.split("\\;");//截取
        LogUtils.i("Zwx recommend splitFruits.length:"+splitFruits.length);
        return splitFruits[position];
    }
    /****** 跳转详情页 *********/
    private void openDetailUrl(String url) {

        // An exact match of the fixed game-speed link opens GameSpeedActivity directly on item 1.
        // An ad request is made first only when the global ad switch is on, and an empty list is
        // posted on the bus under "apkListBeanList" before the activity starts.
        if ("mobilemanager://assistant.example/gamespeed?pagetype=second".equals(url)) {
            Intent gameSpeedActivity = new Intent(getActivity(), GameSpeedActivity.class);
            if (CommonSwitchUtils.getAllAdSwitchStatues()) {
                MobileAdUtils.request("mobile_head_ad_gamespeed_sy_code", 1);
            }
            gameSpeedActivity.putExtra("currentItem", 1);
            Bus.post("apkListBeanList", new ArrayList());
            getActivity().startActivity(gameSpeedActivity);
        } else if (url.contains("mobilemanager")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (url.contains("gamespeed")) {
                Bus.post("apkListBeanList", new ArrayList());
            }
            getActivity().startActivity(intent);
        }
    }
    /**
     * Maps source codes 0 to 3 to fixed labels; any other value, negatives included, gets the
     * fallback label.
     */
    private String getSourceName(int source) {
        switch (source) {
            case 0:
                return "头条新闻";
            case 1:
                return "百度新闻";
            case 2:
                return "UC新闻";
            case 3:
                return "广点通";
            default:
                return "其他";
        }
    }
}
