/*
 * Shows discover items as images that open a link in the in-app web page when tapped. On each tap
 * bindItem builds the intent. For items with the pop state set, it first reads a cached item list
 * from Sp to decide whether to add the webBack and PopId extras; cachedList and cachedBean hold
 * that lookup and are overwritten on every such tap. After the page is started, the click goes to
 * three reporting calls.
 */
package com.syrolia.assist.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.CollectionUtils;
import com.blankj.ALog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.xinhu.clean.R;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.MobileAppUtil;
import com.syrolia.assist.utils.Sp;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.video.bean.MobileVideoDiscoverBean;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.List;

public class MobileVideoDiscoverAdapter extends BaseQuickAdapter{

    private final Context context;
    private List<MobileVideoDiscoverBean.ListBean> cachedList;
    private MobileVideoDiscoverBean.ListBean cachedBean;

    public MobileVideoDiscoverAdapter(int layoutResId, List data, Context context){
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter is raw, so each item is cast here; data holding anything other than
        // ListBean throws ClassCastException on bind.
        bindItem(helper, (MobileVideoDiscoverBean.ListBean) item);
    }

    protected void bindItem(BaseViewHolder holder, final MobileVideoDiscoverBean.ListBean item){
        ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = convert ,");
        ImageView imageView = holder.getView(R.id.img_video_discover_view);
        loadImage(MobileAppUtil.getContext(), imageView, item.getImgUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,111");
               boolean popState = item.isPopState();
                Intent intent = new Intent(context, MobileNewsWebActivity.class);
                if (popState){
                    cachedList = (List<MobileVideoDiscoverBean.ListBean>) Sp.getGenericObj("mobile_video_discover_cache_data", new TypeToken<List<MobileVideoDiscoverBean.ListBean>>(){}.getType());
                    // look up the clicked item in the cache, not a match from an earlier click
                    cachedBean = null;
                    if (!CollectionUtils.isNullOrEmpty(cachedList)){
                        for (int i=0;i<cachedList.size();i++){
                            // Items are matched by id, and the loop does not stop at the first
                            // hit, so with duplicate ids the last matching cached entry wins.
                            if (cachedList.get(i).getId() == item.getId()){
                                cachedBean = cachedList.get(i);
                            }
                        }
                    }
                    // With no cached entry, the clicked item itself is stored under BackPopBean_
                    // plus its id and its own popCount decides the extras; with a cached entry,
                    // the cached popCount decides instead.
                    if (cachedBean == null){
                        Sp.put("BackPopBean_"+item.getId(),item);
                        if ( item.getPopCount() > 0) {
                            intent.putExtra("webBack", "MobileVideoDiscover");
                            intent.putExtra("PopId", item.getId());
                            ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,222");
                        } else {
                            ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,333");
                        }
                    }else if (cachedBean.getPopCount() > 0){
                        intent.putExtra("webBack", "MobileVideoDiscover");
                        intent.putExtra("PopId", cachedBean.getId());
                        ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,444");
                    }else {
                        ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,555");
                    }

                }
                else {
                    ALog.i("Pengphy:Class name = MobileVideoDiscoverAdapter ,methodname = onClick ,666");
                }
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the constructor's context is
                // not an Activity; webUrl and killInteractionAd are added on every click, pop
                // state or not.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", item.getLinkUrl());
                intent.putExtra("killInteractionAd", true);
                context.startActivity(intent);
                // Reporting runs only after startActivity returns, so an exception from the start
                // skips all three reports.
                MobileAdReportUtil.reportUrlOrApp(item.getTitle(), item.getLinkUrl(), 5, item.getId(), "mobile_video_discover_item_code");
                MobileAdReportUtil.reportUserPvOrUv(2, "xbagg_spgl_fx_html_click", item.getTitle());
                UMMobileAgentUtil.onEvent("xbagg_spgl_fx_html_click_" + item.getTitle());
            }
        });

    }

    private void loadImage(Context context, ImageView iv, String url) {
        if (iv == null) {
            throw new IllegalArgumentException("argument error");
        }

        // No placeholder is set; only a failed load falls back to the item background drawable.
        Glide.with(context)
                .load(url)
                .error(R.drawable.video_discover_item_bg)
                .into(iv);
    }
}
