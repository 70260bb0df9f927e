/*
 * Connects VideoShootingFragment to its layout when ButterKnife.bind runs in initView. The
 * constructor looks up each bound view by id and assigns it to the fragment's field. It also gives
 * four of those views a debouncing click listener that forwards to onViewClicked. unbind undoes
 * both, and the fragment calls it from onDestroyView.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.clean.R;

public class VideoShootingFragment_ViewBinding implements Unbinder
{
    private VideoShootingFragment target;
    
    /**
     * These four fields keep the clickable views so unbind can detach their listeners after the
     * fragment's own fields are nulled.
     */
    private View lltBtnDeleteView;
    
    private View checkBoxAllView;
    
    private View tvMoreVideoView;
    
    private View lltSelectAllView;
    
    /**
     * Required lookups throw if the layout lacks the id or the view has the wrong type, so a
     * layout change fails here at bind time rather than later.
     */
    @UiThread
    public VideoShootingFragment_ViewBinding(final VideoShootingFragment target, View source)
    {
        this.target = target;
        
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'",
                RecyclerView.class);
        target.llt_btn_view = Utils.findRequiredViewAsType(source, R.id.llt_btn_view, "field 'llt_btn_view'",
                LinearLayout.class);
        // findRequiredView plus castView is used where the view also needs a click listener; plain
        // fields use findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.llt_btn_delete, "field 'llt_btn_delete' and method 'onViewClicked'");
        target.llt_btn_delete = Utils.castView(view, R.id.llt_btn_delete, "field 'llt_btn_delete'", LinearLayout.class);
        lltBtnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tv_btn_delete = Utils.findRequiredViewAsType(source, R.id.tv_btn_delete, "field 'tv_btn_delete'",
                TextView.class);
        target.tv_btn_select_number = Utils.findRequiredViewAsType(source, R.id.tv_btn_select_number,
                "field 'tv_btn_select_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_select_all, "field 'llt_select_all' and method 'onViewClicked'");
        target.llt_select_all = Utils.castView(view, R.id.llt_select_all, "field 'llt_select_all'", LinearLayout.class);
        lltSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_box_all, "field 'check_box_all' and method 'onViewClicked'");
        target.check_box_all = Utils.castView(view, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
        checkBoxAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // view_divider is declared as a plain View, so no cast is needed.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.llt_empty_view = Utils.findRequiredViewAsType(source, R.id.llt_empty_view, "field 'llt_empty_view'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tv_more_video' and method 'onViewClicked'");
        target.tv_more_video = Utils.castView(view, R.id.tv_more_video, "field 'tv_more_video'", TextView.class);
        tvMoreVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }
    
    /**
     * Nulls every bound field so the fragment holds no views after onDestroyView; the fragment's
     * own null checks on views rely on this.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        VideoShootingFragment target = this.target;
        // target doubles as the "still bound" flag; a second unbind finds it null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mRecyclerView = null;
        target.llt_btn_view = null;
        target.llt_btn_delete = null;
        target.tv_btn_delete = null;
        target.tv_btn_select_number = null;
        target.llt_select_all = null;
        target.check_box_all = null;
        target.view_divider = null;
        target.llt_empty_view = null;
        target.tv_more_video = null;
        
        lltBtnDeleteView.setOnClickListener(null);
        lltBtnDeleteView = null;
        lltSelectAllView.setOnClickListener(null);
        lltSelectAllView = null;
        checkBoxAllView.setOnClickListener(null);
        checkBoxAllView = null;
        tvMoreVideoView.setOnClickListener(null);
        tvMoreVideoView = null;
    }
}
