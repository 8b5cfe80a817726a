/*
 * A licence-plate input made of two parts: a spinner of prefix entries from MyApplication.getFzjg
 * and an EditText for the rest of the plate. The plate is the selected entry's value followed by
 * the typed text. The constructors bind the views inside the given layout and fill the spinner.
 * When a plate is passed in, its first character selects the matching entry and the remaining
 * characters go into the text box. Otherwise the entry matching
 * MyApplication.getInstance(context).getFJZG() is preselected. getText, getSearchText and getFzjg
 * read the current spinner selection, so the spinner needs a selected item first.
 */
package com.norvinor.jdcm.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.StringUtil;

import talmeLor.JingZongBase;

import java.util.List;

/**
 * 车牌号输入框，前一个选择车牌前缀
 *
 */
public class MyCphInputView {

    private ImageView imageViewCphInput;
    private EditText editText;
    private Spinner spinner;
    private View view;
    private Context context;
    private String cph;

    public MyCphInputView(View view) {
        this.view = view;
        context = view.getContext();
        init();
    }

    public MyCphInputView(View view, String cph) {
        this.view = view;
        context = view.getContext();
        this.cph = cph;
        init();
    }

    private void init() {
        spinner = (Spinner) view.findViewById(R.id.spinnerCphInput);
        editText = (EditText) view.findViewById(R.id.editTextCphInput);
        imageViewCphInput = (ImageView) view.findViewById(R.id.imageViewCphInput);
        // Tapping the icon opens the spinner's dropdown, the same as tapping the spinner itself.
        imageViewCphInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });
        ArrayAdapter<JingZongBase.KeyValueBean> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, MyApplication.getFzjg(context));
        LogUtils.d("车牌号xxxxxxxx", MyApplication.getFzjg(context) + "");
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if(!StringUtil.isEmpty(cph)){
            //显示制定的车牌号
            List<JingZongBase.KeyValueBean> fzjg = MyApplication.getFzjg(context);
            LogUtils.d("车牌号=======", MyApplication.getFzjg(context) + "全部");
            // The loop does not break, so if several entries share the same value, the last one
            // wins. Only the first character of cph is compared.
            for (int j = 0; j < fzjg.size(); j++) {
                if (fzjg.get(j).getValue().equals(cph.substring(0, 1))){
                    spinner.setSelection(j);
                }
            }
            // Drops the prefix character. For example, "A12345" puts "12345" in the box.
            editText.setText(cph.substring(1, cph.length()));
        }else {
            //显示登录人员的车牌号
            spinner.setPrompt("选择车牌地区");
            List<JingZongBase.KeyValueBean> fzjg = MyApplication.getFzjg(context);
            for (int j = 0; j < fzjg.size(); j++) {
                // Same scan, but against the stored FJZG value. If nothing matches, the spinner
                // stays on its first entry.
                if (fzjg.get(j).getValue().equals(MyApplication.getInstance(context).getFJZG())){
                    spinner.setSelection(j);
                }
            }
        }
    }

    /**
     * An empty or blank box returns "" rather than the prefix alone. Otherwise the prefix value is
     * joined to the trimmed text, for example "A" and " 123 " give "A123".
     */
    public String getText() {
        String str = editText.getText().toString().trim();
        if ("".equals(str)) {
            return "";
        }
        return (((JingZongBase.KeyValueBean) spinner.getSelectedItem()).getValue() + str);
    }

    public String getSearchText() {
        String str = editText.getText().toString().trim();
        // Unlike getText, this still returns the percent-wrapped prefix when the box is empty, for
        // example "%A%".
        return "%" + (((JingZongBase.KeyValueBean) spinner.getSelectedItem()).getValue() + str) + "%";
    }

    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }

    /**
     * The spinner only changes when the first character passes StringUtil.isChinese and equals an
     * entry's value; the loop stops at the first match. A Chinese first character with no match is
     * dropped, and the spinner stays as it was. A one-character input leaves the box unchanged.
     * Any exception is printed and swallowed.
     */
    public void setText(String text) {
        try {
            if (text != null && text.length() > 0) {
                if (StringUtil.isChinese(text.charAt(0))) {
                    String cphpz = text.substring(0, 1);
                    List<JingZongBase.KeyValueBean> cphpzList = MyApplication.getFzjg(context);
                    for (int i = 0; i < cphpzList.size(); i++) {
                        if (cphpzList.get(i).getValue().equals(cphpz)) {
                            spinner.setSelection(i, true);
                            break;
                        }
                    }
                    if (text.length() > 1) {
                        editText.setText(text.substring(1));
                    }
                } else {
                    editText.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if the spinner has no selected item, since the result of getSelectedItem is cast and
     * dereferenced directly.
     */
    public  String getFzjg(){
        String value = ((JingZongBase.KeyValueBean) spinner.getSelectedItem()).getValue();
        return  value;
    }

    public  void  requestFocus(){
        editText.requestFocus();
    }
}
