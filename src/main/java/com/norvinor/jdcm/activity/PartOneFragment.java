/*
 * Lets the user pick a vehicle part from three swipeable diagram pages and attach a photo to it.
 * onCreateView inflates the left, middle and right pages into a ViewFlipper, binds each tappable
 * part area, and marks the parts that already have a photo in MyApplication.tem_out_part.
 * onActivityCreated then wires the gesture detector and click handlers, so it needs those views to
 * exist first. Taps send the part number to the hosting RepairPartActivity, while swipes and the
 * arrow buttons page through the flipper and ViewChange keeps the arrows in step. The photo path
 * runs carmer, then the PhoneUtil picker, then onActivityResult, then takePhoto or album, which
 * shrink the image and store it Base64-encoded under a three-digit key, with part_id carrying the
 * chosen part across that round trip.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.ImageResizeUtil;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.PhoneUtil;
import com.norvinor.jdcm.util.StringUtil;

import java.io.InputStream;
import java.util.Set;

/**
 * Acts as its own gesture listener and click listener, so every part area and both arrows share
 * one onClick switch keyed on view id.
 */
public class PartOneFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnClickListener {

    private View view;
    private View left;
    private View right;
    private View middle;
    private LinearLayout left_btn;
    private LinearLayout right_btn;
    private ViewFlipper flipper;
    private GestureDetector detector;
    private LinearLayout g1_205;
    private LinearLayout g2_205;
    private LinearLayout e_198;
    private LinearLayout j1_172;
    private LinearLayout j2_172;
    private LinearLayout z_184;
    private LinearLayout h_199;
    private LinearLayout f_200;
    private LinearLayout h_181;
    private LinearLayout f_182;
    private LinearLayout e_180;
    private LinearLayout j1_171;
    private LinearLayout g2_185;
    private LinearLayout j_195;
    private LinearLayout g1_151;
    private LinearLayout g2_151;
    private LinearLayout j2_118;
    private LinearLayout e_140;
    private LinearLayout e2_140;
    private LinearLayout f_146;
    private LinearLayout h_145;
    private LinearLayout f_128;
    private LinearLayout h_127;
    private LinearLayout e_126;
    private LinearLayout g_130;
    private LinearLayout g_131;
    private LinearLayout j_141;
    private LinearLayout j_123;
    private LinearLayout g1_196;
    private LinearLayout g2_196;
    private LinearLayout d_078;
    private LinearLayout g1_142;
    private LinearLayout g2_142;
    private LinearLayout z_100;
    private LinearLayout a_089;
    private LinearLayout f_092;
    private LinearLayout f_210;
    private LinearLayout i_009;
    private LinearLayout f_057;
    private LinearLayout z_062;
    private LinearLayout d_040;
    /**
     * Part number chosen just before the picker is launched; onActivityResult reads it to pick the
     * page holding the marker and the storage key. It starts at 0, which matches none of the
     * groups checked there.
     */
    private int part_id = 0;
    private LinearLayout layoutOtherLeft;
    private LinearLayout layoutOtherRight;
    private LinearLayout layoutOtherMiddle;

    private ImageView[] imgs;

    int count = 3;
    LinearLayout pointLayout = null;

    private int currentItem = 0;// 当前页面下标

