/*
 * Shows a paged list of red-packet history records. initView binds the views, sets up the adapter
 * and requests page 1 from the presenter. The presenter answers through returnRedPacketList or
 * showErrorTip, and the adapter's load-more callback advances page and requests again. The page
 * field is shared between requesting and error handling, which steps it back when a later page
 * fails. The empty-state placeholder appears only on an error with no rows loaded; an empty
 * successful first page leaves the list blank.
 */
package com.syrolia.assist.redpacket.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldeno.next.common.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xinhu.shadu.R;
import com.syrolia.assist.bean.RedPacketInfo;
import com.syrolia.assist.redpacket.adapter.RedPacketHistoryAdapter;
import com.syrolia.assist.redpacket.contract.RedPacketContract;
import com.syrolia.assist.redpacket.model.RedPacketModel;
import com.syrolia.assist.redpacket.presenter.RedPacketHistoryPresenter;
import com.syrolia.assist.widget.HorizontalDividerItemDecoration;

import java.util.List;

public class PacketHistoryActivity extends BaseActivity<RedPacketHistoryPresenter, RedPacketModel> implements
    BaseQuickAdapter.RequestLoadMoreListener, RedPacketContract.HistoryView {

  RecyclerView mRecyclerView;

  ViewStub mEmptyView;

  private RedPacketHistoryAdapter adapter;
  /**
   * 1-based number of the last page requested.
   */
  private int page = 1;

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    View statusBar = findViewById(R.id.status_bar_view);
    mImmersionBar.statusBarView(statusBar).statusBarDarkFont(false, 0.2f).init();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_red_packet_history;
  }

  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }

  @Override
  public void initView() {
    // Must come first: mRecyclerView and mEmptyView stay null until the binding assigns them, and
    // every following line uses mRecyclerView.
    ButterKnife.bind(this);
    adapter = new RedPacketHistoryAdapter();
    adapter.bindToRecyclerView(mRecyclerView);
    mRecyclerView.setAdapter(adapter);
    adapter.disableLoadMoreIfNotFullPage();
    adapter.setOnLoadMoreListener(this, mRecyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#E8E8E8")).size(1).build();
    mRecyclerView.addItemDecoration(itemDecoration);
    // The first request is sent only after the adapter and load-more listener exist, because the
    // response is added straight into the adapter.
    mPresenter.getRedPacketInfoList(page);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_tv:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onLoadMoreRequested() {
    page++;
    mPresenter.getRedPacketInfoList(page);
  }

  @Override
  public void returnRedPacketList(List<RedPacketInfo> infoList) {
    adapter.addData(infoList);
    // A page shorter than 10 rows is taken as the last one. For example, 7 rows calls
    // loadMoreEnd(true) and stops further requests, while 10 rows only marks this load complete,
    // so scrolling to the end asks for the next page.
    if (infoList.size() < 10) {
      adapter.loadMoreEnd(true);
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void showLoading(String title) {

  }

  @Override
  public void stopLoading() {

  }

  @Override
  public void showErrorTip(String msg) {
    if (adapter == null) {
      return;
    }
    if (adapter.getData().size() > 0) {
      // Undoes the increment made in onLoadMoreRequested so the failed page number is not skipped,
      // then stops load more.
      page--;
      adapter.loadMoreEnd(true);
    } else {
      mRecyclerView.setVisibility(View.GONE);
      // With no rows to show, the hidden list is replaced by the stub's layout, filled here with
      // the empty-state message and icon.
      View emptyView = mEmptyView.inflate();
      ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
      TextView textView = (TextView) emptyView.findViewById(R.id.tv_info);
      textView.setText("暂未收到提醒");
      textView.setTextColor(getResources().getColor(com.seldeno.next.R.color.black));
      imageView.setImageResource(R.drawable.red_packet_empty_icon);
    }

  }

}
