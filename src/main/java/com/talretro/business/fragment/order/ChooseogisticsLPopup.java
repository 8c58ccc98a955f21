/*
 * Shows a popup listing a fixed set of courier companies and passes the chosen company's name and
 * code to a registered OnClick callback. The constructor inflates the layout, makes a tap on the
 * outer linear layout close the popup, and fills the list through initView. show() then sets the
 * popup's height to the screen space below the anchor before dropping it down. Call setOnClick
 * before any row can be tapped, because the item handler calls onClick directly.
 */
package com.talretro.business.fragment.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.work.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseogisticsLPopup {
    private List<ExpressModel> expressModels = new ArrayList<>();
    private PopupWindow popupWindow;
    private PopupChooseAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private OnClick onClick;

    /**
     * Each row is {code, name}: initView reads index 0 as the code and index 1 as the name, and
     * the rows appear in the list in this order.
     */
    private static final String[][] DILIVER_COMPANY = {
            {"kd0001", "顺丰"},
            {"kd0002", "申通"},
            {"kd0003", "圆通"},
            {"kd0004", "中通"},
            {"kd0005", "百世"},
            {"kd0006", "韵达"},
            {"kd0007", "天天"},
            {"kd0008", "中国邮政"},
            {"kd0009", "EMS"},
            {"kd0010", "宅急送"},
            {"kd0011", "德邦"},
            {"kd0012", "全峰"},
            {"kd0013", "优速"},
            {"kd0014", "汇通"},
            {"kd0015", "其他"},
    };

    public ChooseogisticsLPopup(Context context) {
        // Both sizes start as MATCH_PARENT, and show() replaces the height before each display.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.context = context;
        View conentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_chooseogisticsl, null);
        recyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView);
        ((LinearLayout) conentView.findViewById(R.id.linearLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(conentView);
        // initView uses recyclerView, so it has to run after the findViewById call above.
        initView();

    }

    public Context getContext() {
        return context;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        for (int i = 0; i < DILIVER_COMPANY.length; i++) {
            ExpressModel expressModel = new ExpressModel();
            expressModel.setName(DILIVER_COMPANY[i][1]);
            expressModel.setCode(DILIVER_COMPANY[i][0]);
            expressModels.add(expressModel);
        }
        adapter = new PopupChooseAdapter(expressModels);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is expressModels, so a position maps straight to the
                // DILIVER_COMPANY row with the same index.
                ExpressModel expressModel = (ExpressModel) adapter.getData().get(position);
                onClick.onClick(expressModel.getName(), expressModel.getCode());
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void show(View anchor) {
        // 获取需要在其下面显示的控件的位置坐标
        int[] location = new int[2];
        // The next call overwrites these in-window values, so location ends up holding screen
        // coordinates.
        anchor.getLocationInWindow(location);
        anchor.getLocationOnScreen(location);
        // 计算弹出窗口的高度：屏幕剩余的高度
        int popupHeight = ScreenUtils.getScreenHeight(context) - location[1] - anchor.getBottom() + anchor.getTop();
        // 设置弹出窗口的高
        popupWindow.setHeight(popupHeight);
        // The height is the ScreenUtils screen height minus the anchor's screen y minus its own
        // height (bottom minus top). For a 1920 px screen and an anchor at y 400 that is 2 px
        // tall, the height is 1920 - 400 - 2 = 1518, so the popup fills the area beneath the
        // anchor.
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
