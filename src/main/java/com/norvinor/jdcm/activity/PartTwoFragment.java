/*
 * Part of a repair entry form covering the repair reason, the maintenance content and the other
 * parts used. Every input is written straight into static fields on MyApplication and read back
 * from them when the view is built, so the entries outlive this fragment's view. Choosing a part
 * category fills the part spinner from JingZongBaseUtil. The add button puts the chosen part into
 * MyApplication.tem_other_part and refreshes the part list adapter.
 */
package com.norvinor.jdcm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.CarPartAdapter;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.JingZongBaseUtil;

import java.util.ArrayList;
import java.util.List;

import talmeLor.JingZongBase;

/**
 * 其他配件：维修原因 + 按类别添加配件（MyApplication.tem_other_part，key 为部位号，value 为配件代码）
 */
public class PartTwoFragment extends Fragment implements View.OnClickListener {

    private Spinner spinnerCause, spinnerPartItem, spinnerPart;
    private EditText etByContent;
    private CarPartAdapter adapter;
    /**
     * A single list object backs partAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at it.
     */
    private final List<KeyValueBean> parts = new ArrayList<>();
    private ArrayAdapter<KeyValueBean> partAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_part_two, container, false);
        spinnerCause = (Spinner) view.findViewById(R.id.spinnerCause);
        spinnerPartItem = (Spinner) view.findViewById(R.id.spinnerPartItem);
        spinnerPart = (Spinner) view.findViewById(R.id.spinnerPart);
        etByContent = (EditText) view.findViewById(R.id.etByContent);
        view.findViewById(R.id.btnAddPart).setOnClickListener(this);

        //维修原因，下标1（日常保养）需填写保养内容
        spinnerCause.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                JingZongBaseUtil.getInstance(getContext()).getWxyyList()));
        // Restores the reason chosen earlier. The listener set just below also fires for that
        // selection and updates the content field's visibility.
        spinnerCause.setSelection(MyApplication.tem_cause_selected);
        spinnerCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                MyApplication.tem_cause_selected = position;
                // Only position 1 shows etByContent. Any other reason hides it, but the text kept
                // in tem_bYString is left as it is.
                etByContent.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        etByContent.setText(MyApplication.tem_bYString);
        etByContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied to tem_bYString, so the text survives the view being
                // rebuilt.
                MyApplication.tem_bYString = s.toString();
            }
        });

        //配件类别 -> 该类别下的配件
        final List<JingZongBase.KeyValueBean> itemList = JingZongBaseUtil.getCarPartItemList(getContext());
        spinnerPartItem.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, itemList));
        partAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, parts);
        spinnerPart.setAdapter(partAdapter);
        spinnerPartItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                parts.clear();
                // The selected category's key looks up its parts under "jdc_car_part". Selecting
                // position 0 afterwards makes the part spinner default to the first part of the
                // new category.
                parts.addAll(JingZongBaseUtil.getList2(getContext(), itemList.get(position).getKey(), "jdc_car_part"));
                partAdapter.notifyDataSetChanged();
                spinnerPart.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This adapter gets no list here. onClick calls notifyDataSetChanged on it after each add.
        adapter = new CarPartAdapter(getContext());
        ((ListView) view.findViewById(R.id.partList)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddPart) {
            // getSelectedItem is null when the category has no parts, and then nothing is added.
            KeyValueBean part = (KeyValueBean) spinnerPart.getSelectedItem();
            if (part != null) {
                //同一部位只保留一条
                MyApplication.tem_other_part.put(Integer.parseInt(part.getKey().substring(1)), part.getKey());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
