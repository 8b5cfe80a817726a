/*
 * Lists repair items grouped under category headers. A header shows above a row when the row is
 * first or its `parent_code` differs from the previous row's, so the data must be ordered by
 * `parent_code` for each group to get one header. `itemCodeMap` decides which rows show an icon.
 * The row with code "601" gets a text watcher that writes the edit's text into that item's
 * `otherContent`. Send or Enter in the edit calls the listener set through
 * `setOnEditTextCompleteListener`.
 */
package com.norvinor.jdcm.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.RepairInfo;
import com.norvinor.jdcm.i.VoidCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopMenuAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {
    private final ArrayList<RepairInfo> topMenuList;
    private final HashMap<String, RepairInfo> itemCodeMap;
    private VoidCallbackListener listener;

    public TopMenuAdapter(List<RepairInfo> data, HashMap<String, RepairInfo> itemCodeMap, ArrayList<RepairInfo> topMenuList) {
        super(R.layout.item_layout_top_menu, data);
        this.itemCodeMap = itemCodeMap;
        this.topMenuList = topMenuList;
    }

    public RepairInfo getTopMenuInfo(String itemCode) {
        if (topMenuList != null) {
            for (RepairInfo info : topMenuList) {
                if (TextUtils.equals(info.repair_item_code, itemCode)) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        helper.setText(R.id.title, item.repair_item_name);
        int pos = helper.getLayoutPosition();

        // Parent codes [A, A, B] give headers at positions 0 and 2 only.
        boolean setTopMenuVisible = (pos == 0)
                || !TextUtils.equals(mData.get(pos - 1).parent_code, item.parent_code);
        helper.setGone(R.id.categoryView, setTopMenuVisible);
        if (setTopMenuVisible) {//如果显示类别，设置相应区段的名字
            RepairInfo topMenuInfo = getTopMenuInfo(item.parent_code);
            // If no top-menu entry matches, the category text is left as it was in the recycled
            // view.
            if (topMenuInfo != null) {
                helper.setText(R.id.category, topMenuInfo.repair_item_name + "项目");
            }
        }

        // The icon shows only for codes that are keys in the map; a null map hides every icon.
        boolean setIconVisible = itemCodeMap != null
                && itemCodeMap.containsKey(item.repair_item_code);
        helper.setGone(R.id.icon, setIconVisible);
        if (setIconVisible) {
            // On every row with an icon, the edit is filled from the map's "601" entry, when that
            // entry has non-empty text.
            RepairInfo item601 = itemCodeMap.get("601");
            if (item601!=null&&!TextUtils.isEmpty(item601.otherContent)) {
                helper.setText(R.id.otherEdt,item601.otherContent);
            }
        }
        // `setGone` with this flag leaves the edit visible only on the last row.
        helper.setGone(R.id.otherEdt,pos==mData.size()-1);
        final EditText editText = helper.getView(R.id.otherEdt);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The watcher is stored as a tag under the edit's own id. Removing the old one first stops
        // a recycled edit from still writing into the item it was bound to before.
        Object oldWatcher = editText.getTag(R.id.otherEdt);
        if (oldWatcher instanceof MyTextWatcher) {
            editText.removeTextChangedListener((MyTextWatcher) oldWatcher);
        }
        MyTextWatcher textWatcher = new MyTextWatcher(item);
        // Only the "601" row gets a new watcher and tag; on other rows the old watcher removed
        // above is not replaced.
        if (TextUtils.equals("601",item.repair_item_code)) {
            editText.addTextChangedListener(textWatcher);
            editText.setTag(R.id.otherEdt, textWatcher);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            });
        }else {
            editText.removeTextChangedListener(textWatcher);
        }
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action or the key-down of Enter is consumed. The callback fires only
            // when the text edit holds some text and a listener has been set.
            if(actionId == EditorInfo.IME_ACTION_SEND || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)){
                if (!TextUtils.isEmpty(editText.getText()) && listener != null) {
                    listener.onCallback();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * After each change, writes the whole current text into the bound item's `otherContent`. The
     * class is static, so it holds no adapter reference.
     */
    private static class MyTextWatcher implements TextWatcher {

        private RepairInfo item;

        MyTextWatcher(RepairInfo item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            item.otherContent = s.toString();
        }
    }

    /**
     * Passing null stops the send callback; the edits still consume send and Enter.
     */
    public void setOnEditTextCompleteListener(VoidCallbackListener listener) {
        this.listener = listener;
    }
}
