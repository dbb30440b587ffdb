/*
 * Builds the whole pay screen in code on top of BasePayActivity. The screen has a fixed-width left
 * column with the coin name, rate, quantity, total price and support contacts, then a dashed
 * separator, then a right column listing the pay ways in a scroll view. initData turns the payWays
 * extra, or a default list when it is empty, into PayWay entries, and buildLayout draws one
 * tappable row for each. Tapping a row locks every row and calls startPay with that row's key,
 * while tapping the QQ or phone entry opens a contact action through ContactUtil.
 */
package mobi.zendanix.judge.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util.ContactUtil;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.StringUtils;

public class PayActivity extends BasePayActivity implements View.OnClickListener{

	/**
	 * Root of the content view; onClick later gives it its own listener that closes the screen.
	 */
	LinearLayout rootLayout;
	private TextView coinNameView;
	private TextView rateView;
	private TextView goldCountView;
	private TextView allPriceView;
	private TextView serviceTitleView;
	private TextView serviceQQView;
	private TextView servicePhoneView;
	private TextView divider1;
	private TextView divider2;
	private TextView divider3;

	/**
	 * Colours are ARGB ints with full alpha.
	 */
	private int textColorDark = 0xff202020;
	private int linkColor = 0xff9c9c9c;
	private int textColorGray = 0xff454444;
	private int priceColor = 0xffef8213;
	private int leftBgColor = 0xffefeff0;
	private int rightBgColor = 0xffe6e6e6;
	private int lineColor = 0xffd9d9d9;
	private int borderColor = 0xffC7C7C7;
	
	/**
	 * These sizes go to TextView.setTextSize(float), so they are in sp.
	 */
	private float titleTextSize = 20;
	private float payWayTextSize = 18;
	private float smallTextSize = 16;
	private float rateTextSize = 14;
	
	/**
	 * Column size in dp; width sets the left column's width after conversion.
	 */
	private int width = 200;
	private int height = 65;

	/**
	 * One entry in the pay-way list: iconName is loaded through ResourceLoader, name is the row
	 * label, and payWayKey is the value passed to startPay.
	 */
	class PayWay {
		public String iconName;
		public String name;
		public String payWayKey;
	}

	private String serviceQQNumber = "100000000";
	private String servicePhoneNumber = "4000000000";
	/**
	 * Filled by initData in input order, and buildLayout draws rows in this order.
	 */
	List<PayWay> payWayList = new ArrayList<PayWay>();
	/**
	 * Maps each pay-way key to its row view, so onClick can find which key a tapped row belongs
	 * to; when a key appears twice, only its last row is kept.
	 */
	private Map<String, View> payWayViews = new HashMap<String, View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because it fills payWays, coinName, ratio and totalFee,
		// which initData and buildLayout read.
		super.onCreate(savedInstanceState);

		initData();
		
