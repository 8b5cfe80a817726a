/*
 * Shows a sample bank card photo in a dialog fragment that closes when its content is tapped.
 */
package com.norvinor.jdcm.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norvinor.jdcm.R;

/**
 * 银行卡照片示例，点击任意处关闭
 */
public class BankCardSampleDialog extends DialogFragment {

    /**
     * Takes no arguments and sets none on the fragment.
     */
    public static BankCardSampleDialog newInstance() {
        return new BankCardSampleDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bank_card_sample, container, false);
        // The listener is on the root of the inflated layout, so taps inside that layout dismiss
        // the dialog. Taps outside it are left to the dialog's default handling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
