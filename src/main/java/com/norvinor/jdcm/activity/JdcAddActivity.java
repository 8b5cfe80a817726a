/*
 * Collects vehicle and repair-sender details for a repair registration in two stages: a form
 * (basicView) that is filled by hand, by licence OCR from a camera activity, by
 * electronic-document lookups keyed by a typed code, or by POS card readers and bound recognition
 * services, and then a BaseRepairView where repair items are chosen. saveInfo validates the form
 * and stores a JdcwxAppCarAddNewBean in a field. The repair view's save callback adds the item
 * data to that bean, and uploadData sends it through JdcTask. Most external steps come back
 * through onActivityResult, which dispatches on request codes, or through listener callbacks that
 * switch to the UI thread before they touch views. Intent extras and fromPage decide what is
 * prefilled, and when fromPage is 3 field values are mirrored into KeepValueEditText and read back
 * by init and initListener on the next entry.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.addapp.pickers.util.ScreenUtils;

import com.baidu.idl.face.platform.utils.ImageUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.SystemBarTintManager;
import com.bumptech.glide.Glide;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.adapter.ImageAdapter;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.JdcwxAppCarAddNewBean;
import com.norvinor.jdcm.bean.KeyValueBean;
import com.norvinor.jdcm.bean.OcrTypes;
import com.norvinor.jdcm.i.CallbackListener;
import com.norvinor.jdcm.i.GetCarBrandListener;
import com.norvinor.jdcm.i.GetDataSuccessListener;
import com.norvinor.jdcm.idcardAuto.IdCardAutoActivity;
import com.norvinor.jdcm.idreader.FailDialog;
import com.norvinor.jdcm.idreader.SuccDialog;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.Api;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.task.JdcTask;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.BitmapUtil;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.CheckUtil;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.DialogUtil;
import com.norvinor.jdcm.util.GetIdCardInfoUtil;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.JingZongBaseUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.OCRSettings;
import com.norvinor.jdcm.util.OcrCheckUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.PosReadCardUtil;
import com.norvinor.jdcm.util.ProjectUtil;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.SoftKey;
import com.norvinor.jdcm.util.StringUtil;
import com.norvinor.jdcm.util.ToastUtil;
import com.norvinor.jdcm.util.UiKit;
import com.norvinor.jdcm.util.ZjUtil;
import com.norvinor.jdcm.util.baiduocr.FileUtil;
import com.norvinor.jdcm.util.baiduocr.RecognizeService;
import com.norvinor.jdcm.view.BaseRepairView;
import com.norvinor.jdcm.view.KeepValueEditText;
import com.norvinor.jdcm.view.MyAutoCompleteTextView;
import com.norvinor.jdcm.view.MyJdcCphInputView;
import com.norvinor.jdcm.view.RequiredTextView;
import com.norvinor.jdcm.view.dialog.BaseDialog;
import com.norvinor.jdcm.view.dialog.NormalDialog;
import com.norvinor.jdcm.view.dialog.SingleDialog;
import com.norvinor.jdcm.zl.activity.SelectNewCarActivity;
import com.zakj.utilcode.base.util.SPUtils;
import com.zakj.utilcode.base.util.ToastUtils;
import com.minofen.mechanic.MechanicService;
import com.minofen.mechanic.OnCompareIdFaceListener;
import com.minofen.mechanic.OnDetectResultListener;
import com.minofen.mechanic.data.IdentityBean;

import gawd.util.encrypt.FJGAEncrypt;

import talmeLor.JingZongBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

/*****************************************************
 车辆信息采集界面
 *****************************************************/
public class JdcAddActivity extends AppCompatActivity implements GetCarBrandListener, View.OnClickListener, BaseDialog.BaseDialogListener, BaseDialog.SingleDialogListener, CompoundButton.OnCheckedChangeListener, GetDataSuccessListener {
    /**
     * Request code for the camera capture of a vehicle licence; in onActivityResult a RESULT_OK
     * for it counts one use, runs the vehicle-licence recognizer on the saved file and fills
     * plate, VIN, engine number, brand, owner and the minor vehicle type.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    /**
     * Request code for the camera capture of a driving licence; in onActivityResult a RESULT_OK
     * for it runs the driving-licence recognizer and fills only the sender name, sender ID number
     * and sender phone.
     */
    private static final int REQUEST_CODE_DRIVING_LICENSE = 121;
    /**
     * Request code for DZZJActivity; its result's "type" extra picks either the electronic ID card
     * dialog ("dzsfz") or the electronic driving licence dialog ("dzjz").
     */
    private static final int REQUEST_CODE_DZZJ = 1012;
    /**
     * Proxy for the service bound by the second bindService in onCreate (explicit package plus
     * action). serviceConnection assigns it, so it stays null until the connection callback runs
     * and becomes null again on disconnect. OnFaceDetect uses it when Build.MODEL starts with
     * "APOS".
     */
    private MechanicService mechanicServicelandi;
    /**
     * Proxy for the "minofen_mechanic_service" binding made through conn. It is null until that
     * connection completes. It serves face comparison, VIN detection and plate detection when
     * Build.MODEL starts with "N5".
     */
    private MechanicService mechanicServicexgd;
    /**
     * Created only in getDataSuccess after the OCR token request succeeds, so it stays null when
     * the token call fails; the imgCarBrand click checks for null before using it.
     */
    private GetIdCardInfoUtil getIdCardInfoUtil;
    private String engine_no;// 发动机号
    private String hpzl_name;
    private String cllx;
    private String cllx2;
    private String car_color;
    /**
     * Plate-type code taken from the "hpzl" extra; it is copied into the bean unchanged, and when
     * moduleValue is "2" the codes "51", "52" and "27" switch the engine-number label text.
     */
    private String hpzl;
    /**
     * Vehicle VIN from the "wzcjh" extra; init copies it into EditTextCjh when it is non-empty.
     */
    private String wzcjh;
    private String cjh;// 车辆识别代号
    private String cjh6;
    private String cjh_6;
    /**
     * Plate number from the "cph" extra. initView copies it into etCph, and onCreate seeds
     * MyJdcCphInputView with it when it is non-empty.
     */
    private String cph;
    private String shuaka_id;
    private String cllx_name;
    private String zjlx;// 证件类型
    /**
     * Launch "flag" extra; isCarInfo maps "carinfo", "carinfo2" and "carinfo3" to moduleValue "1",
     * "2" and "3", and any value starting with "carinfo" turns on the extras prefill in init.
     */
    private String flag;
    /**
     * Read from the "fromPage" extra and also stored in the static KeepValueEditText.fromPage.
     * Value 1 shows the owner-is-sender switch and counts a card use, 2 counts an appointment use
     * and sets is_yuyue "1" in saveInfo, and 3 turns on field persistence, the clear button and
     * the options menu.
     */
    private int fromPage;
    /**
     * Portrait decoded from the last electronic ID or card-reader result. OnFaceDetect shows it as
     * the first image in its result dialogs, and onDestroy recycles it if it has not already been
     * recycled.
     */
    private Bitmap photo;// 身份证照片
    /**
     * Owner name from the extras. setUserName overwrites it whenever a non-empty owner name
     * arrives from OCR, and onRightClick copies it into the sender fields.
     */
    private String personnel_name;
    private String personnel_cardid;
    private String personnel_tel;
    private MyAutoCompleteTextView EditTextSxrxm;// 送修人姓名
    private EditText etCph;
    private EditText EditTextSxrzjh;// 送修人身份证号
    private EditText EditTextCjh;// 车架号
    private EditText editTextCjh_6;
    private AutoCompleteTextView editTextClpp;
    private EditText EditTextSxrdh;// 送修人电话
    private EditText editTextfdjh;// 发动机号码
    private Button buttonColor;// 车颜色
    private Spinner spinnerCllx1;// 车辆类型大类
    private Spinner spinnerCllx2;// 车辆类型小类
    private Spinner spinnerZjlb;// 送修人证件类别
    private Spinner spinnerWxyy;// 维修原因
    private Spinner spinnerWxbw;// 维修部位
    private Spinner spinnerWxxm;// 维修项目
    private EditText EditTextBz;// 备注
    private EditText editTextgls;// 里程数
    private ImageView imageView2;// 维修照片
    private ImageAdapter imageAdapter;// 照片适配器
    private CheckBox checkBox1;
    private ImageView jdc_passport;// 身份证
    private ImageView jdc_photo;// 送修人照片
    private ImageView jdc_vehicle;// 车辆行驶证
    private GridView add_pic;// 添加照片
    /**
     * Custom plate input widget built in onCreate after init() has read "cph". It owns the two
     * plate keyboards that hideInputMethod closes, and the checkBox1 listener disables it while
     * the box is checked.
     */
    private MyJdcCphInputView yyCphInputView;
    /**
     * Last identity read from an electronic card or card reader; OnFaceDetect refuses to start
     * while it is null.
     */
    private IdentityBean identityBean = null;
    private LinearLayout colordown;
    private LinearLayout cpShibie;
    private LinearLayout cjhShibie;
    private LinearLayout yn;
    private ImageView idcardPhoto;
    private ImageView readIdCard;
    private LinearLayout gridContainer;
    private LinearLayout face_shibie;
    private LinearLayout jdc_ll_zj;
    private LinearLayout jdc_ll_cl;
    //从身份证识别后是否合格
    private boolean isVertify;
    private Switch btnSwitch;// 仅开关
    private LinearLayout llSwitch;// 包含switch的布局
    private NormalDialog dialog;// dialog
    private NormalDialog closeActivityDialog;
    /**
     * Labels looked up by index in the vehicle-licence OCR result: indices 0, 3, 4, 5, 8 and 9
     * give brand model, engine number, plate, owner, VIN and vehicle type, so reordering the array
     * changes which fields get filled.
     */
    private final String[] vehicleKeys = new String[]{"品牌型号", "发证日期", "使用性质",
            "发动机号码", "号牌号码", "所有人", "住址", "注册日期", "车辆识别代号", "车辆类型"};
    /**
     * Labels looked up by index in the driving-licence OCR result: index 0 is the licence number
     * used as the ID number, 5 the name and 3 the address.
     */
    private final String[] driverKeys = new String[]{"证号", "有效期限", "准驾车型", "住址",
            "至", "姓名", "国籍", "出生日期", "性别", "初次领证日期"};
    /**
     * Car data source sent as car_record_from. It starts at "0", becomes "2" after vehicle-licence
     * OCR or a successful plate/brand result, and saveInfo overrides it with "1" when fromPage is
     * 1 or "3" when fromPage is 2.
     */
    private String carRecordFrom = "0";
    /**
     * Sender data source sent as sxr_record_from. It starts at "4", becomes "3" after a POS card
     * read or a driving-licence OCR on a non-phone device, and becomes "1" after a phone ID-card
     * result or a phone driving-licence OCR.
     */
    private String sxrRecordFrom = "4";
    private TextView title;
    private TextView tvQrcodeRecord;
    private KeyboardView keyboardView;
    private BaseRepairView repairView;
    private AlertDialog mAlertDialog;
    private LinearLayout jsc_ll_visibility;
    private RequiredTextView labelName;
    private Menu menu;
    private RequiredTextView photoSXRID;
    private RequiredTextView photoSXR;
    private RequiredTextView photoCar;
    private LinearLayout basicInfoContainer;
    private LinearLayout sxrContainer;
    /**
     * Module code passed to payment checks, OCR uploads and JdcTask. isCarInfo can replace the
     * default "4" with "1", "2" or "3", and onCreate runs configPage only when it is "2".
     */
    private String moduleValue = "4";
    /**
     * Value of the "checkstate" extra. passCheck() treats "1" or "0" as "skip sender validation",
     * configPage hides or shows the form sections by it, and saveInfo copies it into the bean when
     * it is non-empty.
     */
    private String checkstate = "";
    private String showValue;
    private EditText userNameEdt;
    private TextView chooseCarBrandBtn;
    private LinearLayout carImageContainer;
    private RequiredTextView carImageLabel;
    private ImageView car_pic;
    /**
     * Local file path of the scaled car photo as returned by savaPhotoToLocal; saveInfo reads the
     * file back, base64-encodes it and fails with a toast if the file has gone missing.
     */
    private String carPicUrl;
    /**
     * Paths for the sender ID photo (11), sender photo (12) and car-with-plate photo (13). Each
     * stays null until its picker returns, and while it is null saveInfo skips the matching base64
     * field.
     */
    private String carPicUrl11;
    private String carPicUrl12;
    private String carPicUrl13;
    private String carRepairPicUrl;
    /**
     * Scaled thumbnails kept so they can be recycled before they are replaced and in onDestroy;
     * tempBitmap1 belongs to the car photo and tempBitmap2 to the repair photo.
     */
    private Bitmap tempBitmap1;
    private Bitmap tempBitmap2;
    private Bitmap tempBitmap111;
    private Bitmap tempBitmap122;
    private Bitmap tempBitmap133;
    /**
     * Set when configPage calls saveInfo automatically. closeActivity then finishes the screen
     * from the repair step instead of returning to a form that was never shown.
     */
    private boolean skipBackBtn = false;
    private View clearBtn;
    /**
     * True when the "IS_REPAIR_USE_OLD" preference is 1. In that case initView binds repairViewOld
     * instead of repairView.
     */
    private Boolean useOldMode = false;
    /**
     * Whether the car photo is base64-encoded into the bean. configShowCarImage clears it for
     * setting values "0" and "2" and sets it for "1"; any other value keeps true.
     */
    private boolean mustUploadImage = true;
    // ocr
    private boolean hasOcrToken;
    private String strToken;
    private View chooseCarImg;
    private TextView registrationDateEdt;
    private TextView dateOfIssueEdt;
    private View showRepairViewBtn;
    private View basicView;
    private AppJdcOrcMenuBean settings;//权限设置
    private SingleDialog resultDialog;
    private PosReadCardUtil posReadCardUtil;
    /**
     * Shares the value 200 with the MotoAddActivity request in onOptionsItemSelected.
     * onActivityResult tells them apart by result code: 100 means the MotoAddActivity flow,
     * RESULT_OK with data means a chosen brand.
     */
    private static final int REQUEST_CODE_CHOOSE_CAR_BRAND = 200;
    /**
     * Bean built by saveInfo and completed by the repair view's save callbacks. Until saveInfo has
     * succeeded once, it is null and those callbacks do nothing.
     */
    private JdcwxAppCarAddNewBean jdcwxAppCarAddNewBean;
    private ImageView imgEIDCard;
    private View cph_input1;
    private ImageView imgDriverLicence;
    private ImageView imgVehicle;
    private ImageView imgCarBrand;
    private ImageView imgDZXSZ;
    private ImageView imgDZZJ;

    /**
     * Bind callback for the explicit-package card service; connection and disconnection arrive on
     * the main thread after bindService, so mechanicServicelandi can be null when a button is
     * pressed early.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicServicelandi = MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicServicelandi = null;
        }
    };

    /**
     * Bind callback for the "minofen_mechanic_service" action; it keeps mechanicServicexgd in step
     * with the connection state.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mechanicServicexgd = MechanicService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mechanicServicexgd = null;
        }
    };

    /**
     * Brand text from the "factory_info" extra or, when fromPage is 3, from KeepValueEditText;
     * init writes it into editTextClpp when it is non-empty.
     */
    private String factory_info;

