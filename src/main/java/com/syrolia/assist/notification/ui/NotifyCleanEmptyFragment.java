package com.syrolia.assist.notification.ui;

import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.xinhu.clean.R;

/**
 * Shown by the notification clean when no notification has been collected: the bar is clean, and
 * back leaves.
 */
public class NotifyCleanEmptyFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notify_clean_empty;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
