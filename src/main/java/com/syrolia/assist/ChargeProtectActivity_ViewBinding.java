/*
 * Connects ChargeProtectActivity's view fields and click handling to a view tree. The constructor
 * looks up each id under the source view, casts it to the field's type and assigns it to the
 * activity. For the seven clickable ids it also installs a debouncing listener that forwards to
 * onViewClicked. Clickable views are kept in this object's own fields, so unbind can detach their
 * listeners after nulling the activity's fields. unbind can run only once per binding.
 */
package com.syrolia.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.widget.OverNestedScrollView;
import com.syrolia.assist.widget.ToutiaoLoadingView;

public class ChargeProtectActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind; null marks the binding as cleared.
     */
    private ChargeProtectActivity activity;

    /**
     * Kept so unbind can remove the click listeners; back and the three layouts are not activity
     * fields, so these are the only handles on them.
     */
    private View chargeSwitchView;
    private View screenSwitchView;
    private View backView;
    private View layout1View;
    private View layout2View;
    private View layout3View;
    private View hotVideosMoreView;

    @UiThread
    public ChargeProtectActivity_ViewBinding(ChargeProtectActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeProtectActivity_ViewBinding(final ChargeProtectActivity target, View source) {
        this.activity = target;

        View view;
        // findRequiredView throws when the id is missing under source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.switch1, "field 'chargeFullListenerSwitch' and method 'onViewClicked'");
        // castView checks the view's type and reports a mismatch using the field name.
        target.chargeFullListenerSwitch = Utils.castView(view, R.id.switch1, "field 'chargeFullListenerSwitch'", ImageView.class);
        chargeSwitchView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes
        // the clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.switch2, "field 'screenProtectSwitch' and method 'onViewClicked'");
        target.screenProtectSwitch = Utils.castView(view, R.id.switch2, "field 'screenProtectSwitch'", ImageView.class);
        screenSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", ImageView.class);
        target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", ImageView.class);
        target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.hot_videos_more, "field 'hotVideosMore' and method 'onViewClicked'");
        target.hotVideosMore = Utils.castView(view, R.id.hot_videos_more, "field 'hotVideosMore'", TextView.class);
        hotVideosMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hot_videos_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ToutiaoLoadingView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
        // shadow is declared as a plain View, so no typed lookup is needed.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        // scroll_view comes from the com.seldeno.next resource class, matching the id in the
        // activity's BindView.
        target.scrollView = Utils.findRequiredViewAsType(source, com.seldeno.next.R.id.scroll_view, "field 'scrollView'", OverNestedScrollView.class);
        target.mSelectedMsg = Utils.findRequiredViewAsType(source, R.id.content2, "field 'mSelectedMsg'", TextView.class);
        target.mRlGetMore = Utils.findRequiredViewAsType(source, R.id.rl_get_more, "field 'mRlGetMore'", RelativeLayout.class);
        target.mImgGetMoreFinger = Utils.findRequiredViewAsType(source, R.id.img_get_more_finger, "field 'mImgGetMoreFinger'", ImageView.class);

        // back and the three layouts get only a click listener, no field on the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout1, "method 'onViewClicked'");
        layout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout2, "method 'onViewClicked'");
        layout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout3, "method 'onViewClicked'");
        layout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeProtectActivity target = this.activity;
        // A second unbind finds activity null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so any later call hits the check above.
        this.activity = null;

        // Nulling the activity's fields drops its references to the views.
        target.chargeFullListenerSwitch = null;
        target.screenProtectSwitch = null;
        target.select1 = null;
        target.select2 = null;
        target.select3 = null;
        target.hotVideosMore = null;
        target.recyclerView = null;
        target.empty = null;
        target.loading = null;
        target.layoutRoot = null;
        target.shadow = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.scrollView = null;
        target.mSelectedMsg = null;
        target.mRlGetMore = null;
        target.mImgGetMoreFinger = null;

        // Removing each listener stops clicks from reaching the activity after unbind; the stored
        // view is then dropped.
        chargeSwitchView.setOnClickListener(null);
        chargeSwitchView = null;

        screenSwitchView.setOnClickListener(null);
        screenSwitchView = null;

        hotVideosMoreView.setOnClickListener(null);
        hotVideosMoreView = null;

        backView.setOnClickListener(null);
        backView = null;

        layout1View.setOnClickListener(null);
        layout1View = null;

        layout2View.setOnClickListener(null);
        layout2View = null;

        layout3View.setOnClickListener(null);
        layout3View = null;
    }
}