    /**
     * Runs from onCreate after init(), so cph and the view fields already exist. The
     * PosReadCardUtil created here is needed later by ocrIDCard, saveInfo (getPosType) and
     * onDestroy (disbindService).
     */
    public void initView() {
        posReadCardUtil = new PosReadCardUtil(this, this);

        etCph = findViewById(R.id.etCph);

        if (!TextUtils.isEmpty(cph)) {
            etCph.setText(AllUtil.getSelfValue(cph));
        }
        imgEIDCard = findViewById(R.id.imgEIDCard);
        imgDriverLicence = findViewById(R.id.imgDriverLicence);
        imgDZZJ = findViewById(R.id.imgDZZJ);
        imgVehicle = findViewById(R.id.imgVehicle);
        imgCarBrand = findViewById(R.id.imgCarBrand);
        imgDZXSZ = findViewById(R.id.imgDZXSZ);

        Intent intent = getIntent();
        // When the "canScanVehicle" extra is absent or false, both vehicle-licence entry points
        // (camera OCR and electronic licence) are hidden.
        boolean canScanVehicle = intent.getBooleanExtra("canScanVehicle", false);
        imgVehicle.setOnClickListener(this);
        if (!canScanVehicle) {
            imgVehicle.setVisibility(View.GONE);
            imgDZXSZ.setVisibility(View.GONE);
        }
        imgVehicle.setOnClickListener(this);
        imgEIDCard.setOnClickListener(this);
        imgDriverLicence.setOnClickListener(this);
        imgCarBrand.setOnClickListener(this);
        imgDZXSZ.setOnClickListener(this);
        imgDZZJ.setOnClickListener(this);
        // The electronic ID card button stays only when MyApplication reports isHunan();
        // onCreateOptionsMenu later hides it again through initViewByOcrSetting.
        if (!MyApplication.getInstance().isHunan()) {
            imgEIDCard.setVisibility(View.GONE);

        }
        // Asynchronous: the setting arrives later in onNext, so mustUploadImage keeps its default
        // true until then.
        configShowCarImage();

        basicView = findViewById(R.id.basicView);

        int isUserOld = (Integer) SharePreferenceUtil.getInstance(this).get("IS_REPAIR_USE_OLD", 0);
        Log.d("Devin", "维修登记是否使用旧界面1：" + isUserOld);
        // The assignment inside the condition also stores the choice in useOldMode; for example a
        // stored value of 1 selects repairViewOld, and any other value (including the default 0)
        // selects repairView.
        if (useOldMode = (isUserOld == 1 ? true : false)) {//跳转登记原界面
            repairView = (BaseRepairView) findViewById(R.id.repairViewOld);
        } else {
            repairView = (BaseRepairView) findViewById(R.id.repairView);
        }
        showRepairViewBtn = findViewById(R.id.showRepairViewBtn);
        // The two save callbacks carry the item data in a newer format (list plus car image) and
        // an older format (codes, names, remarks). Each one fills the pending bean and uploads it,
        // and closeActivity lets the repair view finish this screen.
        repairView.setOnSaveListener(new BaseRepairView.OnSaveListener() {
            @Override
            public void onSaveData(String wxxmlist, String carBase64, String other) {
                // Drops a second tap that arrives in quick succession, so one save does not start
                // two uploads.
                if (UiKit.checkHasDoubleClick()) return;
                // The bean exists only after saveInfo has passed validation; without it there is
                // nothing to upload.
                if (jdcwxAppCarAddNewBean != null) {
                    jdcwxAppCarAddNewBean.setWxxmlist(wxxmlist);
                    jdcwxAppCarAddNewBean.setOther(other);
                    jdcwxAppCarAddNewBean.setCar_base64(carBase64);
                    if (TextUtils.isEmpty(jdcwxAppCarAddNewBean.getRemark())
                            && (jdcwxAppCarAddNewBean.getOther_part() == null || jdcwxAppCarAddNewBean.getOther_part().isEmpty())
                            && (jdcwxAppCarAddNewBean.getOut_part() == null || jdcwxAppCarAddNewBean.getOut_part().isEmpty())) {
                    }
                    uploadData(jdcwxAppCarAddNewBean);
                }
            }

            @Override
            public void onSaveDataOld(String wxxmcodes, String wxxmnames, String wxxmremarks, String other) {
                if (UiKit.checkHasDoubleClick()) return;
                if (jdcwxAppCarAddNewBean != null) {
                    jdcwxAppCarAddNewBean.setWxxmcodes(wxxmcodes);
                    jdcwxAppCarAddNewBean.setWxxmnames(wxxmnames);
                    jdcwxAppCarAddNewBean.setWxxmremarks(wxxmremarks);
                    jdcwxAppCarAddNewBean.setOther(other);
                    // The item remarks become the bean remark only when no remark was set from the
                    // fault-cause flow and no inner or outer parts were chosen; otherwise the
                    // existing remark is kept.
                    if (TextUtils.isEmpty(jdcwxAppCarAddNewBean.getRemark())
                            && (jdcwxAppCarAddNewBean.getOther_part() == null || jdcwxAppCarAddNewBean.getOther_part().isEmpty())
                            && (jdcwxAppCarAddNewBean.getOut_part() == null || jdcwxAppCarAddNewBean.getOut_part().isEmpty())) {
                        jdcwxAppCarAddNewBean.setRemark(wxxmremarks);
                    }
                    // The old-format view also supplies the mileage, which the new-format callback
                    // does not set.
                    jdcwxAppCarAddNewBean.setGls(repairView.getGLS());
                    uploadData(jdcwxAppCarAddNewBean);
                }
            }

            @Override
            public void closeActivity() {
                JdcAddActivity.this.finish();
            }
        });
    }

