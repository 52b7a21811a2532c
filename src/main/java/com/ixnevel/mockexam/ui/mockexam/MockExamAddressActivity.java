/*
 * Lets the user pick a mock-exam city. onCreate fetches the city list once into a RecyclerView
 * adapter. Tapping a row saves its id and name as the current city, posts event 50100 and closes
 * the page. Each row shows a marker when its id equals the saved city id, and that id is read
 * while binding the row.
 */
package com.ixnevel.mockexam.ui.mockexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.ui.adapter.BaseAdapter;
import com.galnerex.library.adapter.base.BaseViewHolder;
import com.galnerex.mrouter.core.BuildConfigs;
import com.google.gson.annotations.SerializedName;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.core.MoldTestSPUtilsManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模考城市选择：列出服务器返回的城市，选中后保存为当前城市并通知模考列表刷新（事件 50100）
 */
public class MockExamAddressActivity extends Activity {

    /**
     * 模考城市列表：access-token
     */
    private static final String PATH_AREA_LIST = "/v1/paper/area-list";
    /**
     * 切换城市，MockExamFragment 收到后刷新列表
     */
    private static final int EVENT_CITY_CHANGED = 50100;

    private RecyclerView mRecyclerView;
    private CityAdapter mAdapter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MockExamAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_address);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());

        mRecyclerView = (RecyclerView) findViewById(R.id.city_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the response handler fills it.
        mAdapter = new CityAdapter(this, null);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // The position indexes the adapter's current data, which is the list set by the last
            // successful load.
            CityEntity city = mAdapter.getData().get(position);
            // Written before the event is posted. apply updates the in-memory preferences at once,
            // so a receiver of 50100 that reads MoldTestSPUtilsManager sees the new city.
            MoldTestSPUtilsManager.getInstance(this).writeCurrentCity(city.id, city.name);
            EventBusManager.getInstance().post(new EventBusManager.MessageEvent(EVENT_CITY_CHANGED));
            finish();
        });
        mRecyclerView.setAdapter(mAdapter);
        requestAreaList();
    }

    private void requestAreaList() {
        Map<String, String> map = new HashMap<>();
        map.put("access-token", BuildConfigs.getInstance().getAccessToken());

        RetrofitRequestManager<List<CityEntity>> request = new RetrofitRequestManager<>(this);
        request.setSourceObservable(RetrofitRequestManager.get(BuildConfigs.getInstance().getNativeUrl() + PATH_AREA_LIST, map));
        request.setObserverCallback(new ObserverCallback<List<CityEntity>>() {
            @Override
            public void onSuccess(List<CityEntity> data) {
                // Both outcomes use the first-load refresh state because this page loads the list
                // only once.
                mAdapter.refreshUIAccordingToTheCorrectState(BaseAdapter.REFRESH_STATE_FIRST, data, mRecyclerView);
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                // On failure the adapter is put into its error state, and the server message is
                // shown in a toast.
                mAdapter.refreshUIAccordingToTheErrorState(BaseAdapter.REFRESH_STATE_FIRST);
                ToastUtils.showShort(MockExamAddressActivity.this, "加载失败：" + message);
            }
        });
        request.subscribe();
    }

    /**
     * 模考城市
     */
    public static class CityEntity implements Serializable {
        /**
         * The id is compared with the saved id to mark the current row and is saved when the row
         * is tapped, together with name.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }

    private static class CityAdapter extends BaseAdapter<CityEntity> {

        CityAdapter(Context context, List<CityEntity> data) {
            super(context, R.layout.item_mock_exam_address, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CityEntity item) {
            viewHolder.setText(R.id.city_name, item.name);
            // 当前选择的城市
            String currentCityId = MoldTestSPUtilsManager.getInstance(mBaseContext).readCurrentCityId();
            // currentCityId is the receiver because the read never returns null; a null item.id
            // therefore gives false instead of an exception.
            viewHolder.setVisible(R.id.city_state, currentCityId.equals(item.id));
        }
    }
}