    /**
     * Last part number read from a tapped view's resource name, with its leading zeros kept, e.g.
     * "089".
     */
    private String car_part_id;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Feeds every touch on the root view to this fragment's OnGestureListener methods; only
        // onFling acts on them.
        detector = new GestureDetector(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        // Every bound area reports to the same onClick. These fields are filled in onCreateView,
        // which the fragment lifecycle runs before this callback.
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        g1_205.setOnClickListener(this);
        g2_205.setOnClickListener(this);
        e_198.setOnClickListener(this);
        j1_172.setOnClickListener(this);
        j2_172.setOnClickListener(this);
        z_184.setOnClickListener(this);
        h_199.setOnClickListener(this);
        f_200.setOnClickListener(this);
        h_181.setOnClickListener(this);
        f_182.setOnClickListener(this);
        e_180.setOnClickListener(this);
        j1_171.setOnClickListener(this);
        g2_185.setOnClickListener(this);
        j_195.setOnClickListener(this);
        g1_151.setOnClickListener(this);
        g2_151.setOnClickListener(this);
        j2_118.setOnClickListener(this);
        e_140.setOnClickListener(this);
        e2_140.setOnClickListener(this);
        f_146.setOnClickListener(this);
        h_145.setOnClickListener(this);
        f_128.setOnClickListener(this);
        h_127.setOnClickListener(this);
        e_126.setOnClickListener(this);
        g_130.setOnClickListener(this);
        g_131.setOnClickListener(this);
        j_141.setOnClickListener(this);
        j_123.setOnClickListener(this);
        g1_196.setOnClickListener(this);
        g2_196.setOnClickListener(this);
        d_078.setOnClickListener(this);
        g1_142.setOnClickListener(this);
        g2_142.setOnClickListener(this);
        z_100.setOnClickListener(this);
        a_089.setOnClickListener(this);
        f_092.setOnClickListener(this);
        f_210.setOnClickListener(this);
        i_009.setOnClickListener(this);
        f_057.setOnClickListener(this);
        z_062.setOnClickListener(this);
        d_040.setOnClickListener(this);
        layoutOtherLeft.setOnClickListener(this);
        layoutOtherRight.setOnClickListener(this);
        layoutOtherMiddle.setOnClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's own layout params are not applied here; the
        // fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.activity_part_one, null);
        flipper = (ViewFlipper) view.findViewById(R.id.myViewFlipper);
        // 加载布局
        left = inflater.inflate(R.layout.left, null);
        right = inflater.inflate(R.layout.right, null);
        middle = inflater.inflate(R.layout.middle, null);
        left_btn = (LinearLayout) view.findViewById(R.id.left_btn);
        right_btn = (LinearLayout) view.findViewById(R.id.right_btn);
        // The flipper starts on page 0, so there is nothing to go back to yet.
        left_btn.setVisibility(View.INVISIBLE);

        leftBindViews();
        rightBindViews();
        middleBindViews();

        // The order of addView fixes the child indexes: left is 0, middle 1, right 2. onFling,
        // ViewChange and the arrow buttons all rely on these indexes.
        flipper.addView(left);
        flipper.addView(middle);
        flipper.addView(right);


        // Restores the "already photographed" markers for parts stored earlier in tem_out_part.
        if (MyApplication.tem_out_part.size() > 0) {
            Set<String> keys = MyApplication.tem_out_part.keySet();

            for (String key : keys) {
                // Keys are three-digit strings such as "089"; parseInt drops the zeros, so the
                // lookup targets an id named sure_89. getIdentifier returns 0 when no such id
                // exists, and then no page matches.
                int id = getResources().getIdentifier("sure_" + Integer.parseInt(key), "id", getContext().getPackageName());
                View findViewById = null;
                // Each marker id is searched page by page; the first page that contains it wins,
                // and a key with no marker on any page is skipped.
                if (left.findViewById(id) != null) {
                    findViewById = left.findViewById(id);
                } else if (middle.findViewById(id) != null) {
                    findViewById = middle.findViewById(id);
                } else if (right.findViewById(id) != null) {
                    findViewById = right.findViewById(id);
                }

                if (findViewById != null) {
                    findViewById.setVisibility(View.VISIBLE);
                }
            }

        }

        return view;
    }