    /**
     * 配置车辆照片
     */
    private void configShowCarImage() {

        // Fetches the "isshowcarimage" setting as an Rx stream; errors are only printed, which
        // leaves the car photo section and the requirement unchanged.
        AppJdcOcrMenuTask.requestOcrSettingByKey("isshowcarimage").subscribe(new Observer<AppJdcOrcMenuBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
            }

            @Override
            public void onNext(AppJdcOrcMenuBean appJdcOrcMenuBean) {


                if (appJdcOrcMenuBean != null) {
                    // "0" hides the car photo section and makes the photo optional; "1" makes it
                    // required; "2" keeps the section visible but optional and removes the
                    // required star from its label.
                    if (TextUtils.equals(appJdcOrcMenuBean.isshowcarimage, "0")) {
                        mustUploadImage = false;
                        carImageContainer.setVisibility(View.GONE);
                    } else if (TextUtils.equals(appJdcOrcMenuBean.isshowcarimage, "1")) {
                        mustUploadImage = true;
                    } else if (TextUtils.equals(appJdcOrcMenuBean.isshowcarimage, "2")) {
                        mustUploadImage = false;
                        carImageLabel.removeStarKey();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch for the views registered with this activity as listener. The OCR entries run
        // their action only inside the OcrCheckUtils.needPay callback, with the numbers 1 to 4
        // marking ID card, driving licence, vehicle licence and plate/brand recognition.
        switch (v.getId()) {
            case R.id.chooseCarBrandBtn:
                Intent selectCarBrandIntent = new Intent(this, SelectNewCarActivity.class);
                startActivityForResult(selectCarBrandIntent, REQUEST_CODE_CHOOSE_CAR_BRAND);
                break;
            case R.id.readIdCard:
                OcrCheckUtils.needPay(v.getContext(), 1, moduleValue, new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        ocrIDCard();
                    }
                });
                break;
            case R.id.imgDriverLicence:
                OcrCheckUtils.needPay(v.getContext(), 2, moduleValue, new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        goDriver_LICENCE();
                    }
                });
                break;
            case R.id.imgVehicle:
                OcrCheckUtils.needPay(v.getContext(), 3, moduleValue, new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        goVEHICLE_LICENCE();
                    }
                });
                break;
            case R.id.imgEIDCard:
                dzsfz_method();
                break;
            case R.id.imgCarBrand:
                OcrCheckUtils.needPay(v.getContext(), 4, moduleValue, new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        // The helper exists only after a successful OCR token response, so before
                        // that this tap does nothing.
                        if (getIdCardInfoUtil != null) {
                            getIdCardInfoUtil.goCar_Brand();
                        }
                    }
                });
                break;
            case R.id.imgDZXSZ:
                dzxszsb_method();
                break;
            case R.id.imgDZZJ:
                chooseZJType();
                break;
            default:
                break;
        }
    }

    private void ocrIDCard() {
        // Phones open the sender-info screen with request 1000 after storing moduleValue under
        // "save_id_card_moudle_value"; other devices read the card through PosReadCardUtil, whose
        // result comes back as request 1001.
        if (DeviceUtil.isPhone()) {
            SPUtils.getInstance().put("save_id_card_moudle_value", moduleValue);
            SendRepairPersonalInfoActivity_.intent(this).startForResult(1000);
        } else {
            if (posReadCardUtil != null) {
                posReadCardUtil.getIdCardInfo(1001);
            }
        }
    }

    /**
     * Shows a dialog for the code of an electronic ID card, fetches the card with tag "eidcard"
     * and fills the sender name, ID number, portrait and identityBean from a single-entry result.
     */
    private void dzsfz_method() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(this, R.layout.dialog_e_idcard, null);
        dialog.setContentView(inflate);
        TextView tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        final EditText et_content = (EditText) inflate.findViewById(R.id.et_content);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_content.getText().toString().trim();
                // The trimmed code must have at least nine characters; for example "12345678"
                // stays in the dialog with a toast, while nine or more characters close the dialog
                // and start the request.
                if (!TextUtils.isEmpty(s) && s.length() >= 9) {
                    dialog.dismiss();
                    MyApplication.progressDialogShow(JdcAddActivity.this, "正在读取电子身份证");
                    Api.getInstance().getDZIDCard(JdcAddActivity.this, new GetDataSuccessListener() {
                        @Override
                        public void getDataSuccess(Object obj, String tag) {
                            // The usage count goes up as soon as the request succeeds, before the
                            // payload is inspected, with the phone or POS counter chosen by
                            // DeviceUtil.isPhone().
                            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_dzsfz.name() : OcrTypes.POS.pos_dzsfz.name());
                            MyApplication.progressDialogDismiss();
                            // This listener only handles its own "eidcard" tag; any other tag
                            // leaves the progress dialog dismissed and the fields untouched.
                            if (AllUtil.matchString(tag) && tag.equals("eidcard")) {
                                JSONObject bean = (JSONObject) obj;

                                JSONArray dataList = AllUtil.getJsonArrayValue(bean, "dataList");
                                if (AllUtil.isNotNull(dataList) && dataList.length() > 0) {
                                    // Only a list with exactly one entry is used; zero or several
                                    // entries produce no change and no message.
                                    if (dataList.length() == 1) {
                                        JSONObject jsonObject = AllUtil.getJsonArrayItem(dataList, 0);
                                        if (AllUtil.isNotNull(jsonObject)) {
                                            String zjzp = AllUtil.getJsonValue(jsonObject, "zjzp");
                                            // Keeps the text after the first comma, so
                                            // "prefix,QUJD" becomes "QUJD"; without a comma
                                            // indexOf gives -1, the start index becomes 0 and the
                                            // whole string is kept.
                                            String idcardIamge = zjzp.substring(zjzp.indexOf(",") + 1);
                                            String name = AllUtil.getJsonValue(jsonObject, "zjxm");
                                            String idNum = AllUtil.getJsonValue(jsonObject, "zjhm");
                                            String nation = AllUtil.getJsonValue(jsonObject, "mz");
                                            String startTime = AllUtil.getJsonValue(jsonObject, "ksrq");
                                            String endTime = AllUtil.getJsonValue(jsonObject, "jsrq");
                                            String sex = AllUtil.getJsonValue(jsonObject, "zjxb");
                                            String idbirthay = AllUtil.getJsonValue(jsonObject, "csrq");
                                            String zjdz = AllUtil.getJsonValue(jsonObject, "zjdz");
                                            String signedDepartment = AllUtil.getJsonValue(jsonObject, "zjqfjg");
                                            identityBean = new IdentityBean();

                                            identityBean.setIDName(name);
                                            identityBean.setIDNumber(idNum);
                                            identityBean.setIDSignedDepartment(signedDepartment);
                                            // Validity start and end dates are passed through
                                            // ProjectUtil.UTCFormat with "yyyyMMdd" before they
                                            // are stored on the identity.
                                            identityBean.setIDEffectiveDate(ProjectUtil.UTCFormat(startTime, "yyyyMMdd"));
                                            identityBean.setIDExpiryData(ProjectUtil.UTCFormat(endTime, "yyyyMMdd"));
                                            identityBean.setIDAddress(zjdz);
                                            identityBean.setIDNation(nation);
                                            identityBean.setIDSex(sex);
                                            // The birth date is converted between the two patterns
                                            // by ProjectUtil.formatDate before it is stored on the
                                            // identity.
                                            String birthDay = ProjectUtil.formatDate(idbirthay, "yyyy年MM月dd日", "yyyyMMdd");
                                            identityBean.setIDBirthday(birthDay);
                                            identityBean.setIDImage(Base64.decode(idcardIamge, Base64.DEFAULT));
                                            //显示证件照信息
                                            photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                                            idcardPhoto.setImageBitmap(photo);
                                            EditTextSxrxm.setText(name);
                                            EditTextSxrzjh.setText(idNum);


                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void getDataFailure(String msg, String tag) {
                            MyApplication.progressDialogDismiss();
                            Toast.makeText(JdcAddActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }, "eidcard", s);

                } else {
                    Toast.makeText(JdcAddActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void chooseZJType() {
        // Opens the chooser for the electronic document type; the chosen type comes back through
        // onActivityResult under REQUEST_CODE_DZZJ.
        DZZJActivity.startActivityForResult(this, REQUEST_CODE_DZZJ, settings);

    }

    /**
     * Same code dialog and parsing as dzsfz_method, but it calls getDZJSZ with tag "appDZJSCard",
     * counts under the driving-licence usage names, toasts failures only when the message is
     * non-empty, and does not put the portrait into idcardPhoto.
     */
    private void dzjszsb_method() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(this, R.layout.dialog_e_idcard, null);
        dialog.setContentView(inflate);
        TextView tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        final EditText et_content = (EditText) inflate.findViewById(R.id.et_content);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(s) && s.length() >= 9) {
                    dialog.dismiss();
                    MyApplication.progressDialogShow(JdcAddActivity.this, "正在读取电子驾驶证");
                    Api.getInstance().getDZJSZ(JdcAddActivity.this, new GetDataSuccessListener() {
                        @Override
                        public void getDataSuccess(Object obj, String tag) {
                            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_dzjsz.name() : OcrTypes.POS.pos_dzjsz.name());
                            MyApplication.progressDialogDismiss();
                            // Only the "appDZJSCard" tag is handled here; identity data is read
                            // from a single-entry "dataList" just as for the ID card.
                            if (AllUtil.matchString(tag) && tag.equals("appDZJSCard")) {
                                JSONObject bean = (JSONObject) obj;
                                JSONArray dataList = AllUtil.getJsonArrayValue(bean, "dataList");
                                if (AllUtil.isNotNull(dataList) && dataList.length() > 0) {
                                    if (dataList.length() == 1) {
                                        JSONObject jsonObject = AllUtil.getJsonArrayItem(dataList, 0);
                                        if (AllUtil.isNotNull(jsonObject)) {
                                            String zjzp = AllUtil.getJsonValue(jsonObject, "zjzp");
                                            String idcardIamge = zjzp.substring(zjzp.indexOf(",") + 1);
                                            String name = AllUtil.getJsonValue(jsonObject, "zjxm");
                                            String idNum = AllUtil.getJsonValue(jsonObject, "zjhm");
                                            String nation = AllUtil.getJsonValue(jsonObject, "mz");
                                            String startTime = AllUtil.getJsonValue(jsonObject, "ksrq");
                                            String endTime = AllUtil.getJsonValue(jsonObject, "jsrq");
                                            String sex = AllUtil.getJsonValue(jsonObject, "zjxb");
                                            String idbirthay = AllUtil.getJsonValue(jsonObject, "csrq");
                                            String zjdz = AllUtil.getJsonValue(jsonObject, "zjdz");
                                            String signedDepartment = AllUtil.getJsonValue(jsonObject, "zjqfjg");
                                            identityBean = new IdentityBean();

                                            identityBean.setIDName(name);
                                            identityBean.setIDNumber(idNum);
                                            identityBean.setIDSignedDepartment(signedDepartment);
                                            identityBean.setIDEffectiveDate(ProjectUtil.UTCFormat(startTime, "yyyyMMdd"));
                                            identityBean.setIDExpiryData(ProjectUtil.UTCFormat(endTime, "yyyyMMdd"));
                                            identityBean.setIDAddress(zjdz);
                                            identityBean.setIDNation(nation);
                                            identityBean.setIDSex(sex);
                                            String birthDay = ProjectUtil.formatDate(idbirthay, "yyyy年MM月dd日", "yyyyMMdd");
                                            identityBean.setIDBirthday(birthDay);
                                            identityBean.setIDImage(Base64.decode(idcardIamge, Base64.DEFAULT));
                                            // The portrait is decoded into photo for later face
                                            // comparison, but only the name and number fields
                                            // change on screen.
                                            photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);

                                            EditTextSxrxm.setText(name);
                                            EditTextSxrzjh.setText(idNum);


                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void getDataFailure(String msg, String tag) {
                            MyApplication.progressDialogDismiss();
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(JdcAddActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, "appDZJSCard", s);

                } else {
                    Toast.makeText(JdcAddActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Code dialog for an electronic vehicle licence. A single-entry result fills plate, brand
     * (upper-cased), engine number and VIN, sets the owner name and, when it can, selects the
     * matching minor vehicle type.
     */
    private void dzxszsb_method() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(this, R.layout.dialog_e_idcard, null);
        dialog.setContentView(inflate);
        TextView tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        final EditText et_content = (EditText) inflate.findViewById(R.id.et_content);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(s) && s.length() >= 9) {
                    dialog.dismiss();
                    MyApplication.progressDialogShow(JdcAddActivity.this, "正在读取电子行驶证");
                    Api.getInstance().getAppDZXSCard(JdcAddActivity.this, new GetDataSuccessListener() {
                        @Override
                        public void getDataSuccess(Object obj, String tag) {
                            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_dzxsz.name() : OcrTypes.POS.pos_dzxsz.name());
                            MyApplication.progressDialogDismiss();
                            if (AllUtil.matchString(tag) && tag.equals("appDZXSCard")) {
                                JSONObject bean = (JSONObject) obj;
                                JSONArray dataList = AllUtil.getJsonArrayValue(bean, "dataList");
                                if (AllUtil.isNotNull(dataList) && dataList.length() > 0) {
                                    if (dataList.length() == 1) {
                                        JSONObject jsonObject = AllUtil.getJsonArrayItem(dataList, 0);
                                        if (AllUtil.isNotNull(jsonObject)) {
                                            String spinnerCllx2Key = AllUtil.getJsonValue(jsonObject, "cllx"); //车辆细类（小类）
                                            String cph = AllUtil.getJsonValue(jsonObject, "clph");// 车牌号
                                            String vinNum = AllUtil.getJsonValue(jsonObject, "clsbdh"); //车架号
                                            String engine = AllUtil.getJsonValue(jsonObject, "clfdjh");// 发动机号
                                            String carType = AllUtil.getJsonValue(jsonObject, "ppxh");// 品牌型号
                                            String userName = AllUtil.getJsonValue(jsonObject, "syrxm"); //所有人名称
                                            //赋值车辆所有人
                                            setUserName(userName);
                                            //品牌全部改成大写
                                            if (AllUtil.matchString(carType)) {
                                                // For example "abc1234" becomes "ABC1234" before it
                                                // is written to the brand field.
                                                carType = carType.toUpperCase();
                                            }
                                            //赋值给控件
                                            etCph.setText(AllUtil.getSelfValue(cph));
                                            setCarBrand(AllUtil.getSelfValue(carType));
                                            editTextfdjh.setText(AllUtil.getSelfValue(engine));
                                            EditTextCjh.setText(AllUtil.getSelfValue(vinNum));
                                            //条件判断匹配数组
                                            ArrayAdapter<JingZongBase.KeyValueBean> spinnerCllx2KeyadapterCllx = (ArrayAdapter<JingZongBase.KeyValueBean>) spinnerCllx2.getAdapter();
                                            if (AllUtil.isNotNull(spinnerCllx2KeyadapterCllx)) {
                                                for (int i = 0; i < spinnerCllx2KeyadapterCllx.getCount(); i++) {
                                                    JingZongBase.KeyValueBean key = spinnerCllx2KeyadapterCllx.getItem(i);
                                                    String spKey = key.getValue();
                                                    if (AllUtil.matchString(spKey) && AllUtil.matchString(spinnerCllx2Key))
                                                        if (spKey.equals(spinnerCllx2Key)) {
                                                            spinnerCllx2.setSelection(i);
                                                            break;
                                                        }
                                                }
                                            }


                                        }


                                    }
                                }
                            }
                        }

                        @Override
                        public void getDataFailure(String msg, String tag) {
                            MyApplication.progressDialogDismiss();
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(JdcAddActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, "appDZXSCard", s);

                } else {
                    Toast.makeText(JdcAddActivity.this, "请输入9位随机码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromPage is read first because init, configPage and the listeners branch on it.
        KeepValueEditText.fromPage = this.fromPage = getIntent().getIntExtra("fromPage", 0);
        // The token request starts before the layout is set, and its result arrives later in
        // getDataSuccess or getDataFailure.
        getOcrToken();
        setContentView(R.layout.activity_jdc_add);
        // Clears the usage-count map held by AppJdcOcrMenuTask before fromPageCount adds to it.
        AppJdcOcrMenuTask.clearMap();
        fromPageCount();
        getSupportActionBar().setElevation(0);//去除ActionBar的阴影
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.myactionbarlayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title);
        title.setText(R.string.title_activity_jdc_add);
        title.setTextSize(16);
        title.setMaxLines(1);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        ((LinearLayout) (getSupportActionBar().getCustomView().findViewById(R.id.back))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // Turns on the translucent status bar on KitKat and newer, then tints it with the header
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            JdcAddActivity.setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.index_head);
        flag = getIntent().getStringExtra("flag");

        checkstate = getIntent().getStringExtra("checkstate");
        basicInfoContainer = (LinearLayout) findViewById(R.id.basicInfoContainer);
        sxrContainer = (LinearLayout) findViewById(R.id.sxrContainer);

        labelName = (RequiredTextView) findViewById(R.id.labelName);
        jsc_ll_visibility = (LinearLayout) findViewById(R.id.jsc_ll_visibility);
        photoSXRID = (RequiredTextView) findViewById(R.id.photoSXRID);
        photoSXR = (RequiredTextView) findViewById(R.id.photoSXR);
        photoCar = (RequiredTextView) findViewById(R.id.photoCar);
        // The three photo labels keep their required stars only when isShangHai() is true.
        if (!isShangHai()) {
            photoSXRID.removeStarKey();
            photoSXR.removeStarKey();
            photoCar.removeStarKey();
        }
        tvQrcodeRecord = (TextView) findViewById(R.id.tv_qrcode_record);
        keyboardView = findViewById(R.id.keyboard_view);
        spinnerCllx1 = (Spinner) findViewById(R.id.spinnerCllx1);
        spinnerCllx2 = (Spinner) findViewById(R.id.spinnerCllx2);
        spinnerZjlb = (Spinner) findViewById(R.id.spinnerZjlb);
        jdc_ll_zj = (LinearLayout) findViewById(R.id.jdc_ll_zj);
        jdc_ll_cl = (LinearLayout) findViewById(R.id.jdc_ll_cl);
        jdc_passport = (ImageView) findViewById(R.id.jdc_passport);
        jdc_photo = (ImageView) findViewById(R.id.jdc_photo);
        jdc_vehicle = (ImageView) findViewById(R.id.jdc_vehicle);

        carImageContainer = (LinearLayout) findViewById(R.id.carImageContainer);
        carImageLabel = (RequiredTextView) findViewById(R.id.carImageLabel);
        car_pic = (ImageView) findViewById(R.id.car_pic);
        chooseCarImg = findViewById(R.id.chooseCarImg);
        readIdCard = (ImageView) findViewById(R.id.readIdCard);
        editTextClpp = (AutoCompleteTextView) findViewById(R.id.editTextClpp);
        userNameEdt = (EditText) findViewById(R.id.userName);
        chooseCarBrandBtn = (TextView) findViewById(R.id.chooseCarBrandBtn);
        chooseCarBrandBtn.setOnClickListener(this);
        EditTextCjh = (EditText) findViewById(R.id.EditTextCjh);
        editTextCjh_6 = (EditText) findViewById(R.id.editTextCjh_6);
        EditTextSxrxm = (MyAutoCompleteTextView) findViewById(R.id.EditTextSxrxm);
        EditTextSxrzjh = (EditText) findViewById(R.id.EditTextSxrzjh);
        buttonColor = (Button) findViewById(R.id.buttonColor);
        colordown = (LinearLayout) findViewById(R.id.colordown);
        cpShibie = (LinearLayout) findViewById(R.id.cpShibie);
        cjhShibie = (LinearLayout) findViewById(R.id.cjh_shibie);
        yn = (LinearLayout) findViewById(R.id.yn);
        spinnerCllx2 = (Spinner) findViewById(R.id.spinnerCllx2);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        spinnerZjlb = (Spinner) findViewById(R.id.spinnerZjlb);
        spinnerWxyy = (Spinner) findViewById(R.id.spinnerWxyy);
        spinnerWxbw = (Spinner) findViewById(R.id.spinnerWxbw);
        spinnerWxxm = (Spinner) findViewById(R.id.spinnerWxxm);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        EditTextBz = (EditText) findViewById(R.id.EditTextBz);
        editTextfdjh = (EditText) findViewById(R.id.editTextfdjh);
        editTextgls = (EditText) findViewById(R.id.editTextgls);
        EditTextSxrdh = (EditText) findViewById(R.id.EditTextSxrdh);
        gridContainer = (LinearLayout) findViewById(R.id.gridContainer);
        // The cast requires gridContainer's parent to lay it out with FrameLayout params; the
        // width becomes 1.5 screens, for example 1080 px gives 1620 px.
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) gridContainer.getLayoutParams();
        int screenWidth = ScreenUtils.widthPixels(JdcAddActivity.this);
        params.width = (int) (screenWidth * 1.5);
        gridContainer.setLayoutParams(params);
        add_pic = (GridView) findViewById(R.id.add_pic);
        imageAdapter = new ImageAdapter(this);
        add_pic.setAdapter(imageAdapter);
        cph_input1 = findViewById(R.id.cph_input1);
        idcardPhoto = (ImageView) findViewById(R.id.idcardPhoto);
        face_shibie = (LinearLayout) findViewById(R.id.face_shibie);
        btnSwitch = findViewById(R.id.btnSwitch);
        llSwitch = findViewById(R.id.llSwitch);
        registrationDateEdt = (TextView) findViewById(R.id.registrationDateEdt);
        dateOfIssueEdt = (TextView) findViewById(R.id.dateOfIssueEdt);
        clearBtn = findViewById(R.id.clearBtn);
        // The clear button appears only on page 3, the page whose values are persisted.
        clearBtn.setVisibility(fromPage == 3 ? View.VISIBLE : View.GONE);
        // init() must run before the plate input view is created, because it reads the "cph" extra
        // that the view is seeded with.
        init();
        if (!StringUtil.isEmpty(cph)) {
            yyCphInputView = new MyJdcCphInputView(cph_input1, cph);
        } else {
            yyCphInputView = new MyJdcCphInputView(cph_input1);
        }
        // Binds the two recognition services. Both bindings are undone in onDestroy, and the
        // proxies stay null until the connection callbacks run.
        Intent gintent = new Intent("minofen_mechanic_service");
        gintent.setPackage("com.minofen.mechanic.aidl");
        bindService(gintent, conn, BIND_AUTO_CREATE);
        Intent lintent = new Intent();
        lintent.setPackage("com.landicorp.corgi.idservice");
        lintent.setAction("com.landicorp.idcard.IDCardService");
        bindService(lintent, serviceConnection, BIND_AUTO_CREATE);
        // Registered only now, so the earlier setUserName call in init never opens the
        // owner-is-sender dialog.
        btnSwitch.setOnCheckedChangeListener(this);
        // Page 1 lets the user choose whether the owner is the sender. Other pages copy the
        // owner's ID and phone from the extras straight into the sender fields.
        if (fromPage == 1) {
            llSwitch.setVisibility(View.VISIBLE);

        } else {
            setUserName(personnel_name);
            if (!TextUtils.isEmpty(personnel_cardid)) {
                EditTextSxrzjh.setText(AllUtil.getSelfValue(personnel_cardid));
            }
            if (!TextUtils.isEmpty(personnel_tel)) {
                EditTextSxrdh.setText(AllUtil.getSelfValue(personnel_tel));
            }
            llSwitch.setVisibility(View.GONE);
        }

        // Runs after init(), so the plate text from the extras is already loaded when etCph is
        // filled.
        initView();
        // moduleValue is "2" only when flag was "carinfo2", as set by isCarInfo inside init().
        if ("2".equals(moduleValue)) {
            configPage();

            // Plate-type codes "51", "52" and "27" use one label text and every other code uses
            // the engine-number label.
            if ("51".equals(hpzl) || "52".equals(hpzl) || "27".equals(hpzl)) {
                labelName.setText("电  机  号");
            } else {
                labelName.setText("发动机号");
            }
        }
        initData();

        initListener();
    }

    private void initData() {
    }

    private void closeActivity() {
        // While the form is visible, leaving needs confirmation. In the repair step, back goes
        // from success to the main screen, from result to info, and from item selection back to
        // the form, unless the form was skipped.
        if (basicView.getVisibility() == View.VISIBLE) {
            closeActivityDialog = new NormalDialog(this);
            closeActivityDialog.setContentText("您尚未填写完整，确定退出？");
            closeActivityDialog.setLeftBtnText("取消");
            closeActivityDialog.setRightBtnText("确定");
            closeActivityDialog.setListener(new BaseDialog.BaseDialogListener() {
                @Override
                public void onRightClick(int position) {
                    finish();
                }

                @Override
                public void onLeftClick(int position) {
                }
            });
            // The dialog is shown only while the activity is not finishing, because showing a
            // dialog on a finishing activity can fail.
            if (closeActivityDialog != null && !isFinishing()) {
                closeActivityDialog.show();
            }
        } else {
            if (repairView.getVisibility() == View.VISIBLE) {
                if (repairView.currentIsSuccessView()) {
                    MainActivity_.intent(this).start();
                    finish();
                } else if (repairView.currentIsResultView()) {
                    repairView.showInfoView();
                } else if (repairView.currentIsRepairView()) {
                    if (skipBackBtn) {
                        finish();
                        return;
                    }
                    closeRepairView();
                }
            } else {
                finish();
            }
        }
    }

    private void showRepairView() {
        // Switches to the repair step: new title, options menu item hidden and disabled, form
        // hidden, repair view shown.
        if (title != null) {
            title.setText("维修项目");
        }
        showMenu(false);
        if (basicView != null) {
            basicView.setVisibility(View.GONE);
        }
        if (repairView != null) {
            repairView.setVisibility(View.VISIBLE);
        }
    }

    private void showMenu(boolean isVisibled) {
        // Only the first menu item is toggled, and nothing happens before onCreateOptionsMenu has
        // stored the menu or when the menu is empty, as on pages other than 3.
        if (menu != null && menu.size() > 0) {
            MenuItem item = menu.getItem(0);
            if (item != null) {
                item.setVisible(isVisibled);
                item.setEnabled(isVisibled);
            }
        }
    }

    private void closeRepairView() {
        // Reverses showRepairView: form title, menu and form come back, and the repair view is
        // hidden.
        if (title != null) {
            title.setText(R.string.title_activity_jdc_add);
        }
        showMenu(true);
        if (basicView != null) {
            basicView.setVisibility(View.VISIBLE);
        }
        if (repairView != null) {
            repairView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The saved sender name is restored before the watcher is attached, so restoring it does
        // not write the same value back.
        if (fromPage == 3) {
            EditTextSxrxm.setText(KeepValueEditText.getString("car_sxr_name"));
        }
        // On page 3 every edit of the sender name is saved under "car_sxr_name"; other pages keep
        // no copy.
        EditTextSxrxm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (fromPage == 3) {
                    KeepValueEditText.put("car_sxr_name", charSequence.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editTextClpp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (fromPage == 3) {
                    KeepValueEditText.put("car_factory_info", charSequence.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The button under the form validates it through saveInfo, which moves to the repair step
        // only when every check passes.
        showRepairViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInfo();
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditText();
            }
        });
    }

    private void clearEditText() {
        // The persisted store is cleared first; the setText calls that follow may write empty
        // values back through the page-3 watchers.
        KeepValueEditText.clear();
        cllx = "";
        cllx2 = "";
        // Index 5 is the same default used in init, chosen without animation, and the minor list
        // is rebuilt for it straight away.
        spinnerCllx1.setSelection(5, false);
        initSpinnerCllx2();
        checkBox1.setChecked(false);
        setCarBrand("");//车辆品牌
        etCph.setText("");//车牌号码
        userNameEdt.setText("");//车主
        EditTextCjh.setText("");//车架号码
        editTextfdjh.setText("");//发动机号
        buttonColor.setText("");//车辆颜色
        registrationDateEdt.setText("");//注册日期
        dateOfIssueEdt.setText("");//发证日期
        EditTextSxrxm.setText("");//送修人姓名
        spinnerZjlb.setSelection(0, false);
        EditTextSxrzjh.setText("");//身份证号码
        EditTextSxrdh.setText("");//联系方式
    }

    private void configPage() {
        // With checkstate "1" both form sections are hidden. The form is then submitted
        // automatically, unless the three-photo preference ("IMAGE_THREE" equal to "1") applies
        // under isShangHai() or OCRSettings.showPhoto() is true.
        if ("1".equals(checkstate)) {
            sxrContainer.setVisibility(View.GONE);
            basicInfoContainer.setVisibility(View.GONE);
            if (isShangHai()) {
                String isImageThree = (String) SharePreferenceUtil.getInstance(this).get("IMAGE_THREE", "");
                if (!isImageThree.equals("1")) {
                    saveInfo();
                    // Marks the automatic submit so that back in the repair step finishes the
                    // screen instead of returning to the hidden form.
                    skipBackBtn = true;
                }
            } else if (!OCRSettings.showPhoto()) {
                saveInfo();
                skipBackBtn = true;
            }
        } else if ("0".equals(checkstate)) {
            // With checkstate "0" both sections are shown. If a sender name is already present,
            // the sender section consumes every touch, which makes it read-only.
            basicInfoContainer.setVisibility(View.VISIBLE);
            sxrContainer.setVisibility(View.VISIBLE);
            if (EditTextSxrxm != null && !TextUtils.isEmpty(EditTextSxrxm.getText().toString())) {
                sxrContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    private void fromPageCount() {
        // Counts one use per entry for page 1 or page 2, with the counter name chosen by device
        // type; other pages count nothing here.
        if (fromPage == 1) {
            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_card.name() : OcrTypes.POS.pos_card.name());
        } else if (fromPage == 2) {
            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_yydj.name() : OcrTypes.POS.pos_yydj.name());
        }
    }

    /**
     * 初始配置
     */
    private void initViewByOcrSetting() {
        // Called from onCreateOptionsMenu, which runs after initView, so the electronic ID card
        // button ends up hidden whatever initView decided.
        imgEIDCard.setVisibility(View.GONE);
        if (OCRSettings.showDZZJ()) {
            imgDZZJ.setVisibility(View.GONE);
        } else {
            imgDZZJ.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击获取身份证信息的界面进行人脸图片的比对
     */

    public void OnFaceDetect() {
        // A face comparison needs the identity from a prior card or electronic ID read; without it
        // only a toast is shown.
        if (identityBean == null) {
            Toast.makeText(JdcAddActivity.this, "请先读取身份证", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The service is chosen by Build.MODEL prefix: "N5" uses mechanicServicexgd, "APOS"
            // uses mechanicServicelandi, other POS devices use the application's service, and any
            // other device does nothing.
            if (Build.MODEL.startsWith("N5")) {
                mechanicServicexgd.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                    @Override
                    public void onCompareComplete(final int errCode, final double value)
                            throws RemoteException {
                        // The comparison result arrives on a binder thread, so all dialog and view
                        // work is posted to the UI thread.
                        Log.d("人脸识别", "errCode:" + errCode + "  value--:" + value);
                        JdcAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // errCode 0 means a score is available. The live face image is
                                // then read from the file path used by that device's service and
                                // shown beside the ID portrait.
                                if (errCode == 0) {

                                    Bitmap photo2 = null;
                                    String cacheImgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "credlink" + File.separator;
                                    String picturePath = cacheImgDir + "face_success_hack.jpg";
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(picturePath);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // decodeAndClose closes the stream whether decoding works or
                                    // throws.
                                    photo2 = decodeAndClose(fis);
                                    // A score strictly above the configured double threshold
                                    // passes; a score equal to the threshold fails.
                                    if (value > MyApplication.getInstance().getInfoutil().getCompareFaceValue_pos_double()) {
                                        final SuccDialog dialog1 = new SuccDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        dialog1.setMessage("验证成功");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new SuccDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                if (bitmap != null)
                                                    bitmap.recycle();
                                                // A pass hides the photo section and recycles the
                                                // captured face bitmap when the user confirms.
                                                jsc_ll_visibility.setVisibility(View.GONE);
                                            }
                                        });
                                        dialog1.show();
                                    } else {
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        final FailDialog dialog1 = new FailDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        dialog1.setMessage(df.format(value * 100) + "%\n验证失败");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new FailDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                // A fail shows the photo section, so the photos can
                                                // be supplied by hand instead.
                                                jsc_ll_visibility.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        dialog1.show();
                                    }
                                } else {
                                    // Any non-zero error code is only printed; no dialog appears.
                                    System.out.println("比对失败 错误代码：" + errCode);
                                }

                            }
                        });
                    }
                });
            } else if (Build.MODEL.startsWith("APOS")) {
                // Same flow for "APOS" models, but the live image comes from a fixed capture path
                // and the score is compared with the integer threshold getter.
                mechanicServicelandi.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                    @Override
                    public void onCompareComplete(final int errCode, final double value)
                            throws RemoteException {
                        Log.d("人脸识别", "errCode:" + errCode + "  value--:" + value);
                        JdcAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errCode == 0) {

                                    Bitmap photo2 = null;
                                    String picturePath = "/sdcard/IDCard/capture.jpg";
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(picturePath);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    photo2 = decodeAndClose(fis);
                                    if (value > MyApplication.getInstance().getInfoutil().getCompareFaceValue_pos_int()) {

                                        final SuccDialog dialog1 = new SuccDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        dialog1.setMessage("验证成功");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new SuccDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                if (bitmap != null)
                                                    bitmap.recycle();
                                                jsc_ll_visibility.setVisibility(View.GONE);
                                            }
                                        });
                                        dialog1.show();
                                    } else {
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        final FailDialog dialog1 = new FailDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        dialog1.setMessage(df.format(value) + "%\n验证失败");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new FailDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                jsc_ll_visibility.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        dialog1.show();
                                    }
                                } else {
                                    System.out.println("比对失败 错误代码：" + errCode);
                                }

                            }
                        });
                    }
                });
            } else if (ProjectUtil.isPos()) {
                MyApplication myApp = MyApplication.getInstance(this);
                // Generic POS devices use the MechanicService held by the application instead of a
                // binding owned by this activity.
                MechanicService mechanicService = myApp.getMechanicService();
                mechanicService.compareIdentityFace(identityBean, new OnCompareIdFaceListener.Stub() {
                    @Override
                    public void onCompareComplete(final int errCode, final double value)
                            throws RemoteException {
                        Log.d("人脸识别", "errCode:" + errCode + "  value--:" + value);
                        JdcAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errCode == 0) {

                                    Bitmap photo2 = null;
                                    String cacheImgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "faceCompare" + File.separator;
                                    String picturePath = cacheImgDir + "face_success_pic.jpg";
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(picturePath);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    photo2 = decodeAndClose(fis);
                                    if (value > MyApplication.getInstance().getInfoutil().getCompareFaceValue_pos_double()) {
                                        final SuccDialog dialog1 = new SuccDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        dialog1.setMessage("验证成功");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new SuccDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                if (bitmap != null)
                                                    bitmap.recycle();
                                                jsc_ll_visibility.setVisibility(View.GONE);
                                            }
                                        });
                                        dialog1.show();
                                    } else {
                                        DecimalFormat df = new DecimalFormat("######0.00");
                                        final FailDialog dialog1 = new FailDialog(JdcAddActivity.this);
                                        final Bitmap bitmap = photo2;
                                        dialog1.setMessage(df.format(value * 100) + "%\n验证失败");
                                        dialog1.setPhoto1Bitmap(photo);
                                        dialog1.setPhoto2Bitmap(photo2);
                                        dialog1.setYesOnclickListener("确定", new FailDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesClick() {
                                                dialog1.dismiss();
                                                jsc_ll_visibility.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        dialog1.show();
                                    }
                                } else {
                                    System.out.println("比对失败 错误代码：" + errCode);
                                }

                            }
                        });
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored so showMenu can toggle its first item later.
        this.menu = menu;
        // Visibility of the photo section is set here: under isShangHai() it follows the
        // "IMAGE_THREE" preference; otherwise OCRSettings.showPhoto() shows it but hides its ID
        // and car sub-rows.
        if (isShangHai()) {
            String isImageThree = (String) SharePreferenceUtil.getInstance(this).get("IMAGE_THREE", "");
            LogUtils.d(isImageThree + "===============");
            if (isImageThree.equals("1")) {
                jsc_ll_visibility.setVisibility(View.VISIBLE);
            } else {
                jsc_ll_visibility.setVisibility(View.GONE);
            }
        } else if (OCRSettings.showPhoto()) {
            jsc_ll_visibility.setVisibility(View.VISIBLE);
            jdc_ll_zj.setVisibility(View.GONE);
            jdc_ll_cl.setVisibility(View.GONE);
        } else {
            jsc_ll_visibility.setVisibility(View.GONE);
        }
        initViewByOcrSetting();
        // Only page 3 inflates the no-card registration menu; other pages show no menu items.
        if (fromPage == 3) {
            getMenuInflater().inflate(R.menu.menu_nocard_regist, menu);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            closeActivity();
            return true;
        }

        // Opens MotoAddActivity with request 200. A result code of 100 returns through
        // onActivityResult and, on page 3, closes this screen.
        if (id == R.id.save) {
            Intent intent = new Intent(JdcAddActivity.this, MotoAddActivity.class);
            startActivityForResult(intent, 200);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        // Device model sets which recognition shortcuts are visible: POS-type models hide VIN
        // recognition, and other devices hide face comparison and the ID portrait.
        if (Build.MODEL.startsWith("APOS")) {
            cjhShibie.setVisibility(View.GONE);
        } else if (Build.MODEL.startsWith("N5") || Build.MODEL.startsWith("K9") || ProjectUtil.isPos()) {
            cjhShibie.setVisibility(View.GONE);
        } else {
            face_shibie.setVisibility(View.GONE);
            idcardPhoto.setVisibility(View.GONE);
        }

        // isCarInfo also sets moduleValue from flag, so it must run before the moduleValue "2"
        // check in onCreate.
        if (isCarInfo()) {
            cjhShibie.setVisibility(View.GONE);
            cpShibie.setVisibility(View.GONE);
        }

        tvQrcodeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JdcAddActivity.this, ScanQRCodeRecordActivity.class);
                startActivity(intent);

            }
        });

        cjhShibie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onVin();
            }
        });
        readIdCard.setOnClickListener(this);
        if (isCarInfo()) {
            // Car-info launches take vehicle, owner and sender details from the extras; these fill
            // the fields below and seed the spinners.
            wzcjh = getIntent().getStringExtra("wzcjh");// 车架号码
            personnel_name = getIntent().getStringExtra("personnel_name");// 所有人
            String sxrxm = getIntent().getStringExtra("sxrxm");
            if (EditTextSxrxm != null && !TextUtils.isEmpty(sxrxm)) {
                EditTextSxrxm.setText(sxrxm);
            }
            hpzl_name = getIntent().getStringExtra("hpzl_name");// 号牌种类
            cllx = getIntent().getStringExtra("cllx");
            personnel_cardid = getIntent().getStringExtra("personnel_cardid");// 所有人身份证号码
            car_color = getIntent().getStringExtra("car_color");
            hpzl = getIntent().getStringExtra("hpzl");// 号牌种类
            cjh = getIntent().getStringExtra("cjh");// 车架号码
            cjh6 = getIntent().getStringExtra("cjh6");// 车辆识别码后6位
            cph = getIntent().getStringExtra("cph");
            cllx_name = getIntent().getStringExtra("cllx_name");// 车辆类型
            zjlx = getIntent().getStringExtra("zjlx");// 证件类型
            engine_no = getIntent().getStringExtra("engine_no");// 电机号
            factory_info = getIntent().getStringExtra("factory_info");// 车辆厂牌
            shuaka_id = getIntent().getStringExtra("shuaka_id");// 刷卡数据ID
            personnel_tel = getIntent().getStringExtra("personnel_tel");// 所有人电话
        }
        // On page 3 the persisted colour, document type, vehicle types, brand and dates replace
        // any values read from the extras.
        if (fromPage == 3) {
            car_color = KeepValueEditText.getString("car_main_color");
            zjlx = KeepValueEditText.getString("car_sxr_zjlx");
            cllx = KeepValueEditText.getString("car_cllx_key");
            cllx2 = KeepValueEditText.getString("car_cllx_key2");
            factory_info = KeepValueEditText.getString("car_factory_info");
            String regDate = KeepValueEditText.getString("car_registrationDate");
            if (!TextUtils.isEmpty(regDate)) {
                registrationDateEdt.setText(regDate);
            }
            String disDate = KeepValueEditText.getString("key_dateOfIssue");
            if (!TextUtils.isEmpty(disDate)) {
                dateOfIssueEdt.setText(disDate);
            }

        }
        if (!StringUtil.isEmpty(factory_info)) {
            setCarBrand(factory_info);
        }
        setUserName(personnel_name);
        if (!StringUtil.isEmpty(wzcjh)) {
            EditTextCjh.setText(wzcjh);
        }
        if (!StringUtil.isEmpty(engine_no)) {
            editTextfdjh.setText(engine_no);
        }
        // Offers the brand names from the "clpp" string array as autocomplete suggestions.
        String[] COUNTRIES = getResources().getStringArray(R.array.clpp);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                this, android.R.layout.simple_dropdown_item_1line, COUNTRIES);

        editTextClpp.setAdapter(adapter1);
        //车颜色
        buttonColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both the colour button and its arrow row open the same colour dialog, which
                // writes a display name into buttonColor; saveInfo maps that name back to a colour
                // key.
                DialogUtil.showColorDialog(JdcAddActivity.this, buttonColor);

            }
        });
        colordown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogUtil.showColorDialog(JdcAddActivity.this, buttonColor);

            }
        });
        cpShibie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Plate recognition is charged under type 4 and runs verifyCarId only after the
                // payment check passes.
                OcrCheckUtils.needPay(view.getContext(), 4, moduleValue, new OcrCheckUtils.CallBackListener() {
                    @Override
                    public void callBack() {
                        verifyCarId();
                    }
                });
            }
        });
        car_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts camera or gallery for the car photo; the results return as request 1
                // (read from IMAGETEMP1) or request 3 (read from the returned Uri).
                PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP1, JdcAddActivity.this, 1, 3);
            }
        });
        chooseCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP1, JdcAddActivity.this, 1, 3);
            }
        });
        jdc_passport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sender ID photo: camera results return as 11 and gallery results as 1111. The
                // sender photo pair is 12/1222 and the car-with-plate pair 13/1333.
                PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP11, JdcAddActivity.this, 11, 1111);
            }
        });
        jdc_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP12, JdcAddActivity.this, 12, 1222);
            }
        });
        jdc_vehicle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                PhoneUtil.cameraOrPickPhoto(MyApplication.IMAGETEMP13, JdcAddActivity.this, 13, 1333);
            }
        });


        // The incoming colour may be either a key or a display name; each match overwrites the
        // button text, so the last matching entry wins.
        if (!StringUtil.isEmpty(car_color)) {
            List<JingZongBase.KeyValueBean> list = JingZongBaseUtil.getInstance(
                    getBaseContext()).getColorList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKey().equals(car_color)
                        || list.get(i).getValue().equals(car_color)) {
                    buttonColor.setText(list.get(i).getValue());
                }
            }
        }
        //送修人证件类别
        ZjUtil zjUtil = new ZjUtil();
        // Document types from ZjUtil feed the sender document spinner, and index 0 is selected
        // first.
        ArrayAdapter<KeyValueBean> adapter2 = new ArrayAdapter<KeyValueBean>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                zjUtil.getZJList());
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerZjlb.setAdapter(adapter2);
        spinnerZjlb.setSelection(0, true);
        // On page 3 every selection change stores the chosen document key under "car_sxr_zjlx".
        spinnerZjlb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (fromPage == 3) {
                    KeepValueEditText.put("car_sxr_zjlx", (((KeyValueBean) spinnerZjlb.getSelectedItem()).getKey()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the document type whose key equals zjlx; the loop has no break, so a repeated
        // key ends on its last position.
        if (!StringUtil.isEmpty(zjlx)) {
            List<KeyValueBean> list2 = zjUtil.getZJList();
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).getKey().equals(zjlx)) {
                    spinnerZjlb.setSelection(i);
                }
            }
        } else {
            spinnerZjlb.setPrompt("选择证件类别");
        }

        // Major vehicle types come from JingZongBaseUtil, and the entry at index 6 is removed
        // before binding, so every index used on spinnerCllx1 (such as the default 5) refers to
        // the shortened list.
        List<JingZongBase.KeyValueBean> list3 = JingZongBaseUtil.getInstance(getBaseContext()).getCllx1List();
        list3.remove(6);
        ArrayAdapter<JingZongBase.KeyValueBean> adapter3 = new ArrayAdapter<JingZongBase.KeyValueBean>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                list3);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCllx1.setAdapter(adapter3);

        if (!StringUtil.isEmpty(cllx)) {
            if (list3.size() > 0) {
                for (int i = 0; i < list3.size(); i++) {
                    // Only the first character of cllx picks the major type, for example cllx
                    // "K33" selects the entry whose key is "K".
                    if (list3.get(i).getKey().equals(cllx.substring(0, 1))) {
                        spinnerCllx1.setSelection(i, true);
                    }
                }
            }
        } else {
            spinnerCllx1.setSelection(5, true);
            spinnerCllx1.setPrompt("选择车辆类型大类");
        }
        // Each change of the major type rebuilds the minor-type spinner, which also stores the
        // major key when fromPage is 3.
        spinnerCllx1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initSpinnerCllx2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerCllx2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On page 3 the selected minor-type key is stored under "car_cllx_key2" so init
                // can restore it as cllx2.
                if (fromPage == 3) {
                    KeepValueEditText.put("car_cllx_key2", (((JingZongBase.KeyValueBean) spinnerCllx2.getSelectedItem()).getKey()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Builds the minor list once for the starting major type, because the selection listener
        // may not fire before the first layout.
        initSpinnerCllx2();

        //维修原因
        ArrayAdapter adapter4 = new ArrayAdapter<>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                JingZongBaseUtil.getInstance(getBaseContext()).getWxyyList());
        // Repair cause, part and item spinners are filled from JingZongBaseUtil lists and start at
        // their first entry.
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWxyy.setAdapter(adapter4);
        spinnerWxyy.setSelection(0, true);
        spinnerWxyy.setPrompt("选择维修原因");
        //维修部位
        ArrayAdapter adapter5 = new ArrayAdapter<>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                JingZongBaseUtil.getInstance(getBaseContext()).getWxbwList());
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWxbw.setAdapter(adapter5);
        spinnerWxbw.setSelection(0, true);
        spinnerWxbw.setPrompt("选择维修部位");

        // 维修项目
        ArrayAdapter adapter6 = new ArrayAdapter<>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                JingZongBaseUtil.getInstance(getBaseContext()).getWxxmList());
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWxxm.setAdapter(adapter6);
        spinnerWxxm.setSelection(0, true);
        spinnerWxxm.setPrompt("选择维修项目");
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The repair photo needs the storage check to pass and camera permission to be
                // granted; the capture is written to IMAGETEMP2 and returns as request 2.
                if (!MyApplication.softStageExist(JdcAddActivity.this)) {
                    return;
                }
                PhoneUtil.cameraOnlyPermission(JdcAddActivity.this, new PhoneUtil.OnStartActivityResultListener() {
                    @Override
                    public void onStartActivityIntent(Intent intent, int requestCode) {
                        Intent intent_pic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file2 = new File(MyApplication.IMAGETEMP2);
                        Uri imageUri = Uri.fromFile(file2);
                        intent_pic.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent_pic, 2);
                    }
                });

            }
        });

        // The stored checkbox state is restored before the listener is attached, so no callback
        // runs while yyCphInputView is still null.
        if (fromPage == 3) {
            boolean isHaveNum = KeepValueEditText.getBoolean("car_have_number");
            checkBox1.setChecked(isHaveNum);
        }
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box disables the plate input, and saveInfo then skips plate
                // validation, sends an empty plate and sets isxc to "1".
                boolean yn = checkBox1.isChecked();
                yyCphInputView.setEnabled(!yn);
                if (fromPage == 3) {
                    KeepValueEditText.put("car_have_number", yn);
                }
            }
        });

        add_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Any tile opens RepairPartActivity; onResume refreshes the grid adapter when the
                // screen comes back.
                Intent intent = new Intent(JdcAddActivity.this, RepairPartActivity.class);
                JdcAddActivity.this.startActivity(intent);

            }
        });

        face_shibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the face comparison, which needs identityBean from an earlier card read.
                JdcAddActivity.this.OnFaceDetect();
            }
        });
    }

    /**
     * 根据 flag 设置 moduleValue，flag 以 carinfo 开头时返回 true
     *
     * @return
     */
    private boolean isCarInfo() {
        // Has a side effect: exact flag values set moduleValue, while the return value tests only
        // the prefix, so for example "carinfo4" returns true and leaves moduleValue unchanged.
        if ("carinfo".equals(flag)) {
            moduleValue = "1";
        } else if ("carinfo2".equals(flag)) {
            moduleValue = "2";
        } else if ("carinfo3".equals(flag)) {
            moduleValue = "3";
        }
        return (flag != null && flag.startsWith("carinfo"));
    }

    private void verifyCarId() {
        // "N5" models use the bound plate detector, "APOS" models open CphShibieActivity (result
        // 123), other POS devices use the application's service, and every other device gets an
        // "unsupported" toast.
        if (Build.MODEL.startsWith("N5")) {
            onPlatexgd();
        } else if (Build.MODEL.startsWith("APOS")) {
            Intent intent = new Intent();
            intent.setClass(getBaseContext(), CphShibieActivity.class);
            startActivityForResult(intent, 123);
        } else if (ProjectUtil.isPos()) {
            onPlatest();
        } else {
            ToastUtil.toast(this, "暂不支持");
            Log.d("709", "暂不支持");
        }
    }

    /**
     * 车架号识别
     */
    public void onVin() {

        // VIN detection is available only on "N5" models and other POS devices; the result arrives
        // on a binder thread and is posted to the UI thread before EditTextCjh is set.
        if (Build.MODEL.startsWith("N5")) {
            try {
                mechanicServicexgd.vinDetect(new OnDetectResultListener.Stub() {
                    @Override
                    public void onDetectResult(int errCode, final String str)
                            throws RemoteException {
                        JdcAddActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty result counts as a failed recognition and leaves the
                                // VIN field unchanged.
                                if (!TextUtils.isEmpty(str)) {
                                    EditTextCjh.setText(str);
                                } else {
                                    ToastUtil.toast(JdcAddActivity.this, "识别车架号失败");
                                    Log.d("1024", "识别车架号失败");
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (ProjectUtil.isPos()) {
            // Non-N5 POS devices use the MechanicService held by the application.
            MyApplication myApp = MyApplication.getInstance(this);
            try {
                MechanicService mechanicService = myApp.getMechanicService();
                mechanicService.vinDetect(new OnDetectResultListener.Stub() {
                    @Override
                    public void onDetectResult(int errCode, final String str) throws RemoteException {
                        JdcAddActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (!StringUtil.isEmpty(str)) {
                                    System.out.println("车架号：" + str);
                                    EditTextCjh.setText(str);
                                } else {
                                    ToastUtil.toast(JdcAddActivity.this, "识别车架号失败");
                                    Log.d("1045", "识别车架号失败");
                                }
                            }
                        });
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 车牌识别
     */

    public void onPlatexgd() {
        // Plate detection through the "N5" binding; a non-empty result is written to both the
        // custom plate input and etCph, so each shows the same plate.
        try {
            mechanicServicexgd.plateDetect(new OnDetectResultListener.Stub() {
                @Override
                public void onDetectResult(int errCode, final String str)
                        throws RemoteException {
                    JdcAddActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(str)) {
                                yyCphInputView.setCphText(str);
                                etCph.setText(str);
                            } else {
                                ToastUtil.toast(JdcAddActivity.this, "识别车牌失败");
                                Log.d("1063", "识别车牌失败");

                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onPlatest() {
        // Same plate flow as onPlatexgd, using the application's MechanicService for generic POS
        // devices.
        MyApplication myApp = MyApplication.getInstance(this);
        try {
            MechanicService mechanicService = myApp.getMechanicService();
            mechanicService.plateDetect(new OnDetectResultListener.Stub() {
                @Override
                public void onDetectResult(int errCode, final String str) throws RemoteException {
                    JdcAddActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(str)) {
                                yyCphInputView.setCphText(str);
                                etCph.setText(str);
                            } else {
                                ToastUtil.toast(JdcAddActivity.this, "识别车牌失败");
                                Log.d("1092", "识别车牌失败");
                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //车辆类型细类
    private void initSpinnerCllx2() {
        // Reads the selected major key, stores it on page 3, then rebuilds the minor spinner from
        // getCllx2List for that key.
        String spinnerCllx1Key = ((JingZongBase.KeyValueBean) spinnerCllx1.getSelectedItem()).getKey();
        if (fromPage == 3) {
            KeepValueEditText.put("car_cllx_key", spinnerCllx1Key);
        }
        // An empty adapter is bound first, so the old minor list is gone before the new one is
        // built.
        spinnerCllx2.setAdapter(new ArrayAdapter<JingZongBase.KeyValueBean>(getBaseContext(), android.R.layout.simple_spinner_item));
        ArrayAdapter<JingZongBase.KeyValueBean> adapter4 = new ArrayAdapter<JingZongBase.KeyValueBean>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                JingZongBaseUtil.getInstance(getBaseContext()).getCllx2List(spinnerCllx1Key));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCllx2.setAdapter(adapter4);
        // With a stored minor key, the position whose key matches is selected. Without one, the
        // major key "K" selects position 16, and other keys keep the first entry.
        if (!StringUtil.isEmpty(cllx2)) {
            List<JingZongBase.KeyValueBean> list4 = JingZongBaseUtil.getInstance(getBaseContext()).getCllx2List(spinnerCllx1Key);
            if (list4 != null) {
                for (int i = 0; i < list4.size(); i++) {
                    if (list4.get(i).getKey().equals(cllx2)) {
                        spinnerCllx2.setSelection(i, true);
                    }
                }
            }
        } else {
            if (spinnerCllx1Key.equals("K")) {
                spinnerCllx2.setSelection(16, true);
            }
            spinnerCllx2.setPrompt("选择车辆类型小类");
        }

    }


    public void goVEHICLE_LICENCE() {
        // Both licence captures write to the same FileUtil.getSaveFile path, and only the request
        // code tells onActivityResult which recognizer to run.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
    }

    public void goDriver_LICENCE() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, REQUEST_CODE_DRIVING_LICENSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the photo grid each time the screen returns to the foreground, for example
        // after RepairPartActivity closes.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // The repair view sees every result first. The branches below then run in order; some
        // return early, and the rest fall through to the next checks.
        repairView.onActivityResult(requestCode, resultCode, data);
        // Opens the matching electronic-document dialog: "dzsfz" for the ID card and "dzjz" for
        // the driving licence; any other type does nothing.
        if (requestCode == REQUEST_CODE_DZZJ && resultCode == Activity.RESULT_OK && data != null) {
            String resultType = data.getStringExtra("type");
            if (TextUtils.equals("dzsfz", resultType)) {
                dzsfz_method();

            } else if (TextUtils.equals("dzjz", resultType)) {
                dzjszsb_method();
            }
            return;
        }
        // POS card read (custom result code 100): counts a use, fills sender name and number,
        // uploads the identity with moduleValue, and under isShangHai() uses the "photo" flag to
        // show or hide the photo section.
        if (requestCode == 1001 && resultCode == 100 && AllUtil.isNotNull(data)) {
            AppJdcOcrMenuTask.addTimes(OcrTypes.POS.pos_sfz.name());
            sxrRecordFrom = "3";
            String sxrName = AllUtil.getIntentValue("name", data);
            EditTextSxrxm.setText(sxrName);
            String sxrId = AllUtil.getIntentValue("idnum", data);
            EditTextSxrzjh.setText(sxrId);

            IdentityBean bean = new IdentityBean();
            bean.setIDName(sxrName);
            bean.setIDNumber(sxrId);
            BaiduOcrTask.appIDCardUpload(bean, moduleValue);

            isVertify = data.getBooleanExtra("photo", true);
            if (isShangHai()) {
                if (isVertify) {
                    jsc_ll_visibility.setVisibility(View.GONE);

                } else {

                    jsc_ll_visibility.setVisibility(View.VISIBLE);
                }

            }
            return;
        }
        // Result code 100 for request 200 comes from MotoAddActivity; on page 3 it closes this
        // screen, and on other pages it falls through.
        if (requestCode == 200 && resultCode == 100) {
            //不带卡登记
            if (fromPage == 3) {
                closeActivity();
                return;
            }
        }
        // Plate/brand OCR result: counts a use and passes the data to GetIdCardInfoUtil, which
        // reports back through getCarBrandSuccess.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_cp.name() : OcrTypes.POS.pos_cp.name());
            getIdCardInfoUtil.handleCarBrandResult(requestCode, resultCode, data, moduleValue);
            return;
        }
        if (requestCode == REQUEST_CODE_DRIVING_LICENSE && resultCode == Activity.RESULT_OK) {
            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_jsz.name() : OcrTypes.POS.pos_jsz.name());
            RecognizeService.recDrivingLicense(this,
                    FileUtil.getSaveFile(getBaseContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            AllUtil.printMsg(result);
                            JSONObject jo;
                            if (AllUtil.matchString(result)) {
                                jo = AllUtil.makeJson(result);
                                if (AllUtil.isNotNull(jo) && jo.has("words_result")) {
                                    // The sender source is "1" on phones and "3" on other devices,
                                    // as reported by PosReadCardUtil.
                                    if (posReadCardUtil.getPosType() == PosReadCardUtil.PHONE) {
                                        sxrRecordFrom = "1";
                                    } else {
                                        sxrRecordFrom = "3";
                                    }
                                    JSONObject words_result = AllUtil.getJsonObject(jo, "words_result");
                                    if (AllUtil.isNotNull(words_result)) {
                                        // The licence number becomes the sender ID number, and the
                                        // phone comes from the owner phone extra because the
                                        // licence has no phone.
                                        String cardId = getLicenceValue(words_result, driverKeys[0]);
                                        String name = getLicenceValue(words_result, driverKeys[5]);
                                        String address = getLicenceValue(words_result, driverKeys[3]);
                                        EditTextSxrxm.setText(AllUtil.getSelfValue(name));
                                        EditTextSxrzjh.setText(AllUtil.getSelfValue(cardId));
                                        EditTextSxrdh.setText(AllUtil.getSelfValue(personnel_tel));
                                    }
                                } else AllUtil.tip(JdcAddActivity.this, result);
                            }
                        }
                    }, moduleValue);
            return;

        }
        // 识别行驶证结果
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // Counts a vehicle-licence use, then recognizes the captured image; a result without
            // "words_result" is shown to the user as a tip.
            AppJdcOcrMenuTask.addTimes(DeviceUtil.isPhone() ? OcrTypes.APP.app_xsz.name() : OcrTypes.POS.pos_xsz.name());
            RecognizeService.recVehicleLicense(this,
                    FileUtil.getSaveFile(getBaseContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            StringBuffer sb = new StringBuffer();
                            JSONObject jo = AllUtil.makeJson(result);
                            if (AllUtil.isNotNull(result)) {
                                if (AllUtil.isNotNull(jo) && jo.has("words_result")) {
                                    JSONObject words_result = AllUtil.getJsonObject(jo, "words_result");
                                    if (AllUtil.isNotNull(words_result)) {
                                        // A successful parse marks the car data as coming from
                                        // licence OCR ("2").
                                        carRecordFrom = "2";
                                        String car_type_name = getLicenceValue(words_result, vehicleKeys[9]);
                                        String cph = getLicenceValue(words_result, vehicleKeys[4]);
                                        String clsbdh = getLicenceValue(words_result, vehicleKeys[8]);
                                        String engineNo = getLicenceValue(words_result, vehicleKeys[3]);
                                        String ppxh = getLicenceValue(words_result, vehicleKeys[0]);
                                        String userName = getLicenceValue(words_result, vehicleKeys[5]); //所有人名称
                                        //赋值车辆所有人
                                        setUserName(userName);

                                        //品牌全部改成大写
                                        if (AllUtil.matchString(ppxh)) {
                                            ppxh = ppxh.toUpperCase();
                                        }
                                        //赋值给控件
                                        etCph.setText(AllUtil.getSelfValue(cph));
                                        setCarBrand(AllUtil.getSelfValue(ppxh));
                                        editTextfdjh.setText(AllUtil.getSelfValue(engineNo));
                                        EditTextCjh.setText(AllUtil.getSelfValue(clsbdh));
                                        //条件判断匹配数组
                                        ArrayAdapter<JingZongBase.KeyValueBean> spinnerCllx2KeyadapterCllx = (ArrayAdapter<JingZongBase.KeyValueBean>) spinnerCllx2.getAdapter();
                                        if (AllUtil.isNotNull(spinnerCllx2KeyadapterCllx)) {
                                            for (int i = 0; i < spinnerCllx2KeyadapterCllx.getCount(); i++) {
                                                JingZongBase.KeyValueBean key = spinnerCllx2KeyadapterCllx.getItem(i);
                                                String spKey = key.getValue();
                                                if (AllUtil.matchString(spKey) && AllUtil.matchString(car_type_name))
                                                    if (spKey.equals(car_type_name)) {
                                                        spinnerCllx2.setSelection(i);
                                                        break;
                                                    }
                                            }
                                        }
                                    }
                                } else AllUtil.tip(JdcAddActivity.this, result);
                            }
                        }
                    }, moduleValue);
            return;
        }

        // Phone ID-card screen result: only result code 100 with data fills name, ID number and
        // phone; request 1000 always returns here.
        if (requestCode == 1000) {
            if (resultCode == 100) {
                if (AllUtil.isNotNull(data)) {
                    AppJdcOcrMenuTask.addTimes(OcrTypes.APP.app_sfz.name());
                    sxrRecordFrom = "1";
                    String sxr = AllUtil.getIntentValue("name", data);
                    String sxrId = AllUtil.getIntentValue("num", data);
                    String sxrPhone = AllUtil.getIntentValue("tel", data);
                    EditTextSxrxm.setText(AllUtil.getSelfValue(sxr));
                    EditTextSxrzjh.setText(AllUtil.getSelfValue(sxrId));
                    EditTextSxrdh.setText(AllUtil.getSelfValue(sxrPhone));
                }
            }

            return;
        }
        // 识别身份证结果
        if (101 == requestCode && RESULT_OK == resultCode) {
            // Card-reader result carrying a hex-encoded portrait, which hexString2ByteArray turns
            // into bytes for identityBean and the on-screen photo; the document spinner is reset
            // to its first entry.
            String name = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");// 证件基本信息
            String idCardPhoto = data.getStringExtra("idCardPhoto");// 证件头像
            String idSignedDepartment = data.getStringExtra("idSignedDepartment");// 签发机关
            String idEffectiveDate = data.getStringExtra("idEffectiveDate");// 有效期 开始时间
            String idExpiryData = data.getStringExtra("idExpiryData");// 有效期 结束时间
            String idCardAddress = data.getStringExtra("idCardAddress");// 身份证地址
            String idCardNation = data.getStringExtra("idCardNation");// 身份证民族
            String idCardSex = data.getStringExtra("idCardSex");// 身份证性别
            String idCardBirth = data.getStringExtra("idCardBirth");
            identityBean = new IdentityBean();

            identityBean.setIDName(name);
            identityBean.setIDNumber(idCardNum);
            identityBean.setIDSignedDepartment(idSignedDepartment);
            identityBean.setIDEffectiveDate(idEffectiveDate);
            identityBean.setIDExpiryData(idExpiryData);
            identityBean.setIDAddress(idCardAddress);
            identityBean.setIDNation(idCardNation);
            identityBean.setIDSex(idCardSex);
            identityBean.setIDBirthday(idCardBirth);
            identityBean.setIDImage(ByteUtils.hexString2ByteArray(idCardPhoto));

            photo = BitmapFactory.decodeByteArray(identityBean.getIDImage(), 0, identityBean.getIDImage().length);
            idcardPhoto.setImageBitmap(photo);

            spinnerZjlb.setSelection(0, true);
            EditTextSxrxm.setText("" + name);
            EditTextSxrzjh.setText("" + idCardNum);
        }
        // Result from IdCardAutoActivity, started by openIdCardAuto; it fills only name and number
        // and resets the document type to the first entry.
        if (102 == requestCode && RESULT_OK == resultCode) {
            String name = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");// 证件基本信息

            spinnerZjlb.setSelection(0, true);
            EditTextSxrxm.setText("" + name);
            EditTextSxrzjh.setText("" + idCardNum);
        }

        if (10 == requestCode && RESULT_OK == resultCode) {
            String name = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");// 证件基本信息
            String idCardPhoto = data.getStringExtra("idCardPhoto");// 证件头像
            String idSignedDepartment = data.getStringExtra("idSignedDepartment");// 签发机关
            String idEffectiveDate = data.getStringExtra("idEffectiveDate");// 有效期 开始时间
            String idExpiryData = data.getStringExtra("idExpiryData");// 有效期 结束时间
            String idCardAddress = data.getStringExtra("idCardAddress");// 身份证地址
            String idCardNation = data.getStringExtra("idCardNation");// 身份证民族
            String idCardSex = data.getStringExtra("idCardSex");// 身份证性别
            String idCardBirth = data.getStringExtra("idCardBirth");
            identityBean = new IdentityBean();

            identityBean.setIDName(name);
            identityBean.setIDNumber(idCardNum);
            identityBean.setIDSignedDepartment(idSignedDepartment);
            identityBean.setIDEffectiveDate(idEffectiveDate);
            identityBean.setIDExpiryData(idExpiryData);
            identityBean.setIDAddress(idCardAddress);
            identityBean.setIDNation(idCardNation);
            identityBean.setIDSex(idCardSex);
            identityBean.setIDBirthday(idCardBirth);
            identityBean.setIDImage(ByteUtils.hexString2ByteArray(idCardPhoto));

            photo = BitmapFactory.decodeByteArray(ByteUtils.hexString2ByteArray(idCardPhoto), 0, identityBean.getIDImage().length);
            idcardPhoto.setImageBitmap(photo);


            spinnerZjlb.setSelection(0, true);
            EditTextSxrxm.setText("" + name);
            EditTextSxrzjh.setText("" + idCardNum);
        }
        //车牌识别
        if (123 == requestCode && RESULT_OK == resultCode) {
            // Plate from CphShibieActivity goes into both the custom plate input and etCph.
            String cph = data.getStringExtra("cph");//车牌号码
            yyCphInputView.setCphText(cph);
            etCph.setText(AllUtil.getSelfValue(cph));
        }

        // Camera result for the car photo: from Android M the file is opened through a content
        // Uri, and on older versions it is decoded directly from IMAGETEMP1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            Bitmap bp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Uri photoUri = BitmapUtil.getImageContentUri(this, new File(MyApplication.IMAGETEMP1));
                    bp = decodeAndClose(this.getContentResolver().openInputStream(photoUri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                bp = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP1);
            }
            if (bp != null) {
                // reckonThumbnail returns an integer divisor for a 500x600 target, and both sides
                // are divided by it; for example a divisor of 4 turns 2000x2400 into 500x600.
                int be = ImageResizeUtil.reckonThumbnail(
                        bp.getWidth(), bp.getHeight(), 500, 600);
                tempBitmap1 = ImageResizeUtil.PicZoom(bp, bp.getWidth() / be, bp.getHeight() / be);
                car_pic.setBackground(null);
                car_pic.setAdjustViewBounds(true);
                // The scaled bitmap is saved to a local file and Glide loads that file into
                // car_pic, so the view shows what saveInfo will upload.
                carPicUrl = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap1);
                Glide.with(MyApplication.getInstance()).load(carPicUrl).into(car_pic);
            }

        }

        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Bitmap bp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Uri photoUri = BitmapUtil.getImageContentUri(this, new File(MyApplication.IMAGETEMP11));
                    bp = decodeAndClose(this.getContentResolver().openInputStream(photoUri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                bp = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP11);
            }
            if (bp != null) {
                int be = ImageResizeUtil.reckonThumbnail(
                        bp.getWidth(), bp.getHeight(), 500, 600);
                // The previous thumbnail is recycled before it is replaced so that its pixel
                // memory is freed; the camera branch saves the decoded bitmap to disk and shows
                // the thumbnail.
                if (tempBitmap111 != null) {
                    tempBitmap111.recycle();
                    tempBitmap111 = null;
                }
                tempBitmap111 = ImageResizeUtil.PicZoom(bp, bp.getWidth() / be, bp.getHeight() / be);
                jdc_passport.setBackground(null);
                jdc_passport.setAdjustViewBounds(true);
                jdc_passport.setMaxHeight(170);
                jdc_passport.setMaxWidth(170);
                jdc_passport.setImageBitmap(tempBitmap111);
                carPicUrl11 = ImageResizeUtil.savaPhotoToLocal(data, bp);
                Log.d("11号图片路径", "" + carPicUrl11);
            }
        }
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Bitmap bp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Uri photoUri = BitmapUtil.getImageContentUri(this, new File(MyApplication.IMAGETEMP12));
                    bp = decodeAndClose(this.getContentResolver().openInputStream(photoUri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                bp = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP12);
            }
            if (bp != null) {
                int be = ImageResizeUtil.reckonThumbnail(
                        bp.getWidth(), bp.getHeight(), 500, 600);
                if (tempBitmap122 != null) {
                    tempBitmap122.recycle();
                    tempBitmap122 = null;
                }
                tempBitmap122 = ImageResizeUtil.PicZoom(bp, bp.getWidth() / be, bp.getHeight() / be);
                jdc_photo.setBackground(null);
                jdc_photo.setAdjustViewBounds(true);
                jdc_photo.setMaxHeight(170);
                jdc_photo.setMaxWidth(170);
                jdc_photo.setImageBitmap(tempBitmap122);
                carPicUrl12 = ImageResizeUtil.savaPhotoToLocal(data, bp);
                Log.d("12号图片路径", "" + carPicUrl12);
            }
        }

        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            Bitmap bp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Uri photoUri = BitmapUtil.getImageContentUri(this, new File(MyApplication.IMAGETEMP13));
                    bp = decodeAndClose(this.getContentResolver().openInputStream(photoUri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                bp = BitmapUtil.getBitmapFromFile(MyApplication.IMAGETEMP13);
            }
            if (bp != null) {
                int be = ImageResizeUtil.reckonThumbnail(
                        bp.getWidth(), bp.getHeight(), 500, 600);
                if (tempBitmap133 != null) {
                    tempBitmap133.recycle();
                    tempBitmap133 = null;
                }

                tempBitmap133 = ImageResizeUtil.PicZoom(bp, bp.getWidth() / be, bp.getHeight() / be);
                jdc_vehicle.setBackground(null);
                jdc_vehicle.setAdjustViewBounds(true);
                jdc_vehicle.setMaxHeight(170);
                jdc_vehicle.setMaxWidth(170);
                jdc_vehicle.setImageBitmap(tempBitmap133);
                carPicUrl13 = ImageResizeUtil.savaPhotoToLocal(data, bp);
                Log.d("13号图片路径", "" + carPicUrl13);
            }


        }

        // Gallery result for the car photo: the old thumbnail is recycled before decoding, and an
        // undecodable image ends with a toast and no change to carPicUrl.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData(); // 获得图片的uri
            Bitmap bm = null;
            try {
                // 获得图片
                if (tempBitmap1 != null)
                    tempBitmap1.recycle();
                bm = decodeAndClose(resolver.openInputStream(originalUri));
                if (bm == null) {
                    ToastUtil.toast(this, "图片有误，请重新选择");
                    Log.d("1660", "图片有误，请重新选择");
                    return;
                }
                int be = ImageResizeUtil.reckonThumbnail(
                        bm.getWidth(), bm.getHeight(), 500, 600);
                tempBitmap1 = ImageResizeUtil.PicZoom(bm, bm.getWidth() / be, bm.getHeight() / be);
            } catch (Throwable e) {
                e.printStackTrace();
                ToastUtil.toast(this, "图片有误，请重新选择");
                return;
            }
            car_pic.setBackground(null);
            car_pic.setAdjustViewBounds(true);
            carPicUrl = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap1);
            Glide.with(MyApplication.getInstance()).load(carPicUrl).into(car_pic);
        }
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData(); // 获得图片的uri
            Bitmap bm = null;
            try {
                // 获得图片
                bm = decodeAndClose(resolver.openInputStream(originalUri));
                if (bm == null) {
                    ToastUtil.toast(this, "图片有误，请重新选择");
                    Log.d("1706", "图片有误，请重新选择");
                    return;
                }
                int be = ImageResizeUtil.reckonThumbnail(
                        bm.getWidth(), bm.getHeight(), 500, 600);
                // Keeps the previous thumbnail until the new one exists, then recycles it; the
                // gallery branch saves the thumbnail itself as the upload file.
                Bitmap oldBitmap = tempBitmap111;
                tempBitmap111 = ImageResizeUtil.PicZoom(bm, bm.getWidth() / be, bm.getHeight() / be);
                if (oldBitmap != null)
                    oldBitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }


            jdc_passport.setBackground(null);
            jdc_passport.setAdjustViewBounds(true);
            jdc_passport.setMaxHeight(170);
            jdc_passport.setMaxWidth(170);
            jdc_passport.setImageBitmap(tempBitmap111);
            carPicUrl11 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap111);
            Log.d("11号图片路径1", "" + carPicUrl11);
        }

        if (requestCode == 1222 && resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData(); // 获得图片的uri
            Bitmap bm = null;
            try {
                // 获得图片
                bm = decodeAndClose(resolver.openInputStream(originalUri));
                if (bm == null) {
                    ToastUtil.toast(this, "图片有误，请重新选择");
                    Log.d("1751", "图片有误，请重新选择");
                    return;
                }
                int be = ImageResizeUtil.reckonThumbnail(
                        bm.getWidth(), bm.getHeight(), 500, 600);
                Bitmap oldBitmap = tempBitmap122;
                tempBitmap122 = ImageResizeUtil.PicZoom(bm, bm.getWidth() / be, bm.getHeight() / be);
                if (oldBitmap != null)
                    oldBitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            jdc_photo.setBackground(null);
            jdc_photo.setAdjustViewBounds(true);
            jdc_photo.setMaxHeight(170);
            jdc_photo.setMaxWidth(170);
            jdc_photo.setImageBitmap(tempBitmap122);
            carPicUrl12 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap122);
            Log.d("12号图片路径1", "" + carPicUrl12);
        }
        if (requestCode == 1333 && resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData(); // 获得图片的uri

            Bitmap bm = null;
            try {
                // 获得图片
                bm = decodeAndClose(resolver.openInputStream(originalUri));
                if (bm == null) {
                    ToastUtil.toast(this, "图片有误，请重新选择");
                    Log.d("1799", "图片有误，请重新选择");
                    return;
                }
                int be = ImageResizeUtil.reckonThumbnail(
                        bm.getWidth(), bm.getHeight(), 500, 600);
                Bitmap oldBitmap = tempBitmap133;
                tempBitmap133 = ImageResizeUtil.PicZoom(bm, bm.getWidth() / be, bm.getHeight() / be);
                if (oldBitmap != null)
                    oldBitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            jdc_vehicle.setBackground(null);
            jdc_vehicle.setAdjustViewBounds(true);
            jdc_vehicle.setMaxHeight(170);
            jdc_vehicle.setMaxWidth(170);
            jdc_vehicle.setImageBitmap(tempBitmap133);
            carPicUrl13 = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap133);
            Log.d("13号图片路径1", "" + carPicUrl13);
        }
        // Repair photo captured into IMAGETEMP2: the full-size decode is recycled once the
        // thumbnail is made, and the thumbnail is what gets saved and shown.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            final Bitmap bitmap = BitmapFactory.decodeFile(MyApplication.IMAGETEMP2);
            if (bitmap != null) {
                int be = ImageResizeUtil.reckonThumbnail(
                        bitmap.getWidth(), bitmap.getHeight(), 500, 600);
                if (tempBitmap2 != null) {
                    tempBitmap2.recycle();
                    tempBitmap2 = null;
                }
                tempBitmap2 = ImageResizeUtil.PicZoom(bitmap, bitmap.getWidth() / be, bitmap.getHeight() / be);
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setImageBitmap(tempBitmap2);
                bitmap.recycle();
                carRepairPicUrl = ImageResizeUtil.savaPhotoToLocal(data, tempBitmap2);
            }
        }


        if (null != data && requestCode == 10 && RESULT_OK == resultCode) {
            String name = data.getStringExtra("idCardName");
            String idCardNum = data.getStringExtra("idCardNum");// 证件基本信息
            spinnerZjlb.setSelection(0, true);
            EditTextSxrxm.setText("" + name);
            EditTextSxrzjh.setText("" + idCardNum);
        }
        // Brand chosen in SelectNewCarActivity. When the model already contains the brand, the
        // model is used alone, for example "ABC" and "ABC 123" give "ABC 123"; otherwise the two
        // are joined, so "ABC" and "X5" give "ABCX5".
        if (null != data && REQUEST_CODE_CHOOSE_CAR_BRAND == requestCode
                && Activity.RESULT_OK == resultCode) {
            String carX = data.getStringExtra("clpp");
            String newCarType = data.getStringExtra("clxh");
            if (!TextUtils.isEmpty(newCarType) && !TextUtils.isEmpty(carX)) {
                if (newCarType.contains(carX)) {
                    setCarBrand(newCarType);
                } else {
                    setCarBrand(String.format("%s%s", carX, newCarType));
                }
            }
        }
        // The framework call comes last, after every branch above that did not return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置车辆品牌
     *
     * @param string 车辆品牌文字
     */
    private void setCarBrand(String string) {
        // Single place where the brand field is written, used by extras, OCR, electronic licences,
        // the brand picker and clearEditText.
        editTextClpp.setText(string);
    }

    /**
     * Decodes a stream and closes it in finally, so the stream is released whether decoding works
     * or throws; a null stream is not closed.
     */
    private static Bitmap decodeAndClose(InputStream is) {
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Hides the soft keyboard that editTextfdjh may have opened when the screen leaves the
        // foreground.
        SoftKey.closeSoft(editTextfdjh, this);

    }

    @Override
    protected void onDestroy() {
        // Dismisses the exit dialog, releases the OCR SDK, recycles the held bitmaps and resets
        // the static repair-part and fault-cause state on MyApplication that saveInfo reads, so
        // the next registration starts empty.
        if (closeActivityDialog != null && closeActivityDialog.isShowing()) {
            closeActivityDialog.dismiss();
            closeActivityDialog = null;
        }
        try {
            OCR.getInstance(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempBitmap1 != null) {
            tempBitmap1.recycle();
            tempBitmap1 = null;
        }

        if (tempBitmap2 != null) {
            tempBitmap2.recycle();
            tempBitmap2 = null;
        }
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
        }
        MyApplication.out_part.clear();
        MyApplication.tem_out_part.clear();
        MyApplication.other_part.clear();
        MyApplication.tem_other_part.clear();
        MyApplication.cause_selected = 0;
        MyApplication.bYString = "";
        MyApplication.tem_cause_selected = 0;
        MyApplication.tem_bYString = "";
        System.gc();

        // Undoes both bindService calls from onCreate and the card utility's own binding.
        unbindService(serviceConnection);
        unbindService(conn);
        posReadCardUtil.disbindService();
        super.onDestroy();
    }

    private void saveInfo() {

        // Checks run in a fixed order and stop at the first failure with a message. Brand, owner
        // name, plate (unless the no-plate box is checked), VIN and engine number come first;
        // sender checks apply only when passCheck() is false.
        String factoryName = editTextClpp.getText().toString();
        if (TextUtils.isEmpty(factoryName)) {
            ToastUtils.showShort("请输入车辆品牌");
            return;
        }
        String userName = userNameEdt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.hint_first_name_last_name);
            userNameEdt.requestFocus();
            return;
        }
        if (!checkBox1.isChecked()) {
            // A plate must have 7 to 9 characters, for example 8 passes and 6 fails.
            if (AllUtil.matchEditText(etCph)) {
                ToastUtil.toast(this, "请填写车牌号");
                Log.d("1949", "请填写车牌号");
                etCph.requestFocus();
                return;
            } else if (AllUtil.getText(etCph).length() < 7 || AllUtil.getText(etCph).length() > 9) {
                ToastUtil.toast(this, "车牌号有误");
                Log.d("1954", "车牌号有误");
                etCph.requestFocus();
                return;
            }
        }

        if ("".equals(EditTextCjh.getText().toString().trim())) {
            ToastUtil.toast(this, "请填写车架号");
            Log.d("1974", "请填写车架号");
            return;
        }

        if (StringUtil.isEmpty(editTextfdjh.getText().toString().trim())) {
            ToastUtil.toast(this, "请填写发动机号");
            Log.d("1996", "请填写发动机号");
            editTextfdjh.requestFocus();
            return;
        }
        if (passCheck() == false) {
            // Sender document number must be non-empty and at most 30 bytes; with an ID-card type
            // its byte length must be 15 or 18.
            if ("".equals(EditTextSxrzjh.getText().toString().trim())) {
                ToastUtil.toast(this, "请填写送修人证件号");
                Log.d("2009", "请填写送修人证件号");

                EditTextSxrzjh.requestFocus();
                return;
            }
            if (EditTextSxrzjh.getText().toString().trim().getBytes().length > 30) {
                ToastUtil.toast(this, "送修人证件号不正确");
                Log.d("2015", "送修人证件号不正确");
                EditTextSxrzjh.requestFocus();
                return;
            }
            String Zjlb = AllUtil.getText((TextView) spinnerZjlb.getSelectedView());
            if (AllUtil.matchString(Zjlb) && (Zjlb.equals("") || Zjlb.contains("身份证")) && EditTextSxrzjh.getText().toString().trim().getBytes().length != 15 && EditTextSxrzjh.getText().toString().trim().getBytes().length != 18) {
                ToastUtil.toast(this, "送修人证件号不正确");
                Log.d("2027", "送修人证件号不正确");
                EditTextSxrzjh.requestFocus();
                return;
            }

            if (StringUtil.isEmpty(EditTextSxrdh.getText().toString().trim())) {
                ToastUtil.toast(this, "请填写送修人电话");
                EditTextSxrdh.requestFocus();
                return;

            }

            // Phone format check for the sender; it runs only after the empty-phone check above,
            // so an empty phone gives the "please enter" message instead.
            CheckUtil checkUtil = new CheckUtil();
            if (!checkUtil.isPhoneNumber(EditTextSxrdh.getText().toString()
                    .trim())) {
                ToastUtil.toast(this, "送修人电话有误");
                EditTextSxrdh.requestFocus();
                return;
            }
        }
        // With the three-photo preference under isShangHai() and the photo section visible, all
        // three photos are required and each missing one opens the result dialog.
        if (isShangHai() && ((String) SharePreferenceUtil.getInstance(this).get("IMAGE_THREE", "")).equals("1") && jsc_ll_visibility.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(carPicUrl11)) {
                showResultDialog("必须选择送修人证件照");
                return;
            }
            if (TextUtils.isEmpty(carPicUrl12)) {
                showResultDialog("必须选择送修人照片");
                return;
            }
            if (TextUtils.isEmpty(carPicUrl13)) {
                showResultDialog("必须选择车辆带牌照片");
                return;
            }


        }
        // A fresh bean is built on each call; it replaces the stored one only when the method
        // reaches its end.
        JdcwxAppCarAddNewBean jdcwxAppCarAddNewBean = new JdcwxAppCarAddNewBean();
        jdcwxAppCarAddNewBean.setClxh(factoryName);//车辆品牌
        jdcwxAppCarAddNewBean.setHpzl(hpzl);
        jdcwxAppCarAddNewBean.setCzname(userName);
        // Data source is "1" on phones and "12" on other devices, as reported by PosReadCardUtil.
        if (posReadCardUtil.getPosType() == PosReadCardUtil.PHONE) {
            jdcwxAppCarAddNewBean.setData_from("1");
        } else {
            jdcwxAppCarAddNewBean.setData_from("12");
        }
        //车辆信息来源
        if (fromPage == 1) {
            // Page 1 and page 2 override whatever source OCR set earlier.
            carRecordFrom = "1";
        } else if (fromPage == 2) {
            carRecordFrom = "3";
        }
        jdcwxAppCarAddNewBean.setCar_record_from(carRecordFrom);
        jdcwxAppCarAddNewBean.setSxr_record_from(sxrRecordFrom);
        if (!TextUtils.isEmpty(shuaka_id)) {
            Log.d("shuaka_idshuaka_id", "" + shuaka_id);
            jdcwxAppCarAddNewBean.setShuakaId(shuaka_id);
        }
        Log.d("shuakanull", "" + shuaka_id);

        // Part lists are the static collections on MyApplication, which onDestroy clears.
        if (MyApplication.out_part.size() > 0) {
            jdcwxAppCarAddNewBean.setOut_part(MyApplication.out_part);
        }
        if (MyApplication.other_part.size() > 0) {
            jdcwxAppCarAddNewBean.setOther_part(MyApplication.other_part);
        }
        String wendu = MyApplication.getInstance(this).readShareProferences(
                this, "idnum");
        // The stored "idnum" value is passed through FJGAEncrypt.decrypt when it is longer than 18
        // characters and used as-is otherwise.
        if (AllUtil.matchString(wendu))
            if (wendu.length() > 18)
                jdcwxAppCarAddNewBean.setIdnum(FJGAEncrypt.decrypt(wendu));
            else
                jdcwxAppCarAddNewBean.setIdnum(wendu);
        jdcwxAppCarAddNewBean.setClcjh(EditTextCjh.getText().toString().trim());
        //车辆类型小类
        jdcwxAppCarAddNewBean.setCllx(((JingZongBase.KeyValueBean) spinnerCllx2.getSelectedItem()).getKey());
        jdcwxAppCarAddNewBean.setFdjh(editTextfdjh.getText().toString().trim());//发动机号
        // Colour is required. Its display name is mapped back to a key from the colour list, and
        // without a match no colour key is set.
        String colorName = buttonColor.getText().toString().trim();//车颜色
        if (TextUtils.isEmpty(colorName)) {
            ToastUtils.showLong("请选择车身颜色");
            return;
        }
        List<JingZongBase.KeyValueBean> list = JingZongBaseUtil.getInstance(getBaseContext()).getColorList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(colorName))
                jdcwxAppCarAddNewBean.setCsys(list.get(i).getKey());
        }
        yyCphInputView.getText().toString().trim().toUpperCase();
        String clph = etCph.getText().toString().trim().toUpperCase();
        // With the no-plate box checked, an empty plate is sent and isxc becomes "1"; otherwise
        // the upper-cased plate is sent and isxc is "0".
        jdcwxAppCarAddNewBean.setClph(checkBox1.isChecked() ? "" : clph);
        jdcwxAppCarAddNewBean.setIsxc(checkBox1.isChecked() ? "1" : "0");
        // The fault-cause text becomes the remark only when cause_selected is 1.
        if (MyApplication.cause_selected == 1)
            jdcwxAppCarAddNewBean.setRemark(MyApplication.bYString);

        // 送修信息输入过，此处不再校验
        if (passCheck() == false) {
            // Sender fields go into the bean only when passCheck() is false; the name must be
            // non-empty and pass CheckUtil.stringFilter.
            String sxrxm = EditTextSxrxm.getText().toString();
            if (TextUtils.isEmpty(sxrxm)) {
                ToastUtils.showLong("请输入送修人姓名");
                return;
            }
            if (CheckUtil.stringFilter(sxrxm)) {
                ToastUtil.toast(this, "送修人姓名有误");
                Log.d("2108", "送修人姓名有误");
                return;
            }
            jdcwxAppCarAddNewBean.setSxrxm(sxrxm);//送修人姓名
            jdcwxAppCarAddNewBean.setSxrzjlb(((KeyValueBean) spinnerZjlb.getSelectedItem()).getKey());//证件类别
            // For document key "A" the number is upper-cased, checked with CheckUtil.isIdCard and
            // written back to the field, so a lowercase final "x" becomes "X".
            if (((KeyValueBean) spinnerZjlb.getSelectedItem()).getKey().equals("A")) {//A为身份证
                String idNum = AllUtil.getSelfValue(EditTextSxrzjh.getText().toString()).toUpperCase();
                CheckUtil checkUtil = new CheckUtil();
                if (!checkUtil.isIdCard(idNum)) {
                    ToastUtil.toast(this, "身份证号码不正确");
                    Log.d("2120", "身份证号码不正确");
                    return;
                }
                EditTextSxrzjh.setText(idNum);
                Log.d("idNum", "" + idNum);
            }
            jdcwxAppCarAddNewBean.setSxrzjh(EditTextSxrzjh.getText().toString());//送修人证件号
            jdcwxAppCarAddNewBean.setSxrdh(EditTextSxrdh.getText().toString().trim());//送修人电话
        }
        // For flag "carinfo" the card-read ID held by MyApplication replaces the extra's shuaka_id
        // when it is non-empty.
        if ("carinfo".equals(flag) && !StringUtil.isEmpty(MyApplication.getInstance(this)
                .getShuakaID())) {
            jdcwxAppCarAddNewBean.setShuakaId(MyApplication.getInstance(this)
                    .getShuakaID());
        }

        // The car photo is attached only when one was taken and the setting requires it; a missing
        // file stops the save with a toast.
        if (carPicUrl != null && mustUploadImage) {
            File file = new File(carPicUrl);
            if (!file.exists()) {
                ToastUtil.toast(this, "车辆照片文件丢失,请重新拍照");
                Log.d("2147", "车辆照片文件丢失,请重新拍照");
                return;
            }
            try {
                Bitmap b = BitmapFactory.decodeFile(carPicUrl);
                // Bitmap2Bytes compresses the decoded bitmap and recycles it, so b must not be
                // used after this call.
                String sp = android.util.Base64.encodeToString(Bitmap2Bytes(b),
                        android.util.Base64.DEFAULT);
                jdcwxAppCarAddNewBean.setCar_base64(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jdcwxAppCarAddNewBean.setCar_pic_name(file.getName());
        }

        // Each of the three optional photos is attached when its path is set, and a deleted file
        // stops the save.
        if (carPicUrl11 != null) {
            File file = new File(carPicUrl11);
            if (!file.exists()) {
                ToastUtil.toast(this, "身份证照片文件丢失,请重新拍照");
                return;
            }
            try {
                Bitmap b = BitmapFactory.decodeFile(carPicUrl11);
                String sp = android.util.Base64.encodeToString(Bitmap2Bytes(b),
                        android.util.Base64.DEFAULT);
                jdcwxAppCarAddNewBean.setSfz_base64(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (carPicUrl12 != null) {
            File file = new File(carPicUrl12);
            if (!file.exists()) {
                ToastUtil.toast(this, "送修人照片文件丢失,请重新拍照");
                return;
            }
            try {
                Bitmap b = BitmapFactory.decodeFile(carPicUrl12);
                String sp = android.util.Base64.encodeToString(Bitmap2Bytes(b),
                        android.util.Base64.DEFAULT);
                jdcwxAppCarAddNewBean.setSxr_base64(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (carPicUrl13 != null) {
            File file = new File(carPicUrl13);
            if (!file.exists()) {
                ToastUtil.toast(this, "车辆带牌照片文件丢失,请重新拍照");
                return;
            }
            try {
                Bitmap b = BitmapFactory.decodeFile(carPicUrl13);
                String sp = android.util.Base64.encodeToString(Bitmap2Bytes(b),
                        android.util.Base64.DEFAULT);
                jdcwxAppCarAddNewBean.setCph_base64(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Page 2 marks the record as an appointment ("1"); every other page sends "0".
        if (fromPage == 2) {
            jdcwxAppCarAddNewBean.setIs_yuyue("1");
        } else {
            jdcwxAppCarAddNewBean.setIs_yuyue("0");
        }

        Log.d("getIdnum:", "" + jdcwxAppCarAddNewBean.getSxrzjh());
        Log.d("getShuakaid:", "" + jdcwxAppCarAddNewBean.getShuakaId());
        // Registration and issue dates are sent as the text shown, which is empty when never set.
        jdcwxAppCarAddNewBean.setZcrq(registrationDateEdt.getText().toString().trim());
        jdcwxAppCarAddNewBean.setFzrq(dateOfIssueEdt.getText().toString().trim());
        if (!TextUtils.isEmpty(checkstate))
            jdcwxAppCarAddNewBean.setCheckState(checkstate);
        // The completed bean waits here for the repair step, whose save callback adds the items
        // and uploads it.
        this.jdcwxAppCarAddNewBean = jdcwxAppCarAddNewBean;
        showRepairView();
    }

    private void uploadData(JdcwxAppCarAddNewBean jdcwxAppCarAddNewBean) {
        LogUtils.d("jdcwx request: " + jdcwxAppCarAddNewBean.toString());
        // Runs JdcTask on the application's fixed thread pool. On success it reports the OCR usage
        // counts, shows the repair success view and clears the form; a failure changes nothing
        // here.
        new JdcTask(this, moduleValue, new CallbackListener() {
            @Override
            public void onSuccess() {
                AppJdcOcrMenuTask.reportOcrUseStates().subscribe();
                if (repairView != null) {
                    repairView.showSuccessView();
                }
                try {
                    // Errors while clearing are swallowed, so a problem with a field reset cannot
                    // hide the success view already shown.
                    clearEditText();
                } catch (Throwable e) {
                }
            }

            @Override
            public void onFail() {

            }
        }).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, MyApplication.getAppDataBeanInstance(this, jdcwxAppCarAddNewBean));

    }

    /**
     * checkstate 为 "1" 或 "0" 时不校验送修人信息
     *
     * @return
     */
    private boolean passCheck() {
        // For example checkstate "1" or "0" skips every sender check in saveInfo, while null or
        // "2" keeps them.
        return "1".equals(checkstate) || "0".equals(checkstate);
    }

    /**
     * 区域代码为 31 或 99 时返回 true
     *
     * @return
     */
    private boolean isShangHai() {
        // Returns true only for the region codes "31" and "99" from MyApplication.
        String value = MyApplication.getInstance().getQuyuCode();
        return "31".equals(value) || "99".equals(value);
    }

    private void openIdCardAuto() {
        // Its result comes back as request 102 and fills name and ID number.
        Intent openIdCardAutoIntent = new Intent(this, IdCardAutoActivity.class);
        startActivityForResult(openIdCardAutoIntent, 102);
    }


    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Returns the compressed bytes and recycles the input bitmap, so callers pass a bitmap
        // they no longer need.
        byte[] cameraPicture = ImageUtils.compressImageSize(bm);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        return cameraPicture;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down the plate keyboards close when the touch is outside the plate input
        // area and outside the keyboard area; the event is always passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideInput(v, ev) && isOutsideKeyboard(v, ev)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据车牌输入区域坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The rectangle starts at cph_input1's window position and takes its size from the focused
        // view v; a touch strictly inside it returns false, so the keyboard stays open.
        int[] l = {0, 0};
        View tempT = cph_input1;
        tempT.getLocationInWindow(l);
        int left = l[0];
        int top = l[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();

        // 当点击位置处于那个View的时候 该方法生效，
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断点击位置是否在相应键盘的范围外（在键盘范围内时返回 false）
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isOutsideKeyboard(View v, MotionEvent event) {
        // Any touch right of the keyboard's left edge and below its top, up to the display size,
        // counts as inside; for example with the keyboard top at 1200 a tap at y 1500 returns
        // false.
        int[] l = {0, 0};
        View tempT = keyboardView;
        tempT.getLocationInWindow(l);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int left = l[0];
        int top = l[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // 当点击位置处于那个View的时候 该方法生效，
        if (event.getX() > left && event.getX() < width
                && event.getY() > top && event.getY() < height) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 强制隐藏车牌输入键盘
     *
     * @param context
     * @param v
     * @return
     */
    public Boolean hideInputMethod(Context context, View v) {
        // Hides whichever of the two plate keyboards is showing and returns false in every case.
        if (yyCphInputView.getCphJcUtil() != null && yyCphInputView.getCphJcUtil().isShow) {
            yyCphInputView.getCphJcUtil().hideKeyboard();
        }
        if (yyCphInputView.getCphHmUtil() != null && yyCphInputView.getCphHmUtil().isShow) {
            yyCphInputView.getCphHmUtil().hideKeyboard();
        }
        return false;
    }


    private void alignGalleryToLeft(Gallery gallery) {
        // Computes a negative left margin for the gallery. For example a 1080 screen, 600 item
        // width and 10 spacing gives 1080 - 600 - 20 = 460 and a margin of -460, while a 480
        // screen gives 240 - 300 - 10 = -70 and a margin of 70.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int allWidth = getResources().getDimensionPixelSize(R.dimen.gallery_item_width);
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.gallery_spacing);
        int margin;
        if (screenWidth <= allWidth) {
            margin = screenWidth / 2 - allWidth / 2 - imageWidth;
        } else {
            margin = screenWidth - allWidth - imageWidth * 2;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        marginParams.setMargins(-margin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
    }

    private static void setTranslucentStatus(Activity activity, boolean isTranslucent) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes with a bit mask, leaving
        // the other flags untouched.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (isTranslucent) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 展示送修信息dialog
     */
    public void showPersonInfoDialog() {
        // The dialog is created once and reused; its right button calls onRightClick and its left
        // button calls onLeftClick on this activity.
        if (!AllUtil.isNotNull(dialog)) {
            dialog = new NormalDialog(this);
            dialog.setListener(this);
            dialog.setContentText("确定送修人为车主？\n送修信息必须实名登记\n请如实选择");
            dialog.setLeftBtnText("不是");
            dialog.setRightBtnText("确定");
        }
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setContentTextAlige();
        }
    }

    @Override
    public void onRightClick(int position) {
        // Confirms the owner as sender: owner name, ID and phone from the extras fill the sender
        // fields.
        setUserName(personnel_name);
        EditTextSxrzjh.setText(AllUtil.getSelfValue(personnel_cardid));
        EditTextSxrdh.setText(AllUtil.getSelfValue(personnel_tel));
    }

    /**
     * 设置车辆所有人姓名，开关打开时同时设置送修人姓名
     *
     * @param userName
     */
    private void setUserName(String userName) {
        // An empty name is ignored, so OCR results without an owner never clear fields. Otherwise
        // the owner field is set, and the sender name is set too while the switch is on.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        personnel_name = userName;
        if (btnSwitch != null && btnSwitch.isChecked()) {
            EditTextSxrxm.setText(AllUtil.getSelfValue(userName));
        }
        userNameEdt.setText(AllUtil.getSelfValue(userName));
    }

    @Override
    public void onLeftClick(int position) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Turning the switch on asks for confirmation, and turning it off clears all three sender
        // fields.
        if (isChecked) {
            showPersonInfoDialog();
        } else {
            EditTextSxrxm.setText(AllUtil.getSelfValue(""));
            EditTextSxrzjh.setText(AllUtil.getSelfValue(""));
            EditTextSxrdh.setText(AllUtil.getSelfValue(""));
        }
    }

    public void getOcrToken() {
        try {
            // The activity is its own listener; any exception from the call is swallowed, and
            // hasOcrToken then stays false.
            Api.getInstance().getBaiduOcrToken(this, this, "ocrToken");
        } catch (Throwable t) {
        }
    }

    @Override
    public void getDataSuccess(Object obj, String tag) {
        // Only the "ocrToken" tag is handled: the token is kept, and the helper for plate/brand
        // OCR is created with this activity as its brand listener.
        if (AllUtil.matchString(tag) && tag.equals("ocrToken")) {
            hasOcrToken = true;
            strToken = (String) obj;
            getIdCardInfoUtil = new GetIdCardInfoUtil(this, this, null);
            getIdCardInfoUtil.initFaceDetectLib();
            getIdCardInfoUtil.setCarBrandListener(this);
        }
    }

    @Override
    public void getDataFailure(String msg, String tag) {
        if (AllUtil.matchString(tag) && tag.equals("ocrToken"))
            hasOcrToken = false;
    }

    public void showResultDialog(String msg) {
        // The dialog is created once, shown if hidden, and then given the text, so a dialog that
        // is already open shows the latest message.
        if (!AllUtil.isNotNull(resultDialog)) {
            resultDialog = new SingleDialog(this);
            resultDialog.setSingleListener(this);
        }
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
        resultDialog.setContentText(msg);
    }

    @Override
    public void onSingleOk(int position) {

    }

    public String getLicenceValue(JSONObject jo, String key) {
        // Reads the "words" text of one labelled entry in an OCR result, for example
        // {"姓名":{"words":"X"}} with key "姓名" gives "X"; a missing label or missing "words" gives
        // "".
        String ret = "";
        if (AllUtil.isNotNull(jo) && AllUtil.matchString(key) && jo.has(key)) {
            JSONObject carObject = AllUtil.getJsonObject(jo, key);
            if (AllUtil.isNotNull(carObject) && carObject.has("words")) {
                ret = AllUtil.getJsonValue(carObject, "words");
            }

        }

        return ret;
    }

    public void tvSave(View view) {
        // A quick second tap is ignored; otherwise the form goes through saveInfo.
        if (UiKit.checkHasDoubleClick()) {
            return;
        }
        saveInfo();
    }

    @Override
    public void getCarBrandSuccess(boolean isSuccess, String result, String cph, String cjh6) {
        if (isSuccess) {
            carRecordFrom = "2";
            if (etCph != null) {
                etCph.setText(result);
            }
        }
    }

    /**
     * Masks displayed text: it reports the source's length, and every charAt returns '*'.
     */
    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        public int length() {
            return mSource.length(); // Return default
        }

        public char charAt(int index) {
            return '*'; // Return '*' for any character
        }

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end); // Return default
        }
    }

    /**
     * This is a transformation method that returns the string of '*'
     * characters for every string input.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }
    }


}
