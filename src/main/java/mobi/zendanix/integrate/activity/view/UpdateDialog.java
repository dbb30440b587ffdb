/*
 * A full-screen transparent view that presents an update prompt: a fixed-size white card centred
 * in it holds a title, an accent rule, an HTML-formatted message, a flexible spacer and a row of
 * two buttons. The constructor stores the download url and builds the whole tree at once, and the
 * view itself listens for both button clicks. Choosing update shows a toast, hands the url to
 * UpdateChecker.startDownloadService and finishes the host; choosing later only finishes it.
 * Because onClick casts getContext() to Activity, the view must be built with an Activity context.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.UpdateChecker;

public class UpdateDialog extends RelativeLayout implements View.OnClickListener {

    /**
     * Title size in sp, since TextView.setTextSize reads a plain number as scaled pixels.
     */
    private int titleSize = Styles.TextSizes.TEXT_SIZE_16;
    private Button updateButton;
    private Button laterButton;

    /**
     * Passed unchanged to UpdateChecker.startDownloadService when update is pressed.
     */
    private String url;

    public UpdateDialog(Context context, String url) {
        super(context);

        this.url = url;

        buildLayout();
    }

    private void buildLayout() {
        // Base spacing unit in pixels; the layouts below use multiples of it, e.g. if dpToPx gives
        // 10 for 5 dp, the card's side margins become 30 px.
        int margin = DensityUtil.dpToPx(getContext(), 5);
        setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams backgroudParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(backgroudParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.WHITE);
        // The card is a fixed 370 by 220 dp, centred in the full-screen transparent parent, so
        // every dp size below has to fit inside it.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(), 370),
                DensityUtil.dpToPx(getContext(), 220));
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lParams);
        addView(linearLayout);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(tParams);
        // The margins are set after setLayoutParams on the same params object, so they still apply
        // when the card lays out.
        tParams.setMargins(margin * 3, margin * 3, margin * 3, 0);
        linearLayout.addView(titleLayout);

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(titleSize);
        // Fake bold draws a heavier stroke on the paint instead of choosing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(0xFFF78000);
        titleView.setText("游戏强更");

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        titleLayout.addView(titleView);

        View lineView = new View(getContext());
        lineView.setBackgroundColor(0xFFF78000);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(), 2));
        lineParams.setMargins(0, margin * 2, 0, 0);
        lineView.setLayoutParams(lineParams);
        linearLayout.addView(lineView);

        TextView infoView = new TextView(getContext());
        infoView.setTextColor(Color.BLACK);
        // fromHtml turns the br tags in the message into line breaks.
        infoView.setText(Html
                .fromHtml(" 您当前游戏的版本太低，可能会导致无法开始游戏。为保证游戏正常运行，是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。"));
        infoView.setTextSize(Styles.TextSizes.TEXT_SIZE_14);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
        infoView.setLayoutParams(infoParams);
        linearLayout.addView(infoView);

        View view = new View(getContext());
        LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        view.setLayoutParams(blankParams);
        view.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(view);

        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
        bottomLayout.setLayoutParams(bottomParams);
        linearLayout.addView(bottomLayout);

        updateButton = new BlueButton(getContext());
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The update button anchors to the right edge; the later button is then placed relative to
        // it.
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        updateButton.setLayoutParams(submitParams);
        updateButton.setText("立即更新");
        // Id 1 is what cancelParams.addRule(LEFT_OF, 1) refers to, so the two values must stay
        // equal and unique within bottomLayout.
        updateButton.setId(1);
        updateButton.setPadding(margin * 5, margin, margin * 5, margin);
        updateButton.setTextColor(Color.WHITE);
        updateButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
        bottomLayout.addView(updateButton);
        updateButton.setOnClickListener(this);

        laterButton = new OrangeButton(getContext());
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.LEFT_OF, 1);
        // A right margin of one unit keeps a gap between the two buttons.
        cancelParams.setMargins(0, 0, margin, 0);
        laterButton.setLayoutParams(cancelParams);
        laterButton.setText("下次再说");
        laterButton.setPadding(margin * 5, margin, margin * 5, margin);
        laterButton.setTextColor(Color.WHITE);
        laterButton.setTextSize(Styles.TextSizes.TEXT_SIZE_18);
        bottomLayout.addView(laterButton);
        laterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by reference to the stored fields, not by id.
        if (view == updateButton) { // 更新
            Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
            // The download is requested before the Activity finishes; clicks from any other view
            // are ignored.
            UpdateChecker.startDownloadService(getContext(), url);
            ((Activity) getContext()).finish();
        } else if (view == laterButton) { // 下次再说
            ((Activity) getContext()).finish();
        }
    }
}
