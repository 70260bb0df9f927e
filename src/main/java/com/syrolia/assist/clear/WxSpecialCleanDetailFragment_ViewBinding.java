package com.syrolia.assist.clear;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;
import com.syrolia.assist.customview.CleanWxScrollView;
import com.syrolia.assist.widget.ShimmerLayout;

/**
 * ButterKnife binding of WxSpecialCleanDetailFragment: each field gets the view of the same id.
 */
public class WxSpecialCleanDetailFragment_ViewBinding implements Unbinder {
    private WxSpecialCleanDetailFragment target;

    public WxSpecialCleanDetailFragment_ViewBinding(WxSpecialCleanDetailFragment target, View source) {
        this.target = target;

        target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        target.wx_detail_scroll = Utils.findRequiredViewAsType(source, R.id.wx_detail_scroll, "field 'wx_detail_scroll'", CleanWxScrollView.class);
        target.tv_clean_wx_big_num = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_big_num, "field 'tv_clean_wx_big_num'", TextView.class);
        target.tv_clean_wx_mb = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_mb, "field 'tv_clean_wx_mb'", TextView.class);
        target.clean_detail_top_layout = Utils.findRequiredView(source, R.id.clean_detail_top_layout, "field 'clean_detail_top_layout'");
        target.clean_detail_progress = Utils.findRequiredViewAsType(source, R.id.clean_detail_progress, "field 'clean_detail_progress'", ImageView.class);
        target.clean_detail_constraint = Utils.findRequiredViewAsType(source, R.id.clean_detail_constraint, "field 'clean_detail_constraint'", ConstraintLayout.class);
        target.clean_wx_deep_clean = Utils.findRequiredViewAsType(source, R.id.clean_wx_deep_clean, "field 'clean_wx_deep_clean'", TextView.class);
        target.iv_clean_wx_arrow = Utils.findRequiredViewAsType(source, R.id.iv_clean_wx_arrow, "field 'iv_clean_wx_arrow'", ImageView.class);
        target.pb_clean_wx_easy_cache = Utils.findRequiredViewAsType(source, R.id.pb_clean_wx_easy_cache, "field 'pb_clean_wx_easy_cache'", ImageView.class);
        target.progress_garbage_cache = Utils.findRequiredViewAsType(source, R.id.progress_garbage_cache, "field 'progress_garbage_cache'", ImageView.class);
        target.progress_face_cache = Utils.findRequiredViewAsType(source, R.id.progress_face_cache, "field 'progress_face_cache'", ImageView.class);
        target.progress_friendcircle_cache = Utils.findRequiredViewAsType(source, R.id.progress_friendcircle_cache, "field 'progress_friendcircle_cache'", ImageView.class);
        target.progress_headimg_cache_one_week = Utils.findRequiredViewAsType(source, R.id.progress_headimg_cache_one_week, "field 'progress_headimg_cache_one_week'", ImageView.class);
        target.progress_headimg_cache_before_week = Utils.findRequiredViewAsType(source, R.id.progress_headimg_cache_before_week, "field 'progress_headimg_cache_before_week'", ImageView.class);
        target.layout_garbage_clean = Utils.findRequiredViewAsType(source, R.id.layout_garbage_clean, "field 'layout_garbage_clean'", LinearLayout.class);
        target.tv_garbage_clean = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean, "field 'tv_garbage_clean'", TextView.class);
        target.tv_garbage_clean_size = Utils.findRequiredViewAsType(source, R.id.tv_garbage_clean_size, "field 'tv_garbage_clean_size'", TextView.class);
        target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerLayout.class);
        target.cb_clean_wx_easy_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_easy_cb, "field 'cb_clean_wx_easy_cb'", ImageView.class);
        target.tv_clean_wx_easy_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_easy_cache_size, "field 'tv_clean_wx_easy_cache_size'", TextView.class);
        target.cb_clean_wx_garbage_file_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_garbage_file_cb, "field 'cb_clean_wx_garbage_file_cb'", ImageView.class);
        target.tv_clean_wx_garbage_file_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_garbage_file_cache_size, "field 'tv_clean_wx_garbage_file_cache_size'", TextView.class);
        target.cb_clean_wx_face_cache_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_face_cache_cb, "field 'cb_clean_wx_face_cache_cb'", ImageView.class);
        target.tv_clean_wx_face_cache_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_face_cache_cache_size, "field 'tv_clean_wx_face_cache_cache_size'", TextView.class);
        target.cb_clean_wx_friend_cache_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_friend_cache_cb, "field 'cb_clean_wx_friend_cache_cb'", ImageView.class);
        target.tv_clean_wx_friend_cache_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_friend_cache_cache_size, "field 'tv_clean_wx_friend_cache_cache_size'", TextView.class);
        target.cb_clean_wx_one_week_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_one_week_cb, "field 'cb_clean_wx_one_week_cb'", ImageView.class);
        target.tv_clean_wx_one_week_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_one_week_cache_size, "field 'tv_clean_wx_one_week_cache_size'", TextView.class);
        target.cb_clean_wx_before_week_cb = Utils.findRequiredViewAsType(source, R.id.cb_clean_wx_before_week_cb, "field 'cb_clean_wx_before_week_cb'", ImageView.class);
        target.tv_clean_wx_before_week_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_clean_wx_before_week_cache_size, "field 'tv_clean_wx_before_week_cache_size'", TextView.class);
        target.rl_clean_wx_garbage_file = Utils.findRequiredViewAsType(source, R.id.rl_clean_wx_garbage_file, "field 'rl_clean_wx_garbage_file'", RelativeLayout.class);
        target.rl_clean_wx_face_cache = Utils.findRequiredViewAsType(source, R.id.rl_clean_wx_face_cache, "field 'rl_clean_wx_face_cache'", RelativeLayout.class);
        target.rl_clean_wx_friend_cache = Utils.findRequiredViewAsType(source, R.id.rl_clean_wx_friend_cache, "field 'rl_clean_wx_friend_cache'", RelativeLayout.class);
        target.rl_clean_wx_one_week = Utils.findRequiredViewAsType(source, R.id.rl_clean_wx_one_week, "field 'rl_clean_wx_one_week'", RelativeLayout.class);
        target.rl_clean_wx_before_week = Utils.findRequiredViewAsType(source, R.id.rl_clean_wx_before_week, "field 'rl_clean_wx_before_week'", RelativeLayout.class);
        target.clean_detail_path = Utils.findRequiredViewAsType(source, R.id.clean_detail_path, "field 'clean_detail_path'", TextView.class);
        target.clean_detail_suggest = Utils.findRequiredViewAsType(source, R.id.clean_detail_suggest, "field 'clean_detail_suggest'", TextView.class);
    }

    @Override
    public void unbind() {
        WxSpecialCleanDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_rl = null;
        target.wx_detail_scroll = null;
        target.tv_clean_wx_big_num = null;
        target.tv_clean_wx_mb = null;
        target.clean_detail_top_layout = null;
        target.clean_detail_progress = null;
        target.clean_detail_constraint = null;
        target.clean_wx_deep_clean = null;
        target.iv_clean_wx_arrow = null;
        target.pb_clean_wx_easy_cache = null;
        target.progress_garbage_cache = null;
        target.progress_face_cache = null;
        target.progress_friendcircle_cache = null;
        target.progress_headimg_cache_one_week = null;
        target.progress_headimg_cache_before_week = null;
        target.layout_garbage_clean = null;
        target.tv_garbage_clean = null;
        target.tv_garbage_clean_size = null;
        target.shimmer_view_container = null;
        target.cb_clean_wx_easy_cb = null;
        target.tv_clean_wx_easy_cache_size = null;
        target.cb_clean_wx_garbage_file_cb = null;
        target.tv_clean_wx_garbage_file_cache_size = null;
        target.cb_clean_wx_face_cache_cb = null;
        target.tv_clean_wx_face_cache_cache_size = null;
        target.cb_clean_wx_friend_cache_cb = null;
        target.tv_clean_wx_friend_cache_cache_size = null;
        target.cb_clean_wx_one_week_cb = null;
        target.tv_clean_wx_one_week_cache_size = null;
        target.cb_clean_wx_before_week_cb = null;
        target.tv_clean_wx_before_week_cache_size = null;
        target.rl_clean_wx_garbage_file = null;
        target.rl_clean_wx_face_cache = null;
        target.rl_clean_wx_friend_cache = null;
        target.rl_clean_wx_one_week = null;
        target.rl_clean_wx_before_week = null;
        target.clean_detail_path = null;
        target.clean_detail_suggest = null;
    }
}
