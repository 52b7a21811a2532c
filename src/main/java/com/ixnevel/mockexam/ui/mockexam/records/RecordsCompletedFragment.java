/*
 * Shows a paged list of completed mock-exam records with pull-to-refresh and load-more. A refresh
 * resets the page counter to 1 and a load-more request advances it. Both then call
 * getCompletedPaperList, whose callback hands the result to the adapter together with the refresh
 * state inherited from BaseFragment. Tapping a record opens its report only when its score status
 * is non-zero. Two event-bus events force a reload from page 1.
 */
package com.ixnevel.mockexam.ui.mockexam.records;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.base.BaseFragment;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.adapter.MockRecordsCompletedAdapter;
import com.ixnevel.mockexam.core.network.MoldTestRSManager;
import com.ixnevel.mockexam.entity.MockExamRecordsEntity;
import com.ixnevel.mockexam.ui.mockexam.SchoolReportActivity;
import com.galnerex.mrouter.core.BuildConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做题记录已完成fragment
 *
 */
public class RecordsCompletedFragment extends BaseFragment {

    private MockRecordsCompletedAdapter      mAdapter          = null;
    private RecyclerView                     mRecyclerView     = null;
    private SwipeRefreshLayout               mSwipeRefreshLayout;
    private List<MockExamRecordsEntity>      mHomeEntityList   = new ArrayList<>();
    /**
     * Page last requested. onRefresh sets it to 1 and onLoadMoreRequested increments it before
     * each request, so it already holds the new page number while that request is in flight.
     */
    private int                              mPager            = 1;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_records_completed;
    }

    @Override
    protected void setupViews() {
        mRecyclerView = getLinearLayoutRecyclerView(1, true);
        mSwipeRefreshLayout = getSwipeRefreshLayout(true, false);
        mAdapter = new MockRecordsCompletedAdapter(getActivity(), mHomeEntityList);
        mRecyclerView.setAdapter(mAdapter);
        // setListener uses mAdapter, so it must run after the adapter is created above.
        setListener();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(true);
        mAdapter.setOnRecyclerViewItemClickListener((View view, int position) -> {
            MockExamRecordsEntity examRecordsEntity = (MockExamRecordsEntity) mAdapter.getData()
                    .get(position);
            // A record whose score status is 0 ignores the tap, and no report screen opens for it.
            if (examRecordsEntity.scoreStatus != 0) {
                /* 跳转到测评报告 */
                SchoolReportActivity.startActivity(getActivity(),
                        ((MockExamRecordsEntity) mAdapter.getData().get(position)).id);
            }
        });
    }

    @Override
    protected void onRefresh(int refreshState) {
        super.onRefresh(refreshState);
        mPager = 1;
        getCompletedPaperList(mPager);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        mPager++;
        getCompletedPaperList(mPager);
    }

    private void getCompletedPaperList(int pager) {
        Map<String, String> map = new HashMap<>();
        // The token is read again on every request, so a changed token is used from the next page
        // on.
        map.put("access-token", BuildConfigs.getInstance().getAccessToken());
        map.put("page", String.valueOf(pager));
        RetrofitRequestManager<List<MockExamRecordsEntity>> request = new RetrofitRequestManager<>(
                getActivity());
        request.setSourceObservable(
                MoldTestRSManager.getInstance().getCompletedPaperList(map));
        request.setObserverCallback(new ObserverCallback<List<MockExamRecordsEntity>>() {
            @Override
            public void onSuccess(List<MockExamRecordsEntity> data) {
                List<MockExamRecordsEntity> list;
                // A null body is treated as an empty page, so the adapter is never given null.
                list = data == null ? new ArrayList<>() : data;
                mAdapter.refreshUIAccordingToTheCorrectState(mRefreshState, list, mRecyclerView);
                closeSwipeRefreshLayoutRefresh();
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                // On failure of a later page mPager steps back, so the next load-more asks for the
                // page that failed again.
                if (pager > 1 && mPager == pager) {
                    // Example: if page 3 fails while mPager is still 3, mPager becomes 2 and the
                    // next load-more asks for 3 again. If a refresh has already reset mPager to 1,
                    // the check fails and the counter is left alone.
                    mPager = pager - 1;
                }
                mAdapter.refreshUIAccordingToTheErrorState(mRefreshState);
                closeSwipeRefreshLayoutRefresh();
            }
        });
        request.subscribe();
    }

    @Override
    public void onEventHandler(EventBusManager.MessageEvent event) {
        switch (event.eventType) {
            case 50102:
            case 50105:
                // Stores 2 in the inherited refresh state, which the request callbacks pass to the
                // adapter, and then reloads from page 1.
                mRefreshState = 2;
                onRefresh(mRefreshState);
                break;
            default:
                break;
        }
    }

}
