/*
 * Shows the notifications held by the notification cleaner as a sectioned list: one header row per
 * package, followed by that package's entries, under a count header and above a blank footer.
 * Tapping an entry replays the notification and removes it. Swiping or the popup menu removes a
 * single entry or a whole package. Each removal edits the in-memory list, tells the adapter, and
 * updates NotifyCleanManager and NotifyCleanDao together. refreshCount then rereads the manager's
 * total and, once it reaches zero, opens the finish page and closes the host activity. An RxBus
 * event sets a flag so the count is refreshed again on the next resume.
 */
package com.syrolia.assist.notification.ui;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.xinhu.clean.R;
import com.syrolia.assist.bean.NotifyCleanInfo;
import com.syrolia.assist.bean.PageType;
import com.syrolia.assist.finish.FinishPageLauncher;
import com.syrolia.assist.databases.NotifyCleanDao;
import com.syrolia.assist.main.view.MobileHomeActivity;
import com.syrolia.assist.notification.adapter.NotifySectionAdapter;
import com.syrolia.assist.notifyclean.NotifyCleanManager;
import com.syrolia.assist.utils.MobileAdReportUtil;
import com.syrolia.assist.utils.TimeUtils;
import com.syrolia.assist.utils.UMMobileAgentUtil;
import com.syrolia.assist.widget.ShimmerLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NotifyCleanListFragment extends BaseFragment implements View.OnClickListener {
    private NotifySectionAdapter mAdapter;
    private static final String TAG = NotifyCleanListFragment.class.getSimpleName();
    private ShimmerLayout shimmerLayout;
    private RecyclerView mRecyclerView;
    /**
     * The list given to mAdapter at construction. Removals edit this list by index or object, then
     * call notifyDataSetChanged or notifyItemRemoved on mAdapter.
     */
    private List<NotifyCleanInfo> notifyCleanInfos;
    /**
     * Used only by refreshCount, to preload and open the finish page once the count reaches zero.
     */
    private FinishPageLauncher newsAdLoader;
    private TextView mCountView;
    /**
     * Set by the action_notify_item_changed subscription; onResume clears it after refreshing the
     * count once.
     */
    private boolean needRefresh;
    @Override
    public void initPresenter() {
        newsAdLoader = new FinishPageLauncher(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notify_clean_list;
    }

    @Override
    protected void initView(View view) {
        // Inflated without a parent and later added to the adapter as a header view, which shifts
        // every list row down one adapter position.
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_notify_clean_header, null);
        mCountView = headerView.findViewById(R.id.notify_clean_count);
        // Takes its first value from the same manager total that refreshCount rereads after each
        // removal.
        mCountView.setText(NotifyCleanManager.getNotifyCleanNum()+"");
        view.findViewById(R.id.back_tv).setOnClickListener(this);
        view.findViewById(R.id.notify_clean_setting).setOnClickListener(this);
        view.findViewById(R.id.notify_clean_button).setOnClickListener(this);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        // Runs for the life of the view; onDestroyView stops it.
        shimmerLayout.startShimmerAnimation();
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loaded once per view creation; rows flagged isHeader are drawn with the head layout, all
        // others with the content layout.
        notifyCleanInfos = NotifyCleanManager.getNotifyCleanList();
        mAdapter = new NotifySectionAdapter(R.layout.item_notify_clean_content, R.layout.item_notify_clean_head, notifyCleanInfos);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("devuser","onItemClick: " + position);
                NotifyCleanInfo info = (NotifyCleanInfo) mAdapter.getItem(position);
                // Header rows and missing items are ignored. The entry is launched before
                // removeItem deletes its records, so launchNotification still sees its data.
                if (info != null && !info.isHeader){
                    launchNotification(info);
                    removeItem(position, info, mAdapter);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("devuser","onItemChildClick: " + position);
                NotifyCleanInfo info = (NotifyCleanInfo) mAdapter.getItem(position);
                // Any exception from building or showing the popup is logged instead of reaching
                // the click dispatch.
                try {
                    showItemMenu(view, info, mAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "view swiped start: " + pos);
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.i("devuser","View reset: " + pos);
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.i("devuser","View Swiped: " + pos);
                NotifyCleanInfo info = (NotifyCleanInfo) mAdapter.getItem(pos);
                if (info != null){
                    // Swiping a header drops the whole package; swiping an entry goes through
                    // removeItem.
                    if (info.isHeader){
                        List<NotifyCleanInfo> notifyCleanInfos = NotifyCleanDao.getInstance().getNotifyCleanInfoByPackage(info.packageName);
                        // When the store holds no entries for the package, nothing is removed.
                        if (notifyCleanInfos == null || notifyCleanInfos.isEmpty()) return;
                        NotifyCleanListFragment.this.notifyCleanInfos.remove(info);
                        // removeAll matches by equals, so the DAO's objects remove list rows only
                        // where NotifyCleanInfo.equals matches them.
                        NotifyCleanListFragment.this.notifyCleanInfos.removeAll(notifyCleanInfos);
                        mAdapter.notifyDataSetChanged();
                        // Both the manager and the DAO are cleared, so the total read by
                        // refreshCount drops by the whole package.
                        NotifyCleanManager.deleteCleanPackage(info.packageName);
                        NotifyCleanDao.getInstance().deleteNotifyCleanInfoByPackage(info.packageName);

                        refreshCount();
                        // This fragment subscribes to the same event, so its own post also sets
                        // needRefresh.
                        RxBus.getInstance().post("action_notify_item_changed", "");
                    }else {
                        removeItem(pos, info, mAdapter);
                    }
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // Fills the area exposed behind the moving row with the transparent color.
                canvas.drawColor(ContextCompat.getColor(getActivity(), com.seldeno.next.R.color.transparent));
            }
        };

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Rows can be swiped away in either horizontal direction.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(onItemSwipeListener);
        mRecyclerView.setAdapter(mAdapter);
        // Added after setAdapter, so the header occupies adapter position 0.
        mAdapter.addHeaderView(headerView);
        LinearLayout foot = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 120dp of blank space after the last row.
        params.height = DensityUtils.dp2px(getActivity(),120);
        foot.setLayoutParams(params);
        foot.setOrientation(LinearLayout.VERTICAL);
        mAdapter.addFooterView(foot);
        // Fires for posts from this fragment as well as from elsewhere. It redraws the list and
        // defers the count refresh to onResume.
        mRxManager.on("action_notify_item_changed", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mAdapter.notifyDataSetChanged();
                needRefresh = true;
            }
        });
        MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_sy_show");
        UMMobileAgentUtil.onEvent("xbagg_push_clean_sy_show");
    }

    /**
     * Replays a notification from the first source it has: its PendingIntent, otherwise its stored
     * intent URI, otherwise the package's launch intent. Each failure is caught and logged, so an
     * entry that cannot be launched simply does nothing.
     */
    private void launchNotification(NotifyCleanInfo info) {
        if (info.contentPendingIntent != null){
            try {
                info.contentPendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }else if (!TextUtils.isEmpty(info.intentUri)){
            try{
                Intent intent = Intent.parseUri(info.intentUri, 0);
                // Intents addressed to or resolving to this app's own package are skipped.
                if (intent != null && !targetsOwnPackage(intent)){
                    // Clears the selector so the intent is sent the same way targetsOwnPackage
                    // resolved its probe.
                    intent.setSelector(null);
                    // Strips all four URI grant flags, so the replayed intent carries no URI
                    // permission grants from this app.
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // The same intent is tried as an activity, a service and a broadcast, each in
                    // its own try, so one failure does not stop the others.
                    try{
                        startActivity(intent);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    try{
                        getActivity().startService(intent);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    try{
                        getActivity().sendBroadcast(intent);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                }
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }else {
            try{
                if (!TextUtils.isEmpty(info.packageName)){
                    // getLaunchIntentForPackage returns null for a package with no launch entry;
                    // whatever startActivity then throws is caught below.
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(info.packageName));
                }
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Checks the explicit package and component, then whether any activity, service or receiver
     * the intent resolves to belongs to this app.
     */
    private boolean targetsOwnPackage(Intent intent) {
        String ownPackage = getActivity().getPackageName();
        ComponentName component = intent.getComponent();
        if (ownPackage.equals(intent.getPackage())
                || (component != null && ownPackage.equals(component.getPackageName()))) {
            return true;
        }
        // Works on a copy, so clearing the selector here leaves the caller's intent untouched.
        Intent probe = new Intent(intent);
        probe.setSelector(null);
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> matches = new ArrayList<>();
        matches.addAll(pm.queryIntentActivities(probe, 0));
        matches.addAll(pm.queryIntentServices(probe, 0));
        matches.addAll(pm.queryBroadcastReceivers(probe, 0));
        for (ResolveInfo match : matches) {
            // Activity and receiver matches fill activityInfo, and service matches fill
            // serviceInfo, so this covers all three queries.
            ComponentInfo ci = match.activityInfo != null ? match.activityInfo : match.serviceInfo;
            if (ci != null && ownPackage.equals(ci.packageName)) {
                return true;
            }
        }
        // Also reached when nothing resolves at all.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once per batch of change events, however many arrived while paused.
        if (needRefresh){
            refreshCount();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shimmerLayout!=null){
            // Pairs with startShimmerAnimation in initView.
            shimmerLayout.stopShimmerAnimation();
        }
        if (mAdapter != null){
            mAdapter.onDestroy();
        }
    }

    /**
     * Removes one entry row, where pos indexes notifyCleanInfos. If the store holds at most one
     * entry for the package, this entry is the last one. The row just above it, pos - 1, is then
     * removed as the package header, together with its manager and DAO records. Example: for rows
     * [H(a), e1], removing e1 at pos 1 removes index 1 and then index 0.
     */
    private void removeItem(int pos, NotifyCleanInfo info, NotifySectionAdapter adapter){
        List<NotifyCleanInfo> infos = NotifyCleanDao.getInstance().getNotifyCleanInfoByPackage(info.packageName);
        if (infos != null && infos.size() <= 1){
            LogUtils.i("devuser","getNotifyCleanInfoByPackage0: size " + infos.size());
            // Removing pos first keeps pos - 1 pointing at the row above it.
            notifyCleanInfos.remove(pos);
            NotifyCleanInfo header = notifyCleanInfos.remove(pos - 1);
            adapter.notifyDataSetChanged();
            NotifyCleanDao.getInstance().deleteNotifyCleanInfo(info);
            if (header != null){
                LogUtils.i("devuser","header " + header.toString());
                NotifyCleanManager.deleteCleanPackage(header.packageName);
                NotifyCleanDao.getInstance().deleteNotifyCleanInfo(header);
            }
        }else {
            LogUtils.i("devuser","getNotifyCleanInfoByPackage1: size " + (infos != null?infos.size():0));
            notifyCleanInfos.remove(pos);
            // Adds one for the adapter's header view; with rows [H, e1, e2], removing e2 at pos 2
            // removes adapter position 3.
            adapter.notifyItemRemoved(pos + 1);
            NotifyCleanDao.getInstance().deleteNotifyCleanInfo(info);
        }

        refreshCount();
        RxBus.getInstance().post("action_notify_item_changed", "");
    }

    private void refreshCount(){
        // Example: when the last entry goes and the total is 0, the text becomes "0", the finish
        // page opens with "from" set to PAGE_NOTIFY_CLEAN, and the activity finishes.
        int count = NotifyCleanManager.getNotifyCleanNum();
        mCountView.setText(count + "");
        if (count == 0){
            newsAdLoader.preloadNewsAndAd(PageType.PAGE_NOTIFY_CLEAN);
            Bundle bundle = new Bundle();
            bundle.putInt("from", PageType.PAGE_NOTIFY_CLEAN);
            newsAdLoader.startFinishActivity(bundle);
            // Guards finish against a fragment that is no longer attached.
            if (getActivity() != null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap within 500 ms, or a tap after detach, is ignored.
        if (TimeUtils.isFastClick(500) || getActivity() == null){
            return;
        }
        switch (v.getId()){
            case R.id.back_tv:
                // If the previous activity in AppManager's stack is the home screen, finishing is
                // enough; otherwise home is started first, so leaving this screen lands there.
                if (AppManager.getAppManager().preActivity() instanceof MobileHomeActivity){
                    getActivity().finish();
                }else {
                    startActivity(new Intent(getActivity(), MobileHomeActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.notify_clean_setting:
                startActivity(new Intent(getActivity(), NotifyCleanSettingActivity.class));

                break;
            case R.id.notify_clean_button:
                // Hands over to the cleaning animation screen and closes this one before reporting
                // the click.
                startActivity(new Intent(getActivity(), NotifyCleanAnimActivity.class));
                getActivity().finish();
                MobileAdReportUtil.reportUserPvOrUv(1, "xbagg_push_clean_sy_clean_click");
                UMMobileAgentUtil.onEvent("xbagg_push_clean_sy_clean_click");
                break;
            default:
                break;
        }
    }

    /**
     * Both menu actions act only on header rows and drop the whole package; receive also adds the
     * package to the white list. For entry rows, the popup is just dismissed.
     */
    private void showItemMenu(View view,final NotifyCleanInfo info, final NotifySectionAdapter adapter) {
        final ItemActionPopup popup = new ItemActionPopup(getActivity());
        popup.showPopupWindow(view);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.delete:
                        LogUtils.i("devuser","popWindow delete");
                        if (info != null && info.isHeader){
                            List<NotifyCleanInfo> notifyCleanInfos = NotifyCleanDao.getInstance().getNotifyCleanInfoByPackage(info.packageName);
                            if (notifyCleanInfos != null && !notifyCleanInfos.isEmpty()) {
                                NotifyCleanListFragment.this.notifyCleanInfos.remove(info);
                                NotifyCleanListFragment.this.notifyCleanInfos.removeAll(notifyCleanInfos);
                                adapter.notifyDataSetChanged();
                                NotifyCleanManager.deleteCleanPackage(info.packageName);
                                NotifyCleanDao.getInstance().deleteNotifyCleanInfoByPackage(info.packageName);

                                refreshCount();
                                RxBus.getInstance().post("action_notify_item_changed", "");
                            }
                        }
                        // Dismissed whether or not anything was removed.
                        popup.dismiss();
                        break;
                    case R.id.receive:
                        LogUtils.i("devuser","popWindow receive");
                        if (info != null && info.isHeader){
                            List<NotifyCleanInfo> notifyCleanInfos = NotifyCleanDao.getInstance().getNotifyCleanInfoByPackage(info.packageName);
                            if (notifyCleanInfos != null && !notifyCleanInfos.isEmpty()) {
                                NotifyCleanListFragment.this.notifyCleanInfos.remove(info);
                                NotifyCleanListFragment.this.notifyCleanInfos.removeAll(notifyCleanInfos);
                                adapter.notifyDataSetChanged();
                                NotifyCleanManager.deleteCleanPackage(info.packageName);
                                // Runs after the package is removed from the clean set.
                                NotifyCleanManager.addToWhiteList(info.packageName);
                                NotifyCleanDao.getInstance().deleteNotifyCleanInfoByPackage(info.packageName);

                                refreshCount();
                                RxBus.getInstance().post("action_notify_item_changed", "");
                            }
                        }
                        popup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
