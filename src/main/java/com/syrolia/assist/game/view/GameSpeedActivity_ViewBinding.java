/*
 * Binds GameSpeedActivity's view fields by id from the given root view. Five clickable views
 * (back_rl, rl_speed, iv_right, rl_game, rl_my_game) get a debouncing listener that calls the
 * activity's onViewClicked, which switches on the view id. The one-argument constructor searches
 * the window's decor view, so it must run after the layout is set. unbind nulls every field,
 * detaches the five listeners and throws if run twice, which is why the activity nulls its
 * Unbinder after calling it.
 */
package com.syrolia.assist.game.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinhu.shadu.R;

public class GameSpeedActivity_ViewBinding implements Unbinder {
    private GameSpeedActivity target;

    /**
     * These five clickable views are kept here because unbind nulls the activity's fields before
     * it detaches their listeners.
     */
    private View backRlView;

    private View ivRightView;

    private View rlSpeedView;

    private View rlGameView;

    private View rlMyGameView;

    public GameSpeedActivity_ViewBinding(GameSpeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or the view has another type, so the layout
     * must contain every id bound here.
     */
    public GameSpeedActivity_ViewBinding(final GameSpeedActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'back_rl' and method 'onViewClicked'");
        target.back_rl = Utils.castView(view, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
        backRlView = view;
        // The debouncing listener filters quick repeat clicks before they reach onViewClicked; the
        // same setup repeats for each clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_speed, "field 'rl_speed' and method 'onViewClicked'");
        target.rl_speed = Utils.castView(view, R.id.rl_speed, "field 'rl_speed'", RelativeLayout.class);
        rlSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.iv_speed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'iv_speed'", ImageView.class);
        target.img_ad = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'img_ad'", ImageView.class);
        target.title_bubble_msg = Utils.findRequiredViewAsType(source, R.id.title_bubble_msg, "field 'title_bubble_msg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
        target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        target.tv_speed_badge = Utils.findRequiredViewAsType(source, R.id.tv_speed_badge, "field 'tv_speed_badge'", TextView.class);
        target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_game, "field 'rl_game' and method 'onViewClicked'");
        target.rl_game = Utils.castView(view, R.id.rl_game, "field 'rl_game'", RelativeLayout.class);
        rlGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
        target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
        target.tv_game_badge = Utils.findRequiredViewAsType(source, R.id.tv_game_badge, "field 'tv_game_badge'", TextView.class);
        // The act_title_tv id is bound to mActTitleTv, which initView sets to the page title.
        target.mActTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'mActTitleTv'", TextView.class);
        target.iv_my_game = Utils.findRequiredViewAsType(source, R.id.iv_my_game, "field 'iv_my_game'", ImageView.class);
        target.tv_my_game = Utils.findRequiredViewAsType(source, R.id.tv_my_game, "field 'tv_my_game'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_game, "field 'rl_my_game' and method 'onViewClicked'");
        target.rl_my_game = Utils.castView(view, R.id.rl_my_game, "field 'rl_my_game'", RelativeLayout.class);
        rlMyGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GameSpeedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ll_tab = null;
        target.back_rl = null;
        target.rl_speed = null;
        target.iv_speed = null;
        target.img_ad = null;
        target.title_bubble_msg = null;
        target.iv_right = null;
        target.tv_speed = null;
        target.tv_speed_badge = null;
        target.tv_badge = null;
        target.rl_game = null;
        target.iv_game = null;
        target.tv_game = null;
        target.tv_game_badge = null;
        target.mActTitleTv = null;
        target.iv_my_game = null;
        target.tv_my_game = null;
        target.rl_my_game = null;

        backRlView.setOnClickListener(null);
        backRlView = null;
        rlSpeedView.setOnClickListener(null);
        rlSpeedView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        rlGameView.setOnClickListener(null);
        rlGameView = null;
        rlMyGameView.setOnClickListener(null);
        rlMyGameView = null;
    }
}
