package com.syrolia.assist.video.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinhu.clean.R;

/**
 * Binds the views and click handlers of VideoCleanFragment, as ButterKnife's processor makes it.
 */
public class VideoCleanFragment_ViewBinding implements Unbinder {
    private VideoCleanFragment target;

    public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoCleanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
