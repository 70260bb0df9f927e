package com.syrolia.assist.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;

/**
 * The news lists' holder: BaseViewHolder with image loading by URL.
 */
public class CommonHolder extends BaseViewHolder {

    public CommonHolder(View view) {
        super(view);
    }

    public CommonHolder setImageUrl(Context context, int viewId, String url, int placeholder, int error) {
        ImageLoaderUtils.display(context, (ImageView) getView(viewId), url, placeholder, error);
        return this;
    }

    public CommonHolder setImageUrlWithResScale(Context context, int viewId, String url, int placeholder, int error,
                                                ImageLoaderUtils.onResLoadListner listener) {
        ImageLoaderUtils.displayWithResScale(context, (ImageView) getView(viewId), url, placeholder, error, listener);
        return this;
    }
}