    /**
     * Binds the tappable part areas of page 0; each id's name carries the part number after its
     * underscore, which onClick extracts. The field e_198 holds the view with id E_194.
     */
    private void leftBindViews() {
        g1_205 = (LinearLayout) left.findViewById(R.id.G1_205);
        g2_205 = (LinearLayout) left.findViewById(R.id.G2_205);
        e_198 = (LinearLayout) left.findViewById(R.id.E_194);
        j1_172 = (LinearLayout) left.findViewById(R.id.J1_172);
        j2_172 = (LinearLayout) left.findViewById(R.id.J2_172);
        z_184 = (LinearLayout) left.findViewById(R.id.Z_184);
        h_199 = (LinearLayout) left.findViewById(R.id.H_199);
        f_200 = (LinearLayout) left.findViewById(R.id.F_200);
        h_181 = (LinearLayout) left.findViewById(R.id.H_181);
        f_182 = (LinearLayout) left.findViewById(R.id.F_182);
        e_180 = (LinearLayout) left.findViewById(R.id.E_180);
        j1_171 = (LinearLayout) left.findViewById(R.id.J1_171);
        g2_185 = (LinearLayout) left.findViewById(R.id.G2_185);
        j_195 = (LinearLayout) left.findViewById(R.id.J_195);
        // Catch-all area for this page; onClick maps it to the fixed part "076".
        layoutOtherLeft = (LinearLayout) left.findViewById(R.id.layoutOtherLeft);
    }

    /**
     * Binds the part areas of the right page, child index 2.
     */
    private void rightBindViews() {
        g1_151 = (LinearLayout) right.findViewById(R.id.G1_151);
        g2_151 = (LinearLayout) right.findViewById(R.id.G2_151);
        j2_118 = (LinearLayout) right.findViewById(R.id.J2_118);
        e_140 = (LinearLayout) right.findViewById(R.id.E_140);
        e2_140 = (LinearLayout) right.findViewById(R.id.E2_140);
        f_146 = (LinearLayout) right.findViewById(R.id.F_146);
        h_145 = (LinearLayout) right.findViewById(R.id.H_145);
        f_128 = (LinearLayout) right.findViewById(R.id.F_128);
        h_127 = (LinearLayout) right.findViewById(R.id.H_127);
        e_126 = (LinearLayout) right.findViewById(R.id.E_126);
        g_130 = (LinearLayout) right.findViewById(R.id.G_130);
        g_131 = (LinearLayout) right.findViewById(R.id.G_131);
        j_141 = (LinearLayout) right.findViewById(R.id.J2_141);
        j_123 = (LinearLayout) right.findViewById(R.id.J_123);
        layoutOtherRight = (LinearLayout) right.findViewById(R.id.layoutOtherRight);
    }

    /**
     * Binds the part areas of the middle page, child index 1.
     */
    private void middleBindViews() {
        g1_196 = (LinearLayout) middle.findViewById(R.id.G1_196);
        g2_196 = (LinearLayout) middle.findViewById(R.id.G2_196);
        d_078 = (LinearLayout) middle.findViewById(R.id.D_078);
        g1_142 = (LinearLayout) middle.findViewById(R.id.G1_142);
        g2_142 = (LinearLayout) middle.findViewById(R.id.G2_142);
        z_100 = (LinearLayout) middle.findViewById(R.id.Z_100);
        a_089 = (LinearLayout) middle.findViewById(R.id.A_089);
        f_092 = (LinearLayout) middle.findViewById(R.id.F_092);
        f_210 = (LinearLayout) middle.findViewById(R.id.F_210);
        i_009 = (LinearLayout) middle.findViewById(R.id.I_009);
        f_057 = (LinearLayout) middle.findViewById(R.id.F_057);
        z_062 = (LinearLayout) middle.findViewById(R.id.Z_062);
        d_040 = (LinearLayout) middle.findViewById(R.id.D_040);
        layoutOtherMiddle = (LinearLayout) middle.findViewById(R.id.layoutOtherMiddle);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent point1, MotionEvent point2, float velocityX,
                           float velocityY) {

        // A leftward swipe of more than 120 px moves to the next page. Example: down at x=400 and
        // up at x=250 gives 150, so the flipper advances; a 100 px drag does nothing.
        if (point1.getX() - point2.getX() > 120) {
            // Already on the last page, so the gesture is ignored instead of wrapping around to
            // page 0.
            if (flipper.getDisplayedChild() == 2) {
                flipper.stopFlipping();
                return false;
            }

            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_left_out));
            // ViewChange receives the target index before showNext, so the arrows match the page
            // about to appear.
            ViewChange(flipper.getDisplayedChild() + 1);

