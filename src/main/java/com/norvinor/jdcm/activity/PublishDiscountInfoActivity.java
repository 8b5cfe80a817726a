/*
 * Publishes, edits, hides and re-shows a single discount notice made of a title, a text and one
 * image. loadData fetches any existing notice; if one exists, updateUI fills the fields read-only
 * and sets the right title button. Clicks on that button then branch on three flags: whether a
 * notice exists, whether the fields are unlocked, and whether the notice is shown. An image picked
 * via PhotoPicker is scaled, re-saved to the cache and uploaded by uploadImage. Its server path is
 * kept in lstImages and sent as a JSON array by the add and edit calls.
 */
package com.norvinor.jdcm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.base.TitleActivity;
import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.bean.CacheImageBean;
import com.norvinor.jdcm.bean.DiscountInfoBean;
import com.norvinor.jdcm.bean.UploadImageBean;
import com.norvinor.jdcm.common.retrofit.ResultListener;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * <p>文件描述：发布优惠信息页面<p>
 */
public class PublishDiscountInfoActivity extends TitleActivity {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_discount)
    ImageView ivDiscount;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    /**
     * Last notice fetched by loadData; null until that request succeeds or when the server has
     * none, and every edit or show/hide call reads its id.
     */
    private DiscountInfoBean discountInfoBean;
    /**
     * True once the server holds a notice (found by loadData or just added), switching the publish
     * button from adding to editing.
     */
    private boolean isEdit=false;
    /**
     * True while the fields are unlocked for changing an existing notice; then the publish button
     * sends the edit instead of showing the edit/disable choice.
     */
    private boolean canEdit=false;
    /**
     * False when the existing notice is hidden (is_show 0); the next button click then offers to
     * edit or re-enable it.
     */
    private boolean isShow=true;
    /**
     * Images uploaded in this session; uploadImage keeps at most one, and an empty list means the
     * add call is refused and edits resend the notice's existing first image.
     */
    private List<CacheImageBean> lstImages = new ArrayList<>();
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PublishDiscountInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_discount_info);
        ButterKnife.bind(this);
        setTitle("优惠信息");
        setRightBtn("发布");
        loadData();
        initView();
    }

    private void initView() {
        // Hidden notice: "确定" unlocks the fields and "直接开启" re-shows it unchanged. No notice: add.
        // Unlocked: save the edit shown. Locked: "修改" unlocks, "停用" hides it.
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShow is reset before the choice, so a second click after unlocking goes down
                // the edit path instead of asking again.
                if(!isShow){
                    isShow=true;
                    StyledDialog.buildIosAlert("提示", "是否编辑后开启？", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            canEdit=true;
                            setRightBtn("发布");
                            etTitle.setEnabled(true);
                            etContent.setEnabled(true);
                            rlPic.setEnabled(true);
                        }

                        @Override
                        public void onSecond() {
                            openOrCloseDiscountInfo(1);
                        }
                    }).setBtnText("确定","直接开启").show();
                }else{
                    if (!isEdit) {
                        addDiscountInfo();
                    } else {
                        if (canEdit) {
                            editDiscountInfo(1);
                        }else{
                            StyledDialog.buildIosAlert("提示", "请选择修改或者停用优惠信息。", new MyDialogListener() {
                                @Override
                                public void onFirst() {
                                    canEdit=true;
                                    setRightBtn("发布");
                                    etTitle.setEnabled(true);
                                    etContent.setEnabled(true);
                                    rlPic.setEnabled(true);
                                }

                                @Override
                                public void onSecond() {
                                    isShow=false;
                                    openOrCloseDiscountInfo(0);
                                }
                            }).setBtnText("修改","停用").show();
                        }
                    }
                }
            }
        });
    }

    /**
     * is_show 0 hides the notice and 1 shows it, resending the current title, content and image
     * without the empty-field checks of editDiscountInfo. On success the button becomes "开启" or
     * "编辑" and the fields are locked again.
     */
    private void openOrCloseDiscountInfo(int is_show) {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        List<String> lstPicPath = new ArrayList<>();
        for (CacheImageBean bean : lstImages) {
            lstPicPath.add(bean.getPic_path());
        }
        // With no new upload the image argument is the existing first image URL as a plain string;
        // with one upload it is a JSON array, e.g. ["<path>"].
        RetrofitUtl.getInstance().editDiscountInfo(this, discountInfoBean.getId(), title, content, lstPicPath.size() == 0 ? discountInfoBean.getImage().get(0) : new Gson().toJson(lstPicPath), is_show, new ResultListener<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtil.toast(PublishDiscountInfoActivity.this, baseResponse.errorMsg);
                if(is_show==0){
                    setRightBtn("开启");
                }else{
                    setRightBtn("编辑");
                }
                canEdit=false;
                etTitle.setEnabled(false);
                etContent.setEnabled(false);
                rlPic.setEnabled(false);
            }
        });
    }


    /**
     * Refuses an empty title or content, then asks for confirmation before sending. On success the
     * fields lock and the button reads "编辑" again; canEdit false means the next click shows the
     * edit/disable choice.
     */
    private void editDiscountInfo(int is_show) {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast(this, "标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, "内容不能为空");
            return;
        }
        StyledDialog.buildIosAlert("请仔细核对优惠信息", "保存成功后，车主将会看到该优惠信息！", new MyDialogListener() {
            @Override
            public void onFirst() {
                List<String> lstPicPath = new ArrayList<>();
                for (CacheImageBean bean : lstImages) {
                    lstPicPath.add(bean.getPic_path());
                }
                RetrofitUtl.getInstance().editDiscountInfo(PublishDiscountInfoActivity.this, discountInfoBean.getId(), title, content, lstPicPath.size() == 0 ? discountInfoBean.getImage().get(0) : new Gson().toJson(lstPicPath), is_show, new ResultListener<BaseResponse>(PublishDiscountInfoActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.toast(PublishDiscountInfoActivity.this, baseResponse.errorMsg);
                        setRightBtn("编辑");
                        canEdit=false;
                        etTitle.setEnabled(false);
                        etContent.setEnabled(false);
                        rlPic.setEnabled(false);
                    }
                });
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定","取消").show();
    }

    /**
     * Creates the notice only when title, content and an uploaded image are all present, and it is
     * always published as shown (is_show 1) after the user confirms.
     */
    private void addDiscountInfo() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast(this, "标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, "内容不能为空");
            return;
        }
        List<String> lstPicPath = new ArrayList<>();
        for (CacheImageBean bean : lstImages) {
            lstPicPath.add(bean.getPic_path());
        }

        if(lstPicPath.size()==0){
            ToastUtil.toast(this,"请选择图片");
            return;
        }
        StyledDialog.buildIosAlert("请仔细核对优惠信息", "保存成功后，车主将会看到该优惠信息！", new MyDialogListener() {
            @Override
            public void onFirst() {
                RetrofitUtl.getInstance().addDiscountInfo(PublishDiscountInfoActivity.this, title, content, new Gson().toJson(lstPicPath), 1, new ResultListener<BaseResponse>(PublishDiscountInfoActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.toast(PublishDiscountInfoActivity.this, baseResponse.errorMsg);
                        setRightBtn("编辑");
                        // A record now exists, so later clicks edit instead of adding; it is read back for its id.
                        isEdit = true;
                        loadData();
                        canEdit=false;
                        etTitle.setEnabled(false);
                        etContent.setEnabled(false);
                        rlPic.setEnabled(false);
                    }
                });
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定","取消").show();

    }

    /**
     * Runs at start and after a successful add; a null result leaves isEdit unchanged and only
     * resets the button label.
     */
    private void loadData() {
        RetrofitUtl.getInstance().getDiscountInfo(this, new ResultListener<BaseResponse<DiscountInfoBean>>(this) {
            @Override
            public void onSuccess(BaseResponse<DiscountInfoBean> discountInfoBeanBaseResponse) {
                discountInfoBean = discountInfoBeanBaseResponse.result;
                if (discountInfoBean != null) {
                    isEdit = true;
                    updateUI(discountInfoBean);
                }else{
                    setRightBtn("发布");
                }
            }

        });
    }

    /**
     * The fields are locked to display the stored notice, and their text is set to black so the
     * disabled text stays readable; only the first image URL is shown.
     */
    private void updateUI(DiscountInfoBean discountInfoBean) {
        if(discountInfoBean.getIs_show()==1){
            setRightBtn("编辑");
        }else{
            isShow=false;
            setRightBtn("开启");
        }
        etTitle.setText(discountInfoBean.getTitle());
        etContent.setText(discountInfoBean.getContent());
        Glide.with(this).load(discountInfoBean.getImage().get(0)).into(ivDiscount);
        etTitle.setEnabled(false);
        etContent.setEnabled(false);
        rlPic.setEnabled(false);
        etTitle.setTextColor(Color.BLACK);
        etContent.setTextColor(Color.BLACK);
    }

    @OnClick(R.id.rl_pic)
    public void onViewClicked() {
        // Limits the pick to one photo; request code 233 is the one onActivityResult accepts.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true).start(this, 233);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, other request codes and results without data.
        if (resultCode != RESULT_OK || requestCode != 233 || data == null) {
            return;
        }
        // Each selected path is uploaded separately; since the picker allows one photo, this is
        // normally a single upload.
        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        //显示图片
        for (String path : paths) {
            uploadImage(path);
        }
    }

    /**
     * A file that cannot be decoded is skipped silently. Only images wider and taller than 950 are
     * scaled, to width 950 with the aspect kept. For example, 1900x1200 becomes 950x600
     * (950*1200/1900), while 2000x800 is left as is.
     */
    private void uploadImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int baseSize = 950;
        if(width>baseSize && height>baseSize){
            width=baseSize;
            height=baseSize*height/bitmap.getWidth();
            bitmap = BitmapUtil.zoomImage(bitmap, width, height);
        }
        // The upload below sends a copy in the cache directory saved at quality 65; the picked file is untouched.
        String uploadPath = new File(getCacheDir(), new File(path).getName()).getAbsolutePath();
        BitmapUtil.saveBitmapByQuality(bitmap,uploadPath,65);
        // bitmap is reassigned above, so a final copy is needed for the callback to capture.
        Bitmap finalBitmap = bitmap;
        RetrofitUtl.getInstance().uploadImage(this, new File(uploadPath), new ResultListener<BaseResponse<UploadImageBean>>(this) {

            @Override
            public void onSuccess(BaseResponse<UploadImageBean> uploadImageBeanBaseResponse) {
                CacheImageBean bean = new CacheImageBean();
                bean.setBitmap(finalBitmap);
                bean.setPic_id(uploadImageBeanBaseResponse.result.getPic_id());
                bean.setPic_path(uploadImageBeanBaseResponse.result.getPath().getOriginal());
                // Clearing first keeps only the latest upload, so a new pick replaces the previous
                // image rather than adding to it.
                lstImages.clear();
                lstImages.add(bean);
                ivDiscount.setImageBitmap(finalBitmap);
            }
        });
    }
}
