/*
 * Lists JdcwxAppXysbjdBean records in a ListView, each with its date, its start and end days, an
 * overall result badge and up to four review stages (pcs, fj, sj, st). getView shows only the
 * stages whose digit appears in the record's check type, and it hides later stages once an earlier
 * stage has a rejection. Each shown stage is styled through setTextViewState. When the record has
 * no check status of its own, each shown stage in turn calls setResultState, so the last stage
 * reached decides the badge.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.norvinor.jdcm.bean.JdcwxAppXysbjdBean;
import com.norvinor.jdcm.publicdata.MyApplication;

import java.util.List;

public class XysbjdListAdapter extends BaseAdapter {

	/**
	 * Kept by reference and not copied, so the caller's changes appear the next time getView runs.
	 */
	private List<JdcwxAppXysbjdBean> list;
	private LayoutInflater mInflater;

	public XysbjdListAdapter(Context context, List<JdcwxAppXysbjdBean> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentViewHolder holder = null;
		if (convertView == null) {
			// Views are inflated and looked up only when there is no recycled row; later calls
			// read the holder back from the tag.
			convertView = mInflater.inflate(R.layout.view_xysbjd_item, null);
			holder = new RecentViewHolder();
			holder.ins_date = (TextView) convertView.findViewById(R.id.ins_date);
			// start_end_date
			holder.start_end_date = (TextView) convertView.findViewById(R.id.start_end_date);
			holder.result = (TextView) convertView.findViewById(R.id.result);
			holder.pcscheak = (TextView) convertView.findViewById(R.id.pcscheak);
			holder.fjcheak = (TextView) convertView.findViewById(R.id.fjcheak);
			holder.sjcheak = (TextView) convertView.findViewById(R.id.sjcheak);
			holder.stcheak = (TextView) convertView.findViewById(R.id.stcheak);

			holder.pcs = (TextView) convertView.findViewById(R.id.pcs);
			holder.fj = (TextView) convertView.findViewById(R.id.fj);
			holder.sj = (TextView) convertView.findViewById(R.id.sj);
			holder.st = (TextView) convertView.findViewById(R.id.st);
			holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
			holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
			holder.line3 = (LinearLayout) convertView.findViewById(R.id.line3);

			convertView.setTag(holder);
		} else {
			holder = (RecentViewHolder) convertView.getTag();
		}
		// Keeps only the text before the first space, so "A B" becomes "A"; a value with no space
		// is kept whole.
		holder.ins_date.setText(list.get(position).getIns_date().split("[ ]")[0]);
		// pcs 派出所, fj 分局, sj 市局, st 市厅

		// 区域代码为45时写死显示文字
		if("45".equals(MyApplication.getInstance().getQuyuCode())){
			holder.sj.setText("区分局/市局");
		}
		JdcwxAppXysbjdBean bean = list.get(position);

		//result
		String result = bean.getCheck_status();
		// True means the record carries no overall status, so the stage blocks below derive the
		// badge from their own statuses.
		boolean resultState = TextUtils.isEmpty(result);
		if (!resultState) {
			setResultState(result, holder.result);
		}

		//startEndDay
		String start_day = bean.getStart_day().split("[ ]")[0] + "~" + bean.getEnd_day().split("[ ]")[0];
		holder.start_end_date.setText(start_day);


		//xysb_check_type
		String checkType = bean.getXysb_check_type();

		String[] search_types;

		if (!TextUtils.isEmpty(checkType)) {
			// Splitting on "" breaks the check type into single characters, so "421" shows pcs, sj
			// and st and hides fj. Any other characters match no stage and are ignored.
			search_types = checkType.split("");
		} else {
			search_types = new String[]{};
		}
		// Each flag is 0 or 1 per stage, so neither the order of the characters nor repeats change
		// the result.
		int pcsBol = 0;
		int fjBol = 0;
		int sjBol = 0;
		int stBol = 0;
		for (String searchType : search_types) {
			if (searchType.equals("4")) {//派出所
				pcsBol = 1;
			}
			if (searchType.equals("3")) {//分局
				fjBol = 1;
			}
			if (searchType.equals("2")) {//市局
				sjBol = 1;
			}
			if (searchType.equals("1")) {//市厅
				stBol = 1;
			}
		}
		// GONE removes an absent stage and its space, whereas INVISIBLE below keeps the space of a
		// stage hidden by an earlier rejection.
		if (pcsBol == 0) {
			holder.pcscheak.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
			holder.pcs.setVisibility(View.GONE);
		} else {
			holder.pcscheak.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.VISIBLE);
			holder.pcs.setVisibility(View.VISIBLE);
			String check_status = bean.getPcscheck();
			setTextViewState(check_status, holder.pcscheak, holder.line1);
			if (resultState) {
				setResultState(check_status, holder.result);
			}
		}
		if (fjBol == 0) {
			holder.fjcheak.setVisibility(View.GONE);
			holder.line3.setVisibility(View.GONE);
			holder.fj.setVisibility(View.GONE);
		} else {
			// A pcs rejection hides fj but leaves the badge alone, so the badge keeps the
			// rejection already set by the pcs block.
			if ("2".equals(bean.getPcscheck())) {
				holder.fjcheak.setVisibility(View.INVISIBLE);
				holder.line3.setVisibility(View.INVISIBLE);
				holder.fj.setVisibility(View.INVISIBLE);
			} else {
				holder.fjcheak.setVisibility(View.VISIBLE);
				holder.line3.setVisibility(View.VISIBLE);
				holder.fj.setVisibility(View.VISIBLE);
				String check_status = bean.getFjcheck();
				setTextViewState(check_status, holder.fjcheak, holder.line3);
				if (resultState) {
					setResultState(check_status, holder.result);
				}
			}
		}
		if (sjBol == 0) {
			// line2 is shared by sj and st. The st block runs later and sets line2 again, so with
			// st absent line2 ends up GONE even when sj is shown.
			holder.sjcheak.setVisibility(View.GONE);
			holder.line2.setVisibility(View.GONE);
			holder.sj.setVisibility(View.GONE);
		} else {
			// A rejection at pcs or fj hides sj. The result then shows the rejection.
			if ("2".equals(bean.getPcscheck()) || "2".equals(bean.getFjcheck())) {
				holder.sjcheak.setVisibility(View.INVISIBLE);
				holder.line2.setVisibility(View.INVISIBLE);
				holder.sj.setVisibility(View.INVISIBLE);
				if (resultState) {
					setResultState("2", holder.result);
				}
			} else {
				holder.sjcheak.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.VISIBLE);
				holder.sj.setVisibility(View.VISIBLE);
				String check_status = bean.getSjcheck();
				setTextViewState(check_status, holder.sjcheak, holder.line2);
				if (resultState) {
					setResultState(bean.getSjcheck(), holder.result);
				}

			}
		}
		if (stBol == 0) {
			holder.stcheak.setVisibility(View.GONE);
			holder.line2.setVisibility(View.GONE);
			holder.st.setVisibility(View.GONE);
		} else {
			// A rejection at any earlier stage hides st, which keeps its space.
			if ("2".equals(bean.getPcscheck()) || "2".equals(bean.getFjcheck())||"2".equals(bean.getSjcheck())) {
				holder.stcheak.setVisibility(View.INVISIBLE);
				holder.line2.setVisibility(View.INVISIBLE);
				holder.st.setVisibility(View.INVISIBLE);
			} else {
				holder.stcheak.setVisibility(View.VISIBLE);
				holder.st.setVisibility(View.VISIBLE);
				if ("2".equals(bean.getSjcheck())) {
					holder.line2.setVisibility(View.INVISIBLE);
				} else {
					holder.line2.setVisibility(View.VISIBLE);
				}
				String check_status = bean.getStcheck();
				// Passing null for the line means st's status styles only its badge.
				setTextViewState(check_status, holder.stcheak, null);
				if (resultState) {
					setResultState(bean.getStcheck(), holder.result);
				}

			}
		}

		return convertView;
	}

	/**
	 * Used only to look up drawables and colors in the two styling methods below.
	 */
	private Context context;

	/**
	 * Styles one stage badge and its connecting line: "0" gives a grey badge with pending text and
	 * a grey line, "1" a green badge with agree text and the agree-colored line, and "2" a red
	 * badge with rejection text and a hidden line. Any other status leaves the recycled views as
	 * they were.
	 */
	private void setTextViewState(String check_status, TextView daishenpi, LinearLayout xian) {
		switch (check_status) {
			case "0":
				daishenpi.setBackground(context.getResources().getDrawable(R.drawable.grey_round));
				daishenpi.setText("待审批");
				daishenpi.setTextColor(context.getResources().getColor(R.color.xysh_text_color));
				if (xian != null) {
					xian.setBackgroundColor(context.getResources().getColor(R.color.gray3));
				}
				break;
			case "1":
				daishenpi.setBackground(context.getResources().getDrawable(R.drawable.green_round));
				daishenpi.setText("同意");
				daishenpi.setTextColor(context.getResources().getColor(R.color.white));
				if (xian != null) {
					xian.setBackgroundColor(context.getResources().getColor(R.color.xysh_agree));
				}

				break;
			case "2":
				daishenpi.setBackground(context.getResources().getDrawable(R.drawable.red_round));
				daishenpi.setText("驳回");
				daishenpi.setTextColor(context.getResources().getColor(R.color.white));
				if (xian != null) {
					// Rejection hides the line instead of coloring it. getView sets the line
					// visible before calling here, so a recycled row does not keep the hidden
					// line.
					xian.setVisibility(View.INVISIBLE);
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Maps the same status codes onto the overall badge's text and colors, and leaves the badge
	 * unchanged for other codes. With an empty record status, pcs "1" first sets the passed text,
	 * then fj "0" overwrites it with the in-progress text.
	 */
	private void setResultState(String check_status, TextView result) {
		switch (check_status) {
			case "0":
				result.setText("审批中");
				result.setBackgroundColor(context.getResources().getColor(R.color.gray3));
				result.setTextColor(context.getResources().getColor(R.color.xysh_text_color));
				break;
			case "1":
				result.setText("审批通过");
				result.setBackgroundColor(context.getResources().getColor(R.color.xysh_agree));
				result.setTextColor(context.getResources().getColor(R.color.white));
				break;
			case "2":
				result.setText("审批不通过");
				result.setTextColor(context.getResources().getColor(R.color.white));
				result.setBackgroundColor(context.getResources().getColor(R.color.xysh_reject));
				break;
			default:
				break;
		}

	}

	class RecentViewHolder {
		TextView result;
		TextView ins_date;
		TextView start_end_date;
		TextView pcscheak;
		TextView fjcheak;
		TextView sjcheak;
		TextView stcheak;
		TextView pcs;
		TextView fj;
		TextView sj;
		TextView st;
		LinearLayout line1;
		LinearLayout line2;
		LinearLayout line3;
	}

}
