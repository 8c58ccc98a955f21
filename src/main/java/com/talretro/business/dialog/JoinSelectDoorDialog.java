/*
 * Bottom dialog that lists the child map entries under mapId and lets the user check any number of
 * them as door numbers. onCreateView inflates and binds the views, and onInitView then builds the
 * adapter and sends the request. onResult appends the returned entries to the list. Each check or
 * uncheck updates the doors list and rewrites the header text. Commit hands doors to the
 * activity's doorSelected and closes the dialog; cancel only closes it.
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

public class JoinSelectDoorDialog extends BottomBaseDialog<JoinSelectDoorDialog> implements OnResultDataListener {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.commit)
    StateButton commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvFloor)
    TextView tvFloor;
    LinearLayout.LayoutParams params;

    public JoinSelectDoorDialog(StoreJoinActivity activity, String mapId) {
        super(activity);
        this.mapId = mapId;
        this.activity = activity;
    }

    View view;

    SelectFloorAdapter mAdapter;

    private String mapId;

    /**
     * Holds the checked entries in the order they were checked; this is the list handed to the
     * activity on commit.
     */
    private List<OpenAreaMapApp> doors = new ArrayList<>();

    private StoreJoinActivity activity;

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        if (resp.isSuccess()) {
            if (resp instanceof SelectSysAreaMapAppResp) {
                SelectSysAreaMapAppResp response = (SelectSysAreaMapAppResp) resp;
                // Appends rather than replaces, so each successful response adds its entries after
                // any already shown.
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
                // Passes the list as it stands, which is empty if nothing was checked.
                activity.doorSelected(doors);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onInitView() {
        // Sets the header to the bare label before any entry is checked; refreshUI rebuilds it
        // with the same prefix.
        tvFloor.setText("门牌编号：");
        mAdapter = new SelectFloorAdapter(null);
        mAdapter.setOnCheckedChangeListener(new SelectFloorAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(OpenAreaMapApp item, boolean isChecked) {
                if (isChecked) {
                    doors.add(item);
                } else {
                    // Removes only the first entry equal to the item.
                    doors.remove(item);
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
        // The request is sent once, when the view is set up; entries arrive later through
        // onResult.
        SelectSysAreaMapAppReq request = new SelectSysAreaMapAppReq();
        request.setParentId(mapId);
        TALRETROStore.getSession().selectSysAreaMapApp(request, this);
    }

    private void refreshUI() {
        // Joins the checked codes after the label with a full-width comma. Example: checked codes
        // A1 then A2 give the label, then A1，A2.
        StringBuilder selectFloors = new StringBuilder("门牌编号：");
        int i = 0;
        for (OpenAreaMapApp floor : doors) {
            if (i > 0) {
                selectFloors.append("，");
            }
            selectFloors.append(floor.getMapNameCode());
            i++;
        }
        tvFloor.setText(selectFloors.toString());
    }
}
