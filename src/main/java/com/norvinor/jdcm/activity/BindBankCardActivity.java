/*
 * Gathers a card holder's name, phone, card number, bank and branch, plus three uploaded pictures
 * (head, back and file), and sends them as a new bank-card binding or as a change to an existing
 * card. When the intent carries a "bankCard" extra, onCreate fills the fields and picture ids from
 * it and relabels the submit view. Each picture slot opens PhotoPicker with its own request code;
 * onActivityResult turns that code into a position, and uploadImage shrinks, recompresses and
 * uploads the picture, storing the id the server returns. bind checks the inputs and the three
 * ids, chooses bind or modify, and finishes the activity on success.
 */
package com.norvinor.jdcm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BankCardInfoBean;
import com.norvinor.jdcm.bean.BankCardListBean;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.UploadImageBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.dialog.BankCardSampleDialog;
import com.norvinor.jdcm.util.BitmapUtil;
import com.hss01248.dialog.DialogAssigner;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class BindBankCardActivity extends TitleActivity {

    /**
     * Request codes for the three picture slots; onActivityResult maps them to uploadImage
     * positions 0, 1 and 2.
     */
    private static final int REQUEST_HEAD = 1000;
    private static final int REQUEST_BACK = 1001;
    private static final int REQUEST_FILE = 1002;

    /**
     * Server ids of the uploaded pictures, taken from an existing card or from a successful
     * upload; bind refuses to submit while any of them is empty.
     */
    private String headImagePicId;
    private String backImagePicId;
    private String fileImagePicId;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_branch_name)
    EditText etBankLocation;
    @BindView(R.id.etInvoiceTitle)
    EditText etInvoiceTitle;
    @BindView(R.id.etTaxpayerNum)
    EditText etTaxpayerNum;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_file)
    ImageView ivFile;

    @BindView(R.id.tv_bind)
    TextView tvBind;

    /**
     * Card being edited, or null when binding a new one; this decides between the bind and modify
     * requests.
     */
    private BankCardListBean.DataBean bankCard;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the card in the intent as a Serializable extra under "bankCard", the key onCreate reads
     * back.
     */
    public static void actionStart(Context context, BankCardListBean.DataBean bankCard) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        intent.putExtra("bankCard", bankCard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        ButterKnife.bind(this);
        setTitle("绑定银行卡");

        bankCard = (BankCardListBean.DataBean) getIntent().getSerializableExtra("bankCard");
        if (bankCard != null) {
            tvBind.setText("修改");
            etName.setText(bankCard.getCard_holder());
            etPhone.setText(bankCard.getPhone());
            etCardNum.setText(bankCard.getBank_card_no());
            etBankName.setText(bankCard.getBank_name());
            etBankLocation.setText(bankCard.getBank_branch());
            // The existing images are only displayed; keeping their ids lets the card be
            // resubmitted without uploading the pictures again.
            Glide.with(this).load(bankCard.getCard_positive()).into(ivHead);
            headImagePicId = bankCard.getCard_positive_id();

            Glide.with(this).load(bankCard.getCard_back()).into(ivBack);
            backImagePicId = bankCard.getCard_back_id();

            Glide.with(this).load(bankCard.getAgreement()).into(ivFile);
            fileImagePicId = bankCard.getAgreement_id();
        }

    }

    private void bind() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String cardNum = etCardNum.getText().toString();
        String bankName = etBankName.getText().toString();
        String bankLocation = etBankLocation.getText().toString();
        etInvoiceTitle.getText().toString();
        etTaxpayerNum.getText().toString();

        // All five text fields must be non-empty before any other check runs; otherwise the final
        // else shows the incomplete-information toast.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankLocation)) {
            // Only the length is checked, so any 11 characters pass while 10 or 12 are rejected.
            if (phone.length() != 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(headImagePicId) || TextUtils.isEmpty(backImagePicId) || TextUtils.isEmpty(fileImagePicId)) {
                Toast.makeText(this, "图片不完整", Toast.LENGTH_SHORT).show();
                return;
            }

            // A new card goes to bindBankCard; an existing one goes to modifyBankCard with its
            // user_card_id. Both requests take the file id before the head and back ids.
            if (bankCard == null) {
                RetrofitUtl.getInstance().bindBankCard(this, name, phone, cardNum, bankName, bankLocation, fileImagePicId, headImagePicId, backImagePicId, new ResultListener<BaseResponse<BankCardInfoBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<BankCardInfoBean> response) {
                        Toast.makeText(BindBankCardActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        BindBankCardActivity.this.finish();
                    }
                });
            } else {
                RetrofitUtl.getInstance().modifyBankCard(this, bankCard.getUser_card_id(), name, phone, cardNum, bankName, bankLocation, fileImagePicId, headImagePicId, backImagePicId, new ResultListener<BaseResponse<BankCardInfoBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<BankCardInfoBean> response) {
                        Toast.makeText(BindBankCardActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        BindBankCardActivity.this.finish();
                    }
                });
            }


        } else {
            Toast.makeText(this, "请输入完整的信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty result intents are ignored; the picker is limited to one
        // photo, so only the first path is used.
        if (resultCode == RESULT_OK && data != null) {
            final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            switch (requestCode) {
                case REQUEST_HEAD:
                    uploadImage(0, photos.get(0));
                    break;
                case REQUEST_BACK:
                    uploadImage(1, photos.get(0));
                    break;
                case REQUEST_FILE:
                    uploadImage(2, photos.get(0));
                    break;

            }
        }
    }

    /**
     * Downscales the image, writes a copy to the cache dir with JPEG-style quality 65, and uploads
     * that copy. On success it shows the bitmap and stores the returned pic id in the slot for
     * position.
     */
    private void uploadImage(int position, String path) {

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }

        // Both sides must exceed 950 to be resized: 2000x1500 is passed 950 and an integer height
        // of 1500*950/2000 = 712, keeping the aspect ratio, while 2000x900 is left as it is.
        if (bitmap.getWidth() > 950 && bitmap.getHeight() > 950) {
            bitmap = BitmapUtil.zoomImage(bitmap, 950.0, bitmap.getHeight() * 950 / bitmap.getWidth());
        }
        // Writes to a cache copy, leaving the picked file untouched, so the upload below sends the
        // resized and recompressed version.
        String uploadPath = new File(getCacheDir(), "upload_" + position + ".jpg").getPath();
        // The cache file name depends only on position, so picking again for a slot overwrites
        // that slot's earlier copy.
        BitmapUtil.saveBitmapByQuality(bitmap, uploadPath, 65);

        // The anonymous callback can only capture effectively final locals, and bitmap is
        // reassigned above, so a final copy is captured instead.
        Bitmap bitmap2 = bitmap;
        RetrofitUtl.getInstance().uploadImage(this, new File(uploadPath), new ResultListener<BaseResponse<UploadImageBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<UploadImageBean> response) {
                // If the upload does not succeed this does not run, and the slot keeps its earlier
                // image and id.
                switch (position) {
                    case 0:
                        ivHead.setImageBitmap(bitmap2);
                        headImagePicId = response.result.getPic_id();
                        break;
                    case 1:
                        ivBack.setImageBitmap(bitmap2);
                        backImagePicId = response.result.getPic_id();
                        break;
                    case 2:
                        ivFile.setImageBitmap(bitmap2);
                        fileImagePicId = response.result.getPic_id();
                        break;
                }
            }
        });

    }

    /**
     * Every listed id is routed here by the generated binding; the three picker cases differ only
     * in the request code that comes back to onActivityResult.
     */
    @OnClick({R.id.tv_bind, R.id.tv_show_sample, R.id.rl_head, R.id.tv_back, R.id.rl_file, R.id.iv_download_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                bind();
                break;
            case R.id.tv_show_sample:
                BankCardSampleDialog bankCardSampleDialog = BankCardSampleDialog.newInstance();
                bankCardSampleDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_download_model://下载模板
                download();
                break;
            case R.id.rl_head:
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(this, REQUEST_HEAD);
                break;
            case R.id.tv_back:
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(this, REQUEST_BACK);
                break;
            case R.id.rl_file:
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(this, REQUEST_FILE);
                break;

        }
    }

    /**
     * Copies a fixed template link to the clipboard as plain text, then shows an alert with a
     * single acknowledgement button whose callbacks do nothing.
     */
    private void download() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", "http://docs.example/static/template.docx");
        cmb.setPrimaryClip(mClipData);

        DialogAssigner.getInstance().assignIosAlert(this, null, "文件模板链接已经复制到剪贴板", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("知道了", null, null).setBtnColor(R.color.button1_normal, R.color.button1_normal, R.color.button1_normal).show();
    }
}
