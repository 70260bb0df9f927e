package com.syrolia.assist.clear.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.next.common.base.BaseActivity;
import com.xinhu.shadu.R;
import com.syrolia.assist.clear.bean.MobileWxEasyInfo;
import com.syrolia.assist.clear.bean.MobileWxFourItemInfo;
import com.syrolia.assist.clear.bean.MobileWxHeadInfo;
import com.syrolia.assist.clear.bean.MobileWxItemInfo;
import com.syrolia.assist.utils.MobileWxSpecialDataUtil;
import com.syrolia.assist.utils.MobileWxSpecialScanUtil;
import com.syrolia.assist.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one kind of WeChat cache (extra "moble_wx_clean_action": 0 emoji cache, 1 other
 * cache, 2 moments cache), newest day first; the checked ones are deleted on the button.
 */
public class MobileWxEasyActivity extends BaseActivity {
    private final List<MobileWxItemInfo> files = new ArrayList<>();
    private BaseQuickAdapter<MobileWxItemInfo, BaseViewHolder> adapter;
    private TextView summary;
    private MobileWxEasyInfo[] infos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_wx_file_list;
    }

    @Override
    public void initPresenter() {
    }

    /** The title of the page and the kinds of files it lists, for the requested action. */
    protected String getPageTitle(int action) {
        return action == 1 ? "其他缓存" : action == 2 ? "朋友圈缓存" : "表情缓存";
    }

    protected MobileWxEasyInfo[] getInfos(int action) {
        return new MobileWxEasyInfo[]{action == 1 ? MobileWxSpecialScanUtil.easyOtherCache
                : action == 2 ? MobileWxSpecialScanUtil.easyFriendInfo : MobileWxSpecialScanUtil.easyReceiveEmojiInfo};
    }

    @Override
    public void initView() {
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        summary = findViewById(R.id.tv_wx_file_summary);
        adapter = new BaseQuickAdapter<MobileWxItemInfo, BaseViewHolder>(R.layout.item_wx_file, files) {
            @Override
            protected void convert(BaseViewHolder helper, MobileWxItemInfo item) {
                helper.setText(R.id.tv_wx_file_name, item.getDays() + "  " + item.getFile().getName());
                helper.setText(R.id.tv_wx_file_size, UnitUtils.formatSize(item.getFileSize()));
                helper.setChecked(R.id.cb_wx_file, item.isChecked());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MobileWxItemInfo item = files.get(position);
                item.setChecked(!item.isChecked());
                for (MobileWxEasyInfo info : infos) {
                    if (filesOf(info).contains(item)) {
                        int step = item.isChecked() ? 1 : -1;
                        info.setSelectSize(info.getSelectSize() + step * item.getFileSize());
                        info.setSelectNum(info.getSelectNum() + step);
                    }
                }
                adapter.notifyItemChanged(position);
                showSummary();
            }
        });
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.tv_wx_file_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        showAction(getIntent().getIntExtra("moble_wx_clean_action", 0));
    }

    /** Lists the files of the kinds of that action under its title. */
    protected void showAction(int action) {
        infos = getInfos(action);
        ((TextView) findViewById(R.id.back_tv)).setText(getPageTitle(action));
        loadFiles();
    }

    private void loadFiles() {
        files.clear();
        for (MobileWxEasyInfo info : infos) {
            MobileWxSpecialDataUtil.mergFilter2Main(info);
            files.addAll(filesOf(info));
        }
        adapter.notifyDataSetChanged();
        showSummary();
    }

    /** The files under the day heads of the kind, in list order. */
    static List<MobileWxItemInfo> filesOf(MobileWxEasyInfo info) {
        List<MobileWxItemInfo> found = new ArrayList<>();
        for (MultiItemEntity entity : info.getList()) {
            if (entity instanceof MobileWxHeadInfo && ((MobileWxHeadInfo) entity).getSubItems() != null) {
                for (MobileWxFourItemInfo row : ((MobileWxHeadInfo) entity).getSubItems()) {
                    found.addAll(row.getFourItem());
                }
            }
        }
        return found;
    }

    private void showSummary() {
        long size = 0;
        int count = 0;
        for (MobileWxItemInfo file : files) {
            if (file.isChecked()) {
                size += file.getFileSize();
                count++;
            }
        }
        summary.setText("共" + files.size() + "个文件，已选" + count + "个，" + UnitUtils.formatSize(size));
    }

    /** Deletes the checked files and takes them out of their kind's lists and figures. */
    private void deleteChecked() {
        for (MobileWxEasyInfo info : infos) {
            List<MobileWxItemInfo> kept = new ArrayList<>();
            for (MobileWxItemInfo file : filesOf(info)) {
                if (file.isChecked()) {
                    MobileWxSpecialDataUtil.deleteFileWithTemp(file);
                    info.setTotalSize(info.getTotalSize() - file.getFileSize());
                    info.setTotalNum(info.getTotalNum() - 1);
                    if (info.getSelectNum() > 0) {
                        info.setSelectSize(info.getSelectSize() - file.getFileSize());
                        info.setSelectNum(info.getSelectNum() - 1);
                    }
                } else {
                    kept.add(file);
                }
            }
            info.getList().clear();
            for (MobileWxItemInfo file : kept) {
                MobileWxSpecialDataUtil.insertFileToList(info.getList(), file);
            }
        }
        loadFiles();
    }
}
