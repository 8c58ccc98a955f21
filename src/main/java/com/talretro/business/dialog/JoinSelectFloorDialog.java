/*
 * Bottom dialog that loads the map entries whose parent is mapId and lets the user check several
 * of them as floors. The header label lists the checked floors' codes in check order. Views are
 * bound in onCreateView, the adapter is built and the request fired in onInitView, and results are
 * appended in onResult. Commit passes the checked list to the activity's floorSelected; both
 * buttons dismiss.
 */
package com.talretro.business.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.StoreJoinActivity;
import com.talretro.business.adapter.SelectFloorAdapter;
import com.talretro.business.widget.StateButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.controll.widget.dialog.BottomBaseDialog;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SelectSysAreaMapAppReq;
import com.work.api.open.model.SelectSysAreaMapAppResp;
import com.work.api.open.model.client.OpenAreaMapApp;

import java.util.ArrayList;
import java.util.List;

public class JoinSelectFloorDialog extends BottomBaseDialog<JoinSelectFloorDialog> implements OnResultDataListener {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.commit)
    StateButton commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvFloor)
    TextView tvFloor;

    SelectFloorAdapter mAdapter;

    private String mapId;

    /**
     * Checked floors in the order they were checked; it is read by refreshUI and by the commit
     * button.
     */
    private List<OpenAreaMapApp> floors = new ArrayList<>();

    private StoreJoinActivity activity;

    public JoinSelectFloorDialog(StoreJoinActivity activity, String mapId) {
        super(activity);
        this.mapId = mapId;
        this.activity = activity;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        if (resp.isSuccess()) {
            if (resp instanceof SelectSysAreaMapAppResp) {
                SelectSysAreaMapAppResp response = (SelectSysAreaMapAppResp) resp;
                // Each successful response is added after the rows already in the adapter.
                mAdapter.addData(response.getAreaMapApps());
            }
        }
    }


    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selectfloor, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.commit, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Hands over the current selection, which may be empty.
                activity.floorSelected(floors);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onInitView() {
        // Shows only the label until a floor is checked.
        tvFloor.setText("楼层：");
        mAdapter = new SelectFloorAdapter(null);
        mAdapter.setOnCheckedChangeListener(new SelectFloorAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OpenAreaMapApp item, boolean isChecked) {
                if (isChecked) {
                    // Checking the same item twice without an uncheck adds it twice.
                    floors.add(item);
                } else {
                    // Only the first matching entry is removed.
                    floors.remove(item);
                }
                refreshUI();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        // Asks the store session for the children of mapId, with this dialog as the listener.
        SelectSysAreaMapAppReq request = new SelectSysAreaMapAppReq();
        request.setParentId(mapId);
        TALRETROStore.getSession().selectSysAreaMapApp(request, this);
    }

    private void refreshUI() {
        // Builds the label, then each code, separated by a full-width comma after the first; with
        // nothing checked only the label remains.
        StringBuilder selectFloors = new StringBuilder("楼层：");
        int i = 0;
        for (OpenAreaMapApp floor : floors) {
            if (i > 0) {
                selectFloors.append("，");
            }
            selectFloors.append(floor.getMapNameCode());
            i++;
        }
        tvFloor.setText(selectFloors.toString());
    }
}
