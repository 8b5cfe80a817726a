/*
 * Builds one editable price row for each service item of a given category. The category comes from
 * the arguments and the items come from the hosting EditPaintCarActivity. Each row's text watcher
 * writes edits straight into the shared DataBean, so the activity sees new prices without any
 * callback.
 */
package com.norvinor.jdcm.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.EditPaintCarActivity;
import com.norvinor.jdcm.bean.PaintServiceDetailBean;

/**
 * 一个部位的项目价格，输入的价格直接写回套餐数据，由 EditPaintCarActivity 保存
 */
public class PaintProjectFragment extends Fragment {

    public static PaintProjectFragment newInstance(String type) {
        return withType(new PaintProjectFragment(), type);
    }

    /**
     * Shared with MaintainProjectFragment so both classes store the category under the same "type"
     * key that onCreateView reads.
     */
    static <T extends Fragment> T withType(T fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_price, container, false);
        String type = getArguments().getString("type");
        ((TextView) view.findViewById(R.id.tv_project_type)).setText(type);
        LinearLayout llContainer = view.findViewById(R.id.ll_container);
        // The cast requires the host to be EditPaintCarActivity; any other host throws
        // ClassCastException here.
        for (final PaintServiceDetailBean.DataBean bean : ((EditPaintCarActivity) getActivity()).getProjects(type)) {
            View item = inflater.inflate(R.layout.layout_item_project_price, llContainer, false);
            ((TextView) item.findViewById(R.id.tv_project_name)).setText(bean.getService_name());
            EditText etPrice = item.findViewById(R.id.et_price);
            // Every row uses the same et_price id, so saved-state restore would put one row's text
            // into all of them. Turning it off keeps each row at its own bean's price.
            etPrice.setSaveEnabled(false);
            // The text is set before the watcher is added, so filling in the starting value does
            // not call setPrice.
            etPrice.setText(bean.getPrice());
            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setPrice(s.toString());
                }
            });
            llContainer.addView(item);
        }
        return view;
    }
}
