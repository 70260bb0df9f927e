package com.syrolia.assist.finish.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xinhu.shadu.R;

/**
 * ButterKnife binding of InterAdHalfScreenActivity: its @BindView fields and @OnClick views.
 */
public class InterAdHalfScreenActivity_ViewBinding implements Unbinder {
    private InterAdHalfScreenActivity target;
    private View view_img_ad_close;
    private View view_img_self_ad_close;

    public InterAdHalfScreenActivity_ViewBinding(InterAdHalfScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterAdHalfScreenActivity_ViewBinding(final InterAdHalfScreenActivity target, View source) {
        this.target = target;
        View view;
        target.rlt_ad_foot_view = Utils.findRequiredViewAsType(source, R.id.rlt_ad_foot_view, "field 'rlt_ad_foot_view'", RelativeLayout.class);
        target.nac_ad_container = Utils.findRequiredViewAsType(source, R.id.nac_ad_container, "field 'nac_ad_container'", NativeAdContainer.class);
        target.img_ad_view = Utils.findRequiredViewAsType(source, R.id.img_ad_view, "field 'img_ad_view'", ImageView.class);
        target.rlt_self_ad_view = Utils.findRequiredViewAsType(source, R.id.rlt_self_ad_view, "field 'rlt_self_ad_view'", RelativeLayout.class);
        target.llt_ad_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_ad_btn_view, "field 'llt_ad_btn_view'", LinearLayout.class);
        target.img_ad_close = Utils.findRequiredViewAsType(source, R.id.img_ad_close, "field 'img_ad_close'", ImageView.class);
        target.tv_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'tv_ad_content'", TextView.class);
        target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", TextView.class);
        target.btn_ad_view = Utils.findRequiredViewAsType(source, R.id.btn_ad_view, "field 'btn_ad_view'", Button.class);
        target.img_self_ad_view = Utils.findRequiredViewAsType(source, R.id.img_self_ad_view, "field 'img_self_ad_view'", ImageView.class);
        target.img_self_ad_close = Utils.findRequiredViewAsType(source, R.id.img_self_ad_close, "field 'img_self_ad_close'", ImageView.class);
        target.rlt_ad_foot_parent_view = Utils.findRequiredViewAsType(source, R.id.rlt_ad_foot_parent_view, "field 'rlt_ad_foot_parent_view'", RelativeLayout.class);
        target.rlt_ad_root_container = Utils.findRequiredViewAsType(source, R.id.rlt_ad_root_container, "field 'rlt_ad_root_container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_ad_close, "method 'onViewClicked'");
        view_img_ad_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_self_ad_close, "method 'onViewClicked'");
        view_img_self_ad_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InterAdHalfScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlt_ad_foot_view = null;
        target.nac_ad_container = null;
        target.img_ad_view = null;
        target.rlt_self_ad_view = null;
        target.llt_ad_btn_view = null;
        target.img_ad_close = null;
        target.tv_ad_content = null;
        target.tv_ad_title = null;
        target.btn_ad_view = null;
        target.img_self_ad_view = null;
        target.img_self_ad_close = null;
        target.rlt_ad_foot_parent_view = null;
        target.rlt_ad_root_container = null;
        view_img_ad_close.setOnClickListener(null);
        view_img_ad_close = null;
        view_img_self_ad_close.setOnClickListener(null);
        view_img_self_ad_close = null;
    }
}
