/*
 * Binds four views of a video playback activity to the activity's fields and clears them again in
 * unbind: a back label, a pull-to-refresh container, a list and a loading view. No click listeners
 * are attached here.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.customview.CustomVideoLoadingView;

public class VideoPlayActivity_ViewBinding implements Unbinder
{
	private VideoPlayActivity target;

	@UiThread
	public VideoPlayActivity_ViewBinding(VideoPlayActivity target)
	{
		// The one-argument form searches the activity's whole window decor view, so the ids may
		// sit anywhere in the activity's content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source)
	{
		this.target = target;

		target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_view, "field 'swipeLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_video_play_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mobile_video_loading_view = Utils.findRequiredViewAsType(source, R.id.mobile_video_loading_view, "field 'mobile_video_loading_view'", CustomVideoLoadingView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		VideoPlayActivity target = this.target;
		// A null target means unbind already ran; a repeat call throws rather than silently
		// succeeding.
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first so the binding stops referring to the activity before the fields are
		// reset.
		this.target = null;

		target.back_tv = null;
		target.swipeLayout = null;
		target.mRecyclerView = null;
		target.mobile_video_loading_view = null;
	}
}
