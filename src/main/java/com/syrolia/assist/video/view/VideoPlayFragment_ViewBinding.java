/*
 * Follows the same binding pattern as the activity, but for a fragment. The caller supplies the
 * root view to search, and the back control is a RelativeLayout rather than a text label. unbind
 * nulls the four fields once and throws on a second call.
 */
package com.syrolia.assist.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinhu.clean.R;
import com.syrolia.assist.customview.CustomVideoLoadingView;

public class VideoPlayFragment_ViewBinding implements Unbinder
{
	private VideoPlayFragment target;

	@UiThread
	public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source)
	{
		this.target = target;

		// Each lookup throws an exception naming the field if source lacks the id or holds a view
		// of another type. Fields assigned before such a failure stay set.
		target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_view, "field 'swipeLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_video_play_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mobile_video_loading_view = Utils.findRequiredViewAsType(source, R.id.mobile_video_loading_view, "field 'mobile_video_loading_view'", CustomVideoLoadingView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		VideoPlayFragment target = this.target;
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// After this the binding holds no fragment reference. The fields below are released so the
		// fragment does not keep views of a destroyed layout.
		this.target = null;

		target.back_rl = null;
		target.swipeLayout = null;
		target.mRecyclerView = null;
		target.mobile_video_loading_view = null;
	}
}