		buildLayout();
	}
	
	private void initData(){
		// An empty payWays gives the five default keys; otherwise the comma-separated list is used
		// as given without trimming. For example, "alipay,nowqqpay" gives two rows, but "alipay,
		// nowqqpay" keeps only alipay, because " nowqqpay" matches no key.
		if (StringUtils.isEmpty(payWays)) {
			String[] paywaysArray = new String[] { "upmp", "tenpay",
					"alipay", "nowwxpay", "nowqqpay" };
			addPayWays(paywaysArray);
		} else {
			String[] paywaysArray = payWays.split(",");
			addPayWays(paywaysArray);
		}
	}

	/**
	 * Keys are matched exactly and case-sensitively, and any key outside the six known ones is
	 * skipped, so it gets no row. The "wxpay" key can only come from the payWays extra, because
	 * the default list does not include it.
	 */
	private void addPayWays(String[] paywaysArray) {
		for (int i = 0; i < paywaysArray.length; i++) {
			PayWay payObject = new PayWay();
			payObject.payWayKey = paywaysArray[i];
			if (paywaysArray[i].equals("upmp")) {
				payObject.name = "银行卡快捷支付";
				payObject.iconName = "bankquickpay.png";
				payWayList.add(payObject);
			} else if (paywaysArray[i].equals("tenpay")) {
				payObject.name = "财付通";
				payObject.iconName = "tenpay.png";
				payWayList.add(payObject);
			} else if (paywaysArray[i].equals("alipay")) {
				payObject.name = "支付宝";
				payObject.iconName = "alipay.png";
				payWayList.add(payObject);
			} else if (paywaysArray[i].equals("wxpay")) {
				payObject.name = "微信支付";
				payObject.iconName = "wxpay.png";
				payWayList.add(payObject);
			} else if (paywaysArray[i].equals("nowwxpay")) {
				payObject.name = "微信支付";
				payObject.iconName = "icon_nowwxpay.png";
				payWayList.add(payObject);
			} else if (paywaysArray[i].equals("nowqqpay")) {
				payObject.name = "QQ支付";
				payObject.iconName = "icon_nowqqpay.png";
				payWayList.add(payObject);
			}
		}
	}
	
	private void buildLayout(){
		// Spacing steps of 8, 16 and 32 dp, converted through DensityUtil.
		int lps = DensityUtil.dpToPx(this, 8);
		int lpm = DensityUtil.dpToPx(this, 16);
		int lpl = DensityUtil.dpToPx(this, 32);

		// This thickness is reused for the dividers, the dashed line's stroke and the dashed line
		// view's width.
		int lineH = DensityUtil.dpToPx(this, 1.5f);
		int iconSize = DensityUtil.dpToPx(this, 40);
		int smallIconSize = DensityUtil.dpToPx(this, 25);

		rootLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Horizontal root holding the left column, the dashed line and the right column, which are
		// added in that order at the end of this method.
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setLayoutParams(lParams);

		int widthPx = DensityUtil.dpToPx(this, width);
		int heightPx = DensityUtil.dpToPx(this, height);
		
		LinearLayout layoutLeft = new LinearLayout(this);
		// The left column is fixed at width dp and fills the height.
		LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(
				widthPx, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutLeft.setBackgroundColor(leftBgColor);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		layoutLeft.setPadding(lpm, lpm, lpm, 0);
		layoutLeft.setLayoutParams(lpLeft);
		
		coinNameView = new TextView(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		coinNameView.setText(coinName);
		coinNameView.setTextSize(titleTextSize);
		coinNameView.setTextColor(textColorDark);
		coinNameView.setLayoutParams(lp2);
		layoutLeft.addView(coinNameView);
		
		divider1 = new TextView(this);
		LinearLayout.LayoutParams lpLine1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, lineH);
		lpLine1.setMargins(0, lps, 0, 0);
		divider1.setBackgroundColor(lineColor);
		divider1.setLayoutParams(lpLine1);
		layoutLeft.addView(divider1);
		
		rateView = new TextView(this);
		LinearLayout.LayoutParams lpRateComment = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpRateComment.setMargins(0, lps, 0, lps);
		// For example, ratio 10 with coin name Gold reads 1元=10Gold.
		rateView.setText("1元=" + ratio + coinName);
		rateView.setTextSize(rateTextSize);
		rateView.setTextColor(linkColor);
		rateView.setLayoutParams(lpRateComment);
		layoutLeft.addView(rateView);
		
		divider2 = new TextView(this);
		LinearLayout.LayoutParams lpLine2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, lineH);
		divider2.setBackgroundColor(lineColor);
		divider2.setLayoutParams(lpLine2);
		layoutLeft.addView(divider2);
		
		goldCountView = new TextView(this);
		LinearLayout.LayoutParams lpGoldCount = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpGoldCount.setMargins(0, lpm, 0, lpm);
		// Quantity is ratio times totalFee, so ratio 10 and totalFee 6 gives 60; the product is an
		// int, so very large values wrap around.
		goldCountView.setText("数量：" + ratio * totalFee);
		goldCountView.setTextSize(smallTextSize);
		goldCountView.setTextColor(textColorGray);
		goldCountView.setLayoutParams(lpGoldCount);
		layoutLeft.addView(goldCountView);
		
		LinearLayout layoutAllPrice = new LinearLayout(this);
		LinearLayout.LayoutParams lpAllPrice = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutAllPrice.setLayoutParams(lpAllPrice);
		layoutAllPrice.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView allPriceTitle = new TextView(this);
		LinearLayout.LayoutParams lpAllPriceTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		allPriceTitle.setText("总价：");
		allPriceTitle.setTextSize(smallTextSize);
		allPriceTitle.setTextColor(textColorGray);
		allPriceTitle.setLayoutParams(lpAllPriceTitle);
		layoutAllPrice.addView(allPriceTitle);
		
		allPriceView = new TextView(this);
		LinearLayout.LayoutParams lpAllPriceTv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		allPriceView.setTextSize(smallTextSize);

		// totalFee is an int, so the decimals are always the literal .00; for example, totalFee 6
		// gives ￥6.00.
		String allPricStr = "￥" + totalFee + ".00";
		SpannableStringBuilder spStrBuilderAllPrice = new SpannableStringBuilder(
				allPricStr);
		// Enlarge the integer part, leave the ".00" at normal size
		spStrBuilderAllPrice.setSpan(new AbsoluteSizeSpan((int) (allPriceView
				.getTextSize() * 1.3f)), 0,
				spStrBuilderAllPrice.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		allPriceView.setText(spStrBuilderAllPrice);
		allPriceView.setTextColor(priceColor);
		allPriceView.setLayoutParams(lpAllPriceTv);
		layoutAllPrice.addView(allPriceView);
		
		layoutLeft.addView(layoutAllPrice);
		
		divider3 = new TextView(this);
		LinearLayout.LayoutParams lpLine3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, lineH);
		lpLine3.setMargins(0, lpm, 0, lpm);
		divider3.setBackgroundColor(lineColor);
		divider3.setLayoutParams(lpLine3);
		layoutLeft.addView(divider3);
		
		serviceTitleView = new TextView(this);
		LinearLayout.LayoutParams lpServiceTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		serviceTitleView.setText("官方客服");
		serviceTitleView.setTextSize(smallTextSize);
		serviceTitleView.setTextColor(textColorGray);
		serviceTitleView.setLayoutParams(lpServiceTitle);
		layoutLeft.addView(serviceTitleView);

		LinearLayout layoutQQ = new LinearLayout(this);
		LinearLayout.LayoutParams lpLayoutQQ = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutQQ.setLayoutParams(lpLayoutQQ);
		layoutQQ.setGravity(Gravity.CENTER_VERTICAL);
		layoutQQ.setOrientation(LinearLayout.HORIZONTAL);

		TextView serviceQQTitle = new TextView(this);
		LinearLayout.LayoutParams lpServiceQQTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpServiceQQTitle.setMargins(0, lps, 0, lps);
		serviceQQTitle.setText("Q  Q：");
		serviceQQTitle.setTextSize(smallTextSize);
		serviceQQTitle.setTextColor(textColorGray);
		serviceQQTitle.setLayoutParams(lpServiceQQTitle);
		layoutQQ.addView(serviceQQTitle);
		
		serviceQQView = new TextView(this);
		LinearLayout.LayoutParams lpServiceQQ = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpServiceQQ.setMargins(0, lps, 0, lps);
		// Underlined through Html.fromHtml; this view is wired to onClick at the end of
		// buildLayout.
		serviceQQView.setText(Html.fromHtml("<u>" + serviceQQNumber + "</u>"));
		serviceQQView.setTextSize(smallTextSize);
		serviceQQView.setTextColor(linkColor);
		serviceQQView.setLayoutParams(lpServiceQQ);
		layoutQQ.addView(serviceQQView);
		
		layoutLeft.addView(layoutQQ);

		LinearLayout layoutPhone = new LinearLayout(this);
		LinearLayout.LayoutParams lpLayoutPhone = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutPhone.setLayoutParams(lpLayoutPhone);
		layoutPhone.setGravity(Gravity.CENTER_VERTICAL);
		layoutPhone.setOrientation(LinearLayout.HORIZONTAL);

		TextView servicePhoneTitle = new TextView(this);
		LinearLayout.LayoutParams lpServicePhoneTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		servicePhoneTitle.setText("电话：");
		servicePhoneTitle.setTextSize(smallTextSize);
		servicePhoneTitle.setTextColor(textColorGray);
		servicePhoneTitle.setLayoutParams(lpServicePhoneTitle);
		layoutPhone.addView(servicePhoneTitle);
		
		servicePhoneView = new TextView(this);
		LinearLayout.LayoutParams lpServicePhone = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		servicePhoneView.setText(Html.fromHtml("<u>" + servicePhoneNumber
				+ "</u>"));
		servicePhoneView.setTextSize(smallTextSize);
		servicePhoneView.setTextColor(linkColor);
		servicePhoneView.setLayoutParams(lpServicePhone);
		layoutPhone.addView(servicePhoneView);
		
		layoutLeft.addView(layoutPhone);
		
		// Its stroke colour matches the dividers, and the view is lineH wide and full height.
		DashedLineView dashedLine = new DashedLineView(this, lineColor, lineH);
		LinearLayout.LayoutParams lpDashedLine = new LinearLayout.LayoutParams(
				lineH, LinearLayout.LayoutParams.MATCH_PARENT);
		dashedLine.setLayoutParams(lpDashedLine);

		LinearLayout layoutRight = new LinearLayout(this);
		// Weight 1 with MATCH_PARENT lets the right column take whatever width is left after the
		// fixed left column and the dashed line.
		LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutRight.setBackgroundColor(rightBgColor);
		layoutRight.setPadding(lpm, lpm, lpm, lpm);
		layoutRight.setOrientation(LinearLayout.VERTICAL);
		layoutRight.setLayoutParams(lpRight);

		TextView payWayTitle = new TextView(this);
		LinearLayout.LayoutParams lpPayWayTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		payWayTitle.setText("支付方式");
		payWayTitle.setTextSize(payWayTextSize);
		payWayTitle.setTextColor(textColorDark);
		payWayTitle.setLayoutParams(lpPayWayTitle);
		layoutRight.addView(payWayTitle);

		// The scroll view takes the space below the title through weight 1, so a long pay-way list
		// scrolls inside the column.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		scrollView.setLayoutParams(scrollParams);

		layoutRight.addView(scrollView);

		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout);

		// Each pay way gets a row with an icon, a weighted name and an arrow image, followed by a
		// divider; both are added to the scroll content in list order.
		for (PayWay payObject : payWayList) {
			LinearLayout payWayLayout = new LinearLayout(this);
			LinearLayout.LayoutParams lpPayWayLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpPayWayLayout.setMargins(0, lps, 0, 0);
			payWayLayout.setLayoutParams(lpPayWayLayout);
			payWayLayout.setGravity(Gravity.CENTER_VERTICAL);
			payWayLayout.setPadding(lps, lps, lps, lps);
			payWayLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(payWayLayout);

			ImageView payWayIcon = new ImageView(this);
			LinearLayout.LayoutParams lpPayWayIcon = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			payWayIcon.setLayoutParams(lpPayWayIcon);
			payWayIcon
					.setImageDrawable(ResourceLoader.loadDrawable(payObject.iconName));

			payWayLayout.addView(payWayIcon);

			TextView payWayName = new TextView(this);
			// Weight 1 lets the name fill the row, so the arrow sits at the right end.
			LinearLayout.LayoutParams lpPayWayName = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lpPayWayName.setMargins(lpm, 0, 0, 0);
			payWayName.setText(payObject.name);
			payWayName.setTextSize(payWayTextSize);
			payWayName.setTextColor(textColorGray);
			payWayName.setLayoutParams(lpPayWayName);

			payWayLayout.addView(payWayName);

			TextView arrowView = new TextView(this);
			LinearLayout.LayoutParams lpArrowView = new LinearLayout.LayoutParams(
					smallIconSize, smallIconSize);
			arrowView.setBackgroundDrawable(ResourceLoader.loadDrawable("dayuhao.png"));
			// The arrow is drawn as the background image, and the text stays empty.
			arrowView.setText("");
			arrowView.setTextSize(payWayTextSize);
			arrowView.setTextColor(linkColor);
			arrowView.setLayoutParams(lpArrowView);
			payWayLayout.addView(arrowView);

			TextView payWayDivider = new TextView(this);
			LinearLayout.LayoutParams lpPayWayDivider = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, lineH);
			payWayDivider.setBackgroundColor(lineColor);
			payWayDivider.setLayoutParams(lpPayWayDivider);
			linearLayout.addView(payWayDivider);

			// Only rows stored in payWayViews here can be mapped back to a key in onClick.
			payWayLayout.setOnClickListener(this);
			payWayViews.put(payObject.payWayKey, payWayLayout);
		}

		rootLayout.addView(layoutLeft);
		rootLayout.addView(dashedLine);
		rootLayout.addView(layoutRight);
		rootLayout.setBackgroundColor(0xffffffff);
		// Set after the rows, so the same onClick handles both the contact entries and the pay-way
		// rows.
		serviceQQView.setOnClickListener(this);
		servicePhoneView.setOnClickListener(this);
		setContentView(rootLayout);
	}

	@Override
	public void onClick(View view) {
		// The contact views are checked first, by identity; any other view that calls this
		// listener is a pay-way row.
		if (view == this.serviceQQView) {
			ContactUtil.openQQ(view.getContext(), serviceQQNumber);
		} else if (view == this.servicePhoneView) {
			ContactUtil.callPhone(view.getContext(), servicePhoneNumber);
		} else {
			// Once a pay way is chosen, lock all entries; tapping the page then closes it
			for (Map.Entry<String, View> entry : payWayViews.entrySet()) {

				// The root settings below repeat for each entry. The end result is that every row
				// is disabled, and the root becomes a focused, clickable view that shows a toast
				// and closes the screen.
				entry.getValue().setClickable(false);
				entry.getValue().setFocusable(false);
				entry.getValue().setFocusableInTouchMode(false);
				rootLayout.setClickable(true);
				rootLayout.setFocusable(true);
				rootLayout.setFocusableInTouchMode(true);
				rootLayout.requestFocus();
				rootLayout.requestFocusFromTouch();
				rootLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Toast.makeText(PayActivity.this, "支付结束，手动退出",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});

				// Only the entry whose row is the tapped view starts payment; a row replaced by a
				// duplicate key matches no entry, so tapping it only locks the screen.
				if (entry.getValue() == view) {
					startPay(entry.getKey());
					// For wxpay the activity finishes right after startPay, while the channel
					// stays referenced by the static payment field.
					if (entry.getKey().equals("wxpay")) {
						finish();
					}
				}
			}
		}
	}

}
