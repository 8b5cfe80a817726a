/*
 * Walks the shop owner's home page and each screen it opens under Robolectric, checking what the
 * screens show and what they write into rows of the harness backend. setUp fetches the backend and
 * sets the signed-in user id and region code before any screen is built, and home() builds the
 * home page and waits for its order count. Screens never launch each other here: open/next pop the
 * source activity's next started intent and build it, and back hands a finished child's result to
 * its parent. failedPageThenRetry makes one page load fail by removing the unit's row, then
 * restores it.
 */
package com.norvinor.jdcm.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.common.LoginUtil;
import com.norvinor.jdcm.fragment.*;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.bean.AdvBean;
import com.norvinor.jdcm.util.AdvUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的主页及其各页面，从主页开始，对照后端替身中的数据 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Shared by the row(table, key, value) lookup and the tests that add or inspect rows.
	 */
	Backend b;
	/**
	 * Set by home() or by the test that reaches the home page another way.
	 */
	MyHomePageActivity home;

	@Before
	public void setUp() throws Exception {
		b = Harness.backend();
		// The user id must match the dwcode the backend rows use, or every screen loads nothing.
		LoginUtil.getInstance().setUserId(RuntimeEnvironment.getApplication(), "GD440100001");
		MyApplication.getInstance(RuntimeEnvironment.getApplication()).setQuyuCode("44");
	}

	/**
	 * Unlike a bare Harness.idleUntil call, a condition that never holds fails the test.
	 */
	static void until(BooleanSupplier c) {
		assertTrue(Harness.idleUntil(c));
	}

	static void click(View v) {
		v.performClick();
		// The always-true condition lets Harness.idleUntil run its idling step once so the click's
		// callbacks settle.
		Harness.idleUntil(() -> true);
	}

	static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void bar(Activity a, int id) {
		// The id is looked up in the action bar's custom view, and its parent is what gets
		// clicked.
		click((View) ((AppCompatActivity) a).getSupportActionBar().getCustomView().findViewById(id).getParent());
	}

	static void alert(int button) {
		// Always acts on the most recently shown alert dialog.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen started something other than cls.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup();
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		return open(from, cls).get();
	}

	/** 子页面结束后把结果交给打开它的页面 */
	static void back(Activity child, Activity parent) {
		until(child::isFinishing);
		// The child's own intent stands in for the request, and its result code and intent are
		// passed on unchanged.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** 列表中文字含 part 的一行（id 为 0 时行本身是文字） */
	static View row(View list, int id, String part) {
		View[] r = {null};
		until(() -> {
			ViewGroup g = (ViewGroup) list;
			for (int i = 0; i < g.getChildCount(); i++) {
				// With id 0 the row itself is tested as the TextView, as in lists of plain text
				// rows.
				View c = g.getChildAt(i), t = id == 0 ? c : c.findViewById(id);
				// The loop does not stop at a match, so with several matching rows the last one is
				// returned.
				if (t instanceof TextView && ((TextView) t).getText().toString().contains(part)) r[0] = c;
			}
			return r[0] != null;
		});
		return r[0];
	}

	/** 点击后在相册中选一张照片 */
	static void pick(Activity a, int id) throws Exception {
		click(a, id);
		// A real 40 x 30 JPEG on disk lets the screen decode and show the picked photo.
		File f = File.createTempFile("pic", ".jpg");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(f));
		// The click started the photo picker; its intent is popped and answered with the file path
		// under SELECTED_PHOTOS.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(f.getPath()))));
	}

	/** 滑到列表底部再往上拖一下：加载下一页 */
	static void toEnd(RecyclerView r) {
		// Scrolling past the last position brings the load-more footer into view.
		r.scrollToPosition(r.getAdapter().getItemCount() + 1);
		Harness.idleUntil(() -> true);
		// A synthetic drag from y 300 up to y 100 triggers the next-page load.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
			r.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		Harness.idleUntil(() -> true);
	}

	/** 页面中某一分页的列表 */
	static RecyclerView list(AppCompatActivity a, Class<? extends Fragment> tab) {
		// get() throws if no fragment of that class is attached.
		return a.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView().findViewById(R.id.recyclerView);
	}

	/** 翻页时服务器出错（单位暂时查不到），之后再翻仍取这一页 */
	static void failedPageThenRetry(Backend b, RecyclerView r, int count) {
		Map<String, Object> unit = b.data().unit("GD440100001");
		// With the unit missing, the page request fails with the user-not-found toast.
		b.data().table("units").remove(unit);
		toEnd(r);
		until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The same map is put back, so later lookups find the unit again.
		b.data().table("units").add(unit);
		toEnd(r);
		// Callers pass one more than the first page of 10, checking the retried page arrives.
		until(() -> r.getAdapter().getItemCount() == count);
	}

	Map<String, Object> row(String table, String key, String value) {
		return b.data().find(table, key, value);
	}

	MyHomePageActivity home() {
		home = Robolectric.buildActivity(MyHomePageActivity.class).setup().get();
		// The count of 3 is the sign that the home data has loaded.
		until(() -> text(home, R.id.tv_order_num).equals("3"));
		return home;
	}

	@Test
	public void tile9OpensAgreementThenHomePage() {
		AdvBean tile = new AdvBean();
		tile.setJump_type("native");
		tile.setNative_type("9");
		tile.setIs_jump("1");
		Activity m = Robolectric.buildActivity(Activity.class).setup().get();
		// First use of tile type 9 opens the agreement screen.
		new AdvUtil(m, m).control(tile, false);
		AgreementActivity a = next(m, AgreementActivity.class);
		click(a, R.id.agree_checkbox);
		click(a, R.id.tv_open);
		// Ticking the box and opening finishes the agreement screen.
		assertTrue(a.isFinishing());
		// The second use goes straight to the home page, so acceptance is remembered.
		new AdvUtil(m, m).control(tile, false);
		next(m, MyHomePageActivity.class);
		// The agreement screen started a home page of its own as well.
		home = next(a, MyHomePageActivity.class);
		until(() -> text(home, R.id.tv_order_num).equals("3"));
		assertEquals("1", text(home, R.id.tv_comment_count));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_unread).getVisibility());
		until(() -> home.findViewById(R.id.iv_unread_interact).getVisibility() == View.VISIBLE);
	}

	@Test
	public void receiveOrderWithPaymentCode() {
		click(home(), R.id.ll_order);
		MyOrderActivity o = next(home, MyOrderActivity.class);
		View r = row(o.findViewById(R.id.recyclerView), R.id.tv_order_num, "O7001");
		click(r.findViewById(R.id.ll_order_info));
		OrderDetailActivity d = next(o, OrderDetailActivity.class);
		until(() -> text(d, R.id.tv_order_num).equals("订单编号：O7001"));
		// The receive button sits on the list row and opens the payment-code screen.
		click(r.findViewById(R.id.tv_receive));
		ServiceActivity s = next(o, ServiceActivity.class);
		type(s, R.id.et_code, "111111");
		click(s, R.id.tv_sure);
		// A wrong code gives a toast and leaves the screen open.
		until(() -> "付款码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
		type(s, R.id.et_code, "825931");
		click(s, R.id.tv_sure);
		back(s, o);
		// The right code stores order_state 3 for the order.
		assertEquals(3, row("orders", "order_id", "O7001").get("order_state"));
		until(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withdrawFromAccount() {
		click(home(), R.id.ll_balance);
		MyAccountActivity m = next(home, MyAccountActivity.class);
		until(() -> text(m, R.id.tv_total_balance).equals("1560.00"));
		bar(m, R.id.right_btn);
		// The action-bar button shows a popup.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		row(m.findViewById(R.id.recyclerView), R.id.tv_total_money, "260");
		click(m, R.id.tv_withdraw);
		WithdrawActivity w = next(m, WithdrawActivity.class);
		until(() -> text(w, R.id.tv_bank_info).endsWith("(90123)"));
		// A lone dot is typed before the amount.
		type(w, R.id.et_money, ".");
		type(w, R.id.et_money, "100");
		click(w, R.id.tv_sure);
		// Six keypad taps enter the withdrawal password.
		for (int id : new int[]{R.id.tv_num_2, R.id.tv_num_4, R.id.tv_num_6, R.id.tv_num_8, R.id.tv_num_1, R.id.tv_num_0}) click(w, id);
		until(() -> w.findViewById(R.id.ll_success_dialog).getVisibility() == View.VISIBLE);
		assertEquals("1200.00", row("accounts", "dwcode", "GD440100001").get("available_balance"));
	}

	@Test
	public void withdrawListAfterAFailedPage() {
		for (int i = 0; i < 10; i++)
			b.data().table("withdrawals").add(new HashMap<>(Map.of("dwcode", "GD440100001", "created_at_str", "2025-05-1" + i + " 09:00", "total_fee", "10.00", "state_str", "已到账")));
		click(home(), R.id.ll_balance);
		MyAccountActivity m = next(home, MyAccountActivity.class);
		RecyclerView r = list(m, WithdrawFragment.class);
		until(() -> r.getAdapter().getItemCount() == 10);
		failedPageThenRetry(b, r, 11);
	}

	@Test
	public void incomeListAfterAFailedPage() {
		home();
		for (int i = 0; i < 10; i++) { // 十天各有一笔完成的订单，收入明细有了两页
			// Each copy gets a new time while O7003 stays unchanged.
			Map<String, Object> o = new HashMap<>(row("orders", "order_id", "O7003"));
			o.put("created_str", "2025-05-1" + i + " 09:00");
			b.data().table("orders").add(o);
		}
		click(home, R.id.ll_balance);
		RecyclerView r = list(next(home, MyAccountActivity.class), ReceiptsFragment.class);
		until(() -> r.getAdapter().getItemCount() == 10);
		failedPageThenRetry(b, r, 11);
	}

	@Test
	public void companyPasswordAndBankCard() throws Exception {
		bar(home(), R.id.right_img);
		MyCompanyActivity c = next(home, MyCompanyActivity.class);
		until(() -> text(c, R.id.tv_name).equals("广州市安达汽车维修有限公司"));
		click(c, R.id.ll_company_info);
		next(c, ModifyCompanyInfoActivity.class);
		click(c, R.id.ll_password);
		SetPasswordActivity p = next(c, SetPasswordActivity.class);
		click(p, R.id.tv_get_code);
		Map<String, Object> acc = row("accounts", "dwcode", "GD440100001");
		// The backend writes sms_code when the code is requested, and the test types it back.
		until(() -> acc.get("sms_code") != null);
		type(p, R.id.et_password, "135790");
		type(p, R.id.et_confirm, "135790");
		type(p, R.id.et_code, (String) acc.get("sms_code"));
		click(p, R.id.tv_finish);
		until(() -> "135790".equals(acc.get("withdraw_password")));
		// 排在前面的卡审核中；解绑的是显示“解绑”的（审核通过的）BC1
		Map<String, Object> bc0 = new HashMap<>(row("bankcards", "user_card_id", "BC1"));
		bc0.put("user_card_id", "BC0");
		bc0.put("result", 0);
		// Inserted first with result 0, so the card under review leads the list.
		b.data().table("bankcards").add(0, bc0);
		click(c, R.id.ll_bank_card);
		WithdrawBankCardActivity w = next(c, WithdrawBankCardActivity.class);
		until(() -> ((ViewGroup) w.findViewById(R.id.ll_container)).getChildCount() == 2);
		bar(w, R.id.right_btn);
		alert(AlertDialog.BUTTON_POSITIVE);
		// Unbinding removes only BC1; BC0 stays.
		until(() -> row("bankcards", "user_card_id", "BC1") == null);
		assertNotNull(row("bankcards", "user_card_id", "BC0"));
		click(w, R.id.tv_bind_bank_card);
		BindBankCardActivity n = next(w, BindBankCardActivity.class);
		int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_card_num, R.id.et_bank_name, R.id.et_bank_branch_name};
		String[] v = {"陈建国", "13800000009", "6217001234567890", "中国建设银行", "天河支行"};
		for (int i = 0; i < 5; i++) type(n, ids[i], v[i]);
		// Each of the three photo slots gets its own picked file.
		for (int id : new int[]{R.id.rl_head, R.id.tv_back, R.id.rl_file}) pick(n, id);
		until(() -> ((ImageView) n.findViewById(R.id.iv_file)).getDrawable() != null && ((ImageView) n.findViewById(R.id.iv_back)).getDrawable() != null);
		click(n, R.id.tv_bind);
		until(() -> row("bankcards", "bank_card_no", "6217001234567890") != null);
	}

	@Test
	public void publishDiscountAndReadEvaluations() throws Exception {
		click(home(), R.id.ll_discount_info);
		PublishDiscountInfoActivity p = next(home, PublishDiscountInfoActivity.class);
		type(p, R.id.et_title, "五一保养八折");
		type(p, R.id.et_content, "五月一日至五日");
		pick(p, R.id.rl_pic);
		until(() -> ((ImageView) p.findViewById(R.id.iv_discount)).getDrawable() != null);
		bar(p, R.id.right_btn);
		// Publishing asks for confirmation first.
		alert(AlertDialog.BUTTON_POSITIVE);
		until(() -> row("discounts", "dwcode", "GD440100001") != null);
		Map<String, Object> d = row("discounts", "dwcode", "GD440100001");
		assertEquals("五一保养八折", d.get("title"));
		assertEquals(1, ((List<?>) d.get("image")).size());
		// After publishing, the form is locked and the progress dialog is gone.
		until(() -> !p.findViewById(R.id.et_title).isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
		bar(p, R.id.right_btn);
		// Declining the second prompt sets is_show to 0.
		alert(AlertDialog.BUTTON_NEGATIVE);
		until(() -> Integer.valueOf(0).equals(d.get("is_show")));
		click(home, R.id.ll_evaluate);
		AllEvaluateActivity e = next(home, AllEvaluateActivity.class);
		until(() -> text(e, R.id.tv_evaluate_count).equals("共1次评价"));
		row(e.findViewById(R.id.recyclerView), R.id.tv_content, "师傅很专业");
	}

	@Test
	public void evaluationsAfterAFailedPage() {
		for (int i = 0; i < 10; i++) {
			// Copies of the O7003 comment with new dates fill one page.
			Map<String, Object> c = new HashMap<>(row("comments", "order_id", "O7003"));
			c.put("created_at_str", "2025-05-1" + i);
			b.data().table("comments").add(c);
		}
		click(home(), R.id.ll_evaluate);
		AllEvaluateActivity e = next(home, AllEvaluateActivity.class);
		RecyclerView r = e.findViewById(R.id.recyclerView);
		until(() -> r.getAdapter().getItemCount() == 10);
		failedPageThenRetry(b, r, 11);
	}

	@Test
	public void paintAndMaintainPricesAndQuestions() {
		click(home(), R.id.ll_paint);
		// The controller is kept so the paint screen can be paused and resumed.
		ActivityController<PaintActivity> pc = open(home, PaintActivity.class);
		PaintActivity pa = pc.get();
		row(pa.findViewById(R.id.ll_container), R.id.tv_car_name, "丰田");
		bar(pa, R.id.right_btn);
		SelectCarBrandActivity sb = next(pa, SelectCarBrandActivity.class);
		click(row(sb.findViewById(R.id.recyclerView), R.id.tv_car_name, "大众"));
		SelectCarModelActivity sm = next(sb, SelectCarModelActivity.class);
		// Model rows are plain TextViews, so id 0 is passed.
		click(row(sm.findViewById(R.id.ll_container), 0, "帕萨特"));
		bar(sm, R.id.right_btn);
		// The results go back innermost first, model screen to brand screen.
		back(sm, sb);
		// The paint screen is paused before its result arrives and resumed after, as on a real
		// return.
		pc.pause();
		back(sb, pa);
		pc.resume();
		// On resume, the paint screen starts the edit screen for the chosen car.
		until(() -> shadowOf(pa).peekNextStartedActivity() != null);
		EditPaintCarActivity e = next(pa, EditPaintCarActivity.class);
		until(() -> text(e, R.id.tv_car_name).equals("大众 帕萨特"));
		type(e, R.id.et_price, "800");
		bar(e, R.id.right_btn);
		until(e::isFinishing);
		// The price is stored under P1 in the group for brand B02.
		assertEquals("800", ((Map<?, ?>) b.data().find("groups", "brand_id", "B02").get("prices")).get("P1"));
		click(home, R.id.ll_maintain);
		MaintainPriceActivity m = next(home, MaintainPriceActivity.class);
		// With no maintenance prices, the empty view is shown.
		until(() -> m.findViewById(R.id.iv_empty) != null);
		click(home, R.id.ll_interaction);
		InteractionActivity i = next(home, InteractionActivity.class);
		click(row(i.findViewById(R.id.ll_container), R.id.tv_question, "周末营业吗"));
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(a).getView()).setText("周末照常营业");
		click(a.getButton(AlertDialog.BUTTON_POSITIVE));
		// The answer is saved to the interaction Q1.
		until(() -> "周末照常营业".equals(row("interactions", "interaction_id", "Q1").get("answer")));
	}
}