            flipper.showNext();

            return true;
        } else if (point1.getX() - point2.getX() < -120) {
            if (flipper.getDisplayedChild() == 0) {
                flipper.stopFlipping();
                return false;
            }
            flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.push_right_out));

            ViewChange(flipper.getDisplayedChild() - 1);

            flipper.showPrevious();
            return true;
        }
        // Drags of 120 px or less in either direction are not treated as page changes.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Sets arrow visibility for the page index about to be shown: 0 hides the back arrow, 2 hides
     * the forward arrow, and any other index shows both. currentItem is only written in that last
     * case, so it records the middle index 1 rather than every page.
     */
    public void ViewChange(int flag) {

        switch (flag) {

            case 0:
                left_btn.setVisibility(View.INVISIBLE);
                right_btn.setVisibility(View.VISIBLE);

                break;
            case 2:

                right_btn.setVisibility(View.INVISIBLE);
                left_btn.setVisibility(View.VISIBLE);
                break;

            default:
                right_btn.setVisibility(View.VISIBLE);
                left_btn.setVisibility(View.VISIBLE);
                currentItem = flag;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Logs the numeric id of each tapped view.
        LogUtils.d("部件ID：" + v.getId());
        switch (v.getId()) {

            case R.id.A_089:
            case R.id.D_040:
            case R.id.D_078:
            case R.id.E_126:
            case R.id.E_140:
            case R.id.E2_140:
            case R.id.E_180:
            case R.id.E_194:
            case R.id.G2_142:
            case R.id.G1_142:
            case R.id.G1_196:
            case R.id.G2_196:
            case R.id.F_210:
            case R.id.F_057:
            case R.id.I_009:
            case R.id.F_092:
            case R.id.F_128:
            case R.id.F_146:
            case R.id.G1_151:
            case R.id.G2_151:
            case R.id.G_130:
            case R.id.G_131:
            case R.id.H_127:
            case R.id.H_145:
            case R.id.F_200:
            case R.id.H_199:
            case R.id.Z_184:
            case R.id.H_181:
            case R.id.F_182:
            case R.id.G1_205:
            case R.id.G2_205:
            case R.id.G2_185:
            case R.id.J1_171:
            case R.id.J2_172:
            case R.id.J1_172:
            case R.id.Z_062:
            case R.id.Z_100:
            case R.id.J2_118:
            case R.id.J2_141:
            case R.id.J_123:
            case R.id.J_195:
                // Takes the part number from the resource entry name: G1_205 yields "205" and
                // A_089 yields "089". The zeros are kept, and the G1 and G2 areas of one number
                // report the same part.
                car_part_id = getResources().getResourceEntryName(v.getId()).split("[_]")[1];
                RepairPartActivity repairPartActivity = (RepairPartActivity) getActivity();
                Intent intent = new Intent();
                intent.putExtra("partId", car_part_id);
                // Hands an intent with extra partId to the host; the cast throws a
                // ClassCastException if another activity hosts this fragment.
                repairPartActivity.setResult(intent);
                break;
            case R.id.layoutOtherLeft:
            case R.id.layoutOtherRight:
            case R.id.layoutOtherMiddle:
                RepairPartActivity repairPartActivity2 = (RepairPartActivity) getActivity();
                Intent intent2 = new Intent();
                // The three "other" areas, one per page, all report the fixed part number "076".
                intent2.putExtra("partId", "076");
                repairPartActivity2.setResult(intent2);

                break;
            // Mirrors a rightward fling: it stays put on page 0 and otherwise animates back one
            // page.
            case R.id.left_btn:

                if (flipper.getDisplayedChild() == 0) {
                    flipper.stopFlipping();
                    break;
                }
                flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.push_right_out));

                ViewChange(flipper.getDisplayedChild() - 1);

                flipper.showPrevious();

                break;
            // Mirrors a leftward fling: it stays put on page 2 and otherwise animates forward one
            // page.
            case R.id.right_btn:

                if (flipper.getDisplayedChild() == 2) {
                    flipper.stopFlipping();
                    break;
                }

                flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.push_left_out));
                ViewChange(flipper.getDisplayedChild() + 1);

                flipper.showNext();

                break;
            default:
                break;
        }

    }


    /**
     * Reports whether five or more photos are already stored (size greater than 4) and, if so,
     * shows a non-cancelable notice about the five-photo cap. The result is returned even when no
     * dialog is shown because the activity is null, and the dialog is skipped while the activity
     * is finishing.
     */
    private boolean isBeyondLimit() {

        boolean bool = MyApplication.tem_out_part.size() > 4;
        FragmentActivity activity = getActivity();
        if (bool && activity != null) {


            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setCancelable(false).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                }
            });
            builder.setTitle("提示");
            builder.setMessage("目前暂时支持上传5张照片");
            AlertDialog dialog = builder.create();
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
        return bool;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is chosen by the group part_id belongs to, and the key is padded to three
        // digits, e.g. 89 becomes "089", the same form onClick reads from resource names. Request
        // code 1 is the camera and 3 the album, as passed in carmer. Cancelled results and part
        // numbers outside every group fall through all three blocks.
        if ((185 == part_id || 205 == part_id || 180 == part_id || 194 == part_id || 171 == part_id || 182 == part_id || 184 == part_id || 199 == part_id || 181 == part_id || 172 == part_id || 200 == part_id) && resultCode == Activity.RESULT_OK) {
            String key = String.format("%03d", part_id);
            switch (requestCode) {
                case 1:
                    takePhoto(left, data, key);

                    break;

                case 3:

                    album(left, data, key);
                    break;
                default:

                    break;
            }

        }

        // Part numbers whose markers live on the right page.
        if ((151 == part_id || 118 == part_id || 127 == part_id || 117 == part_id || 140 == part_id || 146 == part_id || 145 == part_id || 128 == part_id || 131 == part_id || 130 == part_id || 121 == part_id) && resultCode == Activity.RESULT_OK) {
            String key = String.format("%03d", part_id);
            switch (requestCode) {
                case 1:

                    takePhoto(right, data, key);

                    break;

                case 3:
                    album(right, data, key);
                    break;
                default:
                    break;
            }

        }

        // Part numbers whose markers live on the middle page; these lack leading zeros because
        // they are ints, e.g. 9 stands for key "009".
        if ((196 == part_id || 78 == part_id || 142 == part_id || 100 == part_id || 89 == part_id || 40 == part_id || 62 == part_id || 57 == part_id || 9 == part_id || 210 == part_id || 92 == part_id) && resultCode == Activity.RESULT_OK) {
            String key = String.format("%03d", part_id);
            switch (requestCode) {
                case 1:
                    takePhoto(middle, data, key);
                    break;

                case 3:
                    album(middle, data, key);
                    break;
                default:
                    break;
            }

        }



    }

    /**
     * Records the part and opens the camera-or-album chooser. With checkLimit false the five-photo
     * cap is bypassed, as makeSure does when retaking a photo.
     */
    private void carmer(String partId, boolean checkLimit) {


        if (checkLimit) {
            boolean beyondLimit = isBeyondLimit();
            if (beyondLimit) {
                return;
            }
        }

        // parseInt turns "089" into 89. part_id must be set before launching, because the result
        // callback has no other record of which part the photo belongs to.
        part_id = Integer.parseInt(partId);


        PhoneUtil.cameraOrPickPhoto3(getActivity(), 1, 3, new PhoneUtil.OnStartActivityResultListener() {

            @Override
            public void onStartActivityIntent(Intent intentFromCapture, int requestCode) {

                // Launching through the fragment's own startActivityForResult routes the result
                // back to this fragment's onActivityResult.
                startActivityForResult(intentFromCapture, requestCode);
            }
        });

    }

    /**
     * Handles the camera result: it shows the part's sure_ marker on the given page, then reads
     * the thumbnail bitmap from the extras key "data", shrinks it and stores it. The marker
     * becomes visible before the bitmap is checked, so it shows even when nothing is stored.
     */
    private void takePhoto(View view, Intent data, String key) {
        View findViewById = view.findViewById(getResources().getIdentifier("sure_" + Integer.parseInt(key), "id", getContext().getPackageName()));
        findViewById.setVisibility(View.VISIBLE);
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // reckonThumbnail yields an integer divisor from the size and the 500 and 600 bounds;
            // both sides are divided by it. For example, if it returns 4, a 2000x1600 image
            // becomes 500x400, keeping the aspect ratio up to integer rounding.
            int i = ImageResizeUtil.reckonThumbnail(width, height, 500, 600);
            int newWidth = width / i;
            int newHeight = height / i;
            Bitmap smallBitmap = ImageResizeUtil.PicZoom(bitmap, newWidth, newHeight);
            if (smallBitmap != null) {
                // Stores the compressed bytes as Base64 text under the three-digit key; a second
                // photo for the same part goes under the same key.
                MyApplication.tem_out_part.put(String.valueOf(key), Base64.encodeToString(StringUtil.bitmap2Bytes(smallBitmap), Base64.DEFAULT));
            }
            // Frees the full-size bitmap once the smaller copy has been encoded.
            bitmap.recycle();
        }
    }

    /**
     * Handles the gallery result the same way as takePhoto, but decodes the full image from the
     * content Uri returned by the picker.
     */
    private void album(View view, Intent data, String key) {

        View findViewById = view.findViewById(getResources().getIdentifier("sure_" + Integer.parseInt(key), "id", getContext().getPackageName()));
        findViewById.setVisibility(View.VISIBLE);
        // 此处为相册返回回调
        Uri uri = data.getData();
        ContentResolver cr = getActivity().getContentResolver();
        Bitmap bitmap = null;
        // try-with-resources closes the stream. Any failure leaves bitmap null, which skips
        // storage while the marker stays visible.
        try (InputStream in = cr.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (final Throwable e) {

            bitmap = null;
            e.printStackTrace();
        }

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int i = ImageResizeUtil.reckonThumbnail(width, height, 500, 600);
            int newWidth = width / i;
            int newHeight = height / i;
            Bitmap smallBitmap = ImageResizeUtil.PicZoom(bitmap, newWidth, newHeight);
            if (smallBitmap != null) {
                MyApplication.tem_out_part.put(String.valueOf(key), Base64.encodeToString(StringUtil.bitmap2Bytes(smallBitmap), Base64.DEFAULT));
            }
            bitmap.recycle();
        }

    }

    /**
     * Offers two actions for a part that already has a photo. The camera button relaunches capture
     * for that part without the limit check, and the photo button deletes the stored image and
     * hides its marker.
     */
    private void makeSure(final View whichView, String car_part_id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uplodephoto_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        dialog.show();

        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Round-trips through int to strip leading zeros, e.g. "089" becomes "89"; carmer
                // then parses it back to 89.
                String partId = String.valueOf(Integer.parseInt(car_part_id));
                carmer(partId, false);


            }
        });
        view.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removal uses car_part_id as given, so it only matches a stored entry when passed
                // in the same three-digit form used as a key, e.g. "089".
                MyApplication.tem_out_part.remove(car_part_id);

                int id = getResources().getIdentifier("sure_" + Integer.parseInt(car_part_id), "id", getContext().getPackageName());
                View findViewById = whichView.findViewById(id);
                // GONE also removes the marker from layout, whereas the other paths only toggle it
                // to VISIBLE.
                findViewById.setVisibility(View.GONE);
            }
        });
    }

}
