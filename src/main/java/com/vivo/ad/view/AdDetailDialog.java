/*
 * Builds a dialog that shows an ad's download details in three switchable panels: a web view under
 * a top bar, a permission list under an info header, and a scrollable plain-text description. The
 * constructor sets up the window and builds every view once through createContent and its helpers.
 * The panels, tab labels and indicator bars are kept in fields that updateTabs later reads and
 * toggles. showAtTab is the entry that picks the visible panel before showing; until updateTabs
 * runs, all three panels stay visible. Show and dismiss events go first to an optional
 * AdDialogListener and then to AdReportUtils with the ad and sourceId.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.adapter.AdListAdapter;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Article;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowTask;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.web.AdWebViewClient;

/**
 * Acts as its own show and dismiss listener, registered in the constructor, so a later
 * setOnShowListener or setOnDismissListener call would replace these callbacks and their reports.
 */
public class AdDetailDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private AdInfo ad;
    private Context context;
    /**
     * Field initializers run after the Dialog super constructor, so getContext() is already valid
     * here; 20dp becomes pixels, e.g. roughly 60 on a density-3 screen.
     */
    private float cornerRadius = DensityUtils.dip2px(getContext(), 20.0f);
    /**
     * Eight radii in GradientDrawable order (top-left, top-right, bottom-right, bottom-left, each
     * an x,y pair), chosen per orientation and shared by the window and content backgrounds so
     * both shapes match.
     */
    private float[] cornerRadii;
    private WebViewScrollView detailScroll;
    private TextView descriptionText;
    private View tabOneIndicator;
    private TextView tabOneText;
    private View tabThreeIndicator;
    private TextView tabThreeText;
    private View tabTwoIndicator;
    private TextView tabTwoText;
    private NestedScrollWebView webView;
    /**
     * Top bar inside the web panel; the scroll listener installed in updateTabs tests whether it
     * is still on screen.
     */
    private LinearLayout headerLayout;
    /**
     * Third panel, holding an info header and the description text.
     */
    private ScrollView scrollPanel;
    /**
     * The ListView from createCommentList, kept as a View because only its visibility is toggled.
     */
    private View commentList;
    /**
     * Optional; null just skips the callbacks, and the reports still happen.
     */
    private AdDialogListener listener;
    /**
     * Passed unchanged to both AdReportUtils calls.
     */
    private String sourceId;

    /**
     * Theme 0 lets Dialog fall back to the context's default dialog theme. The ad must be
     * non-null: createContent and createCommentList call getDownloadInfo on it without a check, so
     * a null ad throws during construction.
     */
    public AdDetailDialog(@NonNull Context context, AdInfo ad, String sourceId) {
        this(context, 0, ad, sourceId);
    }

    private AdDetailDialog(@NonNull final Context context, int themeResId, AdInfo ad, String sourceId) {
        super(context, themeResId);
        this.context = context;
        this.ad = ad;
        this.sourceId = sourceId;
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView
        // below, or Android throws.
        requestWindowFeature(1);
        Window window = getWindow();
        // Clearing the decor's default padding lets a width of -1 (MATCH_PARENT) reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams params = window.getAttributes();
        // 67108864 is WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS and 1024 is
        // FLAG_FULLSCREEN.
        window.addFlags(67108864);
        window.addFlags(1024);
        // 80 is Gravity.BOTTOM; the other branch overrides it with 5, Gravity.RIGHT.
        params.gravity = 80;
        // When getOrientation returns 1 the dialog spans the full width at a fixed 360dp height
        // with only its top corners rounded; otherwise it is 360dp wide, full height, pinned
        // right, with its two left corners rounded.
        if (AdUtils.getOrientation(context) == 1) {
            params.width = -1;
            params.height = DensityUtils.dip2px(context, 360.0f);
            float f = this.cornerRadius;
            this.cornerRadii = new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f};
        } else {
            params.gravity = 5;
            params.width = DensityUtils.dip2px(getContext(), 360.0f);
            params.height = -1;
            float f2 = this.cornerRadius;
            this.cornerRadii = new float[]{f2, f2, 0.0f, 0.0f, 0.0f, 0.0f, f2, f2};
            // 5894 is the sum of the View.SYSTEM_UI_FLAG bits HIDE_NAVIGATION, FULLSCREEN,
            // LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION, LAYOUT_FULLSCREEN and IMMERSIVE_STICKY
            // (2+4+256+512+1024+4096).
            window.getDecorView().setSystemUiVisibility(5894);
        }
        // Color 0 is fully transparent, so no rectangular window color shows around the content's
        // rounded corners.
        window.setBackgroundDrawable(createBackground(0, this.cornerRadii));
        View view = createContent();
        setContentView(view);
        // The params object was read from this window above and edited in place; this call applies
        // the size, gravity and placement.
        window.setAttributes(params);
        setOnDismissListener(this);
        setOnShowListener(this);
        // Outside taps and the back key both dismiss, and every dismissal ends in onDismiss and
        // its report.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Builds a vertical column with a header row of three labels and a close icon, then a divider
     * and three 55dp indicator bars. Below come the web panel, the permission list and the
     * description panel, stacked and all visible until updateTabs hides two of them.
     */
    private View createContent() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(1);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(-1, -1);
        content.setLayoutParams(contentLp);
        content.setBackgroundDrawable(createBackground(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 73)), this.cornerRadii));
        RelativeLayout topTabs = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams topTabsLp = new RelativeLayout.LayoutParams(-2, -2);
        int leftMargin = DensityUtils.dip2px(getContext(), 20.0f);
        int topMargin = DensityUtils.dip2px(getContext(), 23.33f);
        int rightMargin = DensityUtils.dip2px(getContext(), 26.0f);
        int bottomMargin = DensityUtils.dip2px(getContext(), 23.33f);
        TextView textView = new TextView(getContext());
        this.tabOneText = textView;
        textView.setTextSize(1, 16.0f);
        this.tabOneText.setText(StringDecryptor.decryptToString(new byte[]{}, 16));
        // Each label's id must be set before the next label's RIGHT_OF rule reads it; the first
        // comes from View.generateViewId, the others from AdUtils.newViewId.
        this.tabOneText.setId(View.generateViewId());
        this.tabOneText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 177)));
        RelativeLayout.LayoutParams tabOneLp = new RelativeLayout.LayoutParams(-2, -2);
        tabOneLp.leftMargin = leftMargin;
        tabOneLp.topMargin = topMargin;
        tabOneLp.bottomMargin = bottomMargin;
        // Rule 20 is ALIGN_PARENT_START, anchoring the first label at the row's start edge.
        tabOneLp.addRule(20);
        topTabs.addView(this.tabOneText, tabOneLp);
        TextView textView2 = new TextView(getContext());
        this.tabTwoText = textView2;
        textView2.setText(ByteDecoder.decode(new byte[]{}, 67));
        this.tabTwoText.setTextSize(1, 16.0f);
        this.tabTwoText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 71)));
        this.tabTwoText.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams tabTwoLp = new RelativeLayout.LayoutParams(-2, -2);
        tabTwoLp.leftMargin = leftMargin;
        tabTwoLp.topMargin = topMargin;
        tabTwoLp.bottomMargin = bottomMargin;
        // Rule 1 is RIGHT_OF, chaining each label after the previous one, so label widths decide
        // the horizontal positions.
        tabTwoLp.addRule(1, this.tabOneText.getId());
        topTabs.addView(this.tabTwoText, tabTwoLp);
        TextView textView3 = new TextView(getContext());
        this.tabThreeText = textView3;
        textView3.setText(ByteDecoder.decode(new byte[]{}, 90));
        this.tabThreeText.setTextSize(1, 16.0f);
        this.tabThreeText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 104)));
        this.tabThreeText.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams tabThreeLp = new RelativeLayout.LayoutParams(-2, -2);
        tabThreeLp.leftMargin = leftMargin;
        tabThreeLp.topMargin = topMargin;
        tabThreeLp.bottomMargin = bottomMargin;
        tabThreeLp.addRule(1, this.tabTwoText.getId());
        topTabs.addView(this.tabThreeText, tabThreeLp);
        ImageView closeImage = new ImageView(getContext());
        closeImage.setBackground(ResourceUtils.getDrawable(getContext(), ByteDecoder.decode(new byte[]{}, 47)));
        RelativeLayout.LayoutParams closeImageLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 25.0f), DensityUtils.dip2px(getContext(), 25.0f));
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL for the 25dp close icon.
        closeImageLp.addRule(11);
        closeImageLp.addRule(15);
        closeImageLp.rightMargin = rightMargin;
        topTabs.addView(closeImage, closeImageLp);
        // The row needs an id because the divider and all three indicator bars are placed with
        // rule 3 (BELOW) against it.
        topTabs.setId(AdUtils.newViewId());
        RelativeLayout topContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams topTabsContainerLp = new RelativeLayout.LayoutParams(-1, -2);
        // topTabsLp wraps content both ways; the full-width params are used when topContainer
        // itself is added to content.
        topContainer.addView(topTabs, topTabsLp);
        View divide = new View(getContext());
        divide.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 149)));
        RelativeLayout.LayoutParams divideLp = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(getContext(), 1.0f));
        divideLp.addRule(3, topTabs.getId());
        topContainer.addView(divide, divideLp);
        // The bars are not tied to the labels' measured widths but use fixed left margins of 20,
        // 108 and 190dp. tabThreeIndicator fills the second slot (108dp) and tabTwoIndicator the
        // third (190dp), which is how updateTabs pairs them with the tabs.
        View barOne = new View(getContext());
        this.tabOneIndicator = barOne;
        barOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 51)));
        RelativeLayout.LayoutParams barOneLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55.0f), DensityUtils.dip2px(getContext(), 1.0f));
        barOneLp.addRule(3, topTabs.getId());
        barOneLp.leftMargin = DensityUtils.dip2px(getContext(), 20.0f);
        topContainer.addView(this.tabOneIndicator, barOneLp);
        View barThree = new View(getContext());
        this.tabThreeIndicator = barThree;
        barThree.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 238)));
        RelativeLayout.LayoutParams barThreeLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55.0f), DensityUtils.dip2px(getContext(), 1.0f));
        barThreeLp.addRule(3, topTabs.getId());
        barThreeLp.leftMargin = DensityUtils.dip2px(getContext(), 108.0f);
        topContainer.addView(this.tabThreeIndicator, barThreeLp);
        View barTwo = new View(getContext());
        this.tabTwoIndicator = barTwo;
        barTwo.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 87)));
        RelativeLayout.LayoutParams barTwoLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55.0f), DensityUtils.dip2px(getContext(), 1.0f));
        barTwoLp.addRule(3, topTabs.getId());
        barTwoLp.leftMargin = DensityUtils.dip2px(getContext(), 190.0f);
        topContainer.addView(this.tabTwoIndicator, barTwoLp);
        content.addView(topContainer, topTabsContainerLp);
        // The top bar and web view share one vertical LinearLayout inside detailScroll so they
        // scroll together; the margins are 20dp on the left and 8dp on the right.
        this.detailScroll = new WebViewScrollView(getContext());
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, -2);
        scrollLp.setMargins(DensityUtils.dip2px(getContext(), 20.0f), 0, DensityUtils.dip2px(getContext(), 8.0f), 0);
        NestedScrollWebView createWebView = createWebView();
        this.webView = createWebView;
        View createCommentList = createCommentList();
        this.commentList = createCommentList;
        LinearLayout detailContentLayout = new LinearLayout(this.context);
        detailContentLayout.setFocusableInTouchMode(true);
        detailContentLayout.setFocusable(true);
        LinearLayout.LayoutParams detailContentLp = new LinearLayout.LayoutParams(-1, -2);
        detailContentLayout.setOrientation(1);
        detailContentLayout.addView(createTopBar());
        detailContentLayout.addView(this.webView);
        this.detailScroll.addView(detailContentLayout, detailContentLp);
        content.addView(this.detailScroll, scrollLp);
        // Added without params, so the LinearLayout.LayoutParams set last in createCommentList,
        // with its right and bottom margins, apply.
        content.addView(this.commentList);
        ScrollView brief_description = new ScrollView(this.context);
        LinearLayout briefLayout = new LinearLayout(this.context);
        briefLayout.setOrientation(1);
        briefLayout.addView(createInfoHeader());
        TextView textView4 = new TextView(this.context);
        this.descriptionText = textView4;
        textView4.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 121)));
        this.descriptionText.setTextSize(1, 15.0f);
        // The description is filled only when download info exists; otherwise the TextView stays
        // empty.
        Article article = this.ad.getDownloadInfo();
        if (article != null) {
            String items = article.getPlainContent();
            this.descriptionText.setText(items);
        }
        LinearLayout.LayoutParams briefLp = new LinearLayout.LayoutParams(-1, -2);
        // Right padding on the ScrollView and a left margin on the text give a 20dp inset on each
        // side.
        brief_description.setPadding(0, 0, DensityUtils.dip2px(this.context, 20.0f), 0);
        LinearLayout.LayoutParams descriptionLayoutLp = new LinearLayout.LayoutParams(-2, -2);
        descriptionLayoutLp.leftMargin = DensityUtils.dip2px(getContext(), 20.0f);
        briefLayout.addView(this.descriptionText, descriptionLayoutLp);
        brief_description.addView(briefLayout);
        this.scrollPanel = brief_description;
        content.addView(brief_description, new LinearLayout.LayoutParams(-1, -2));
        // Each label passes a fixed index to selectTab: 0, 1 and 2 for the first, second and third
        // label.
        this.tabOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDetailDialog.selectTab(AdDetailDialog.this, 0);
            }
        });
        this.tabTwoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDetailDialog.selectTab(AdDetailDialog.this, 1);
            }
        });
        this.tabThreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDetailDialog.selectTab(AdDetailDialog.this, 2);
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDetailDialog.this.dismiss();
            }
        });
        return content;
    }

    /**
     * Builds a ListView whose header is a fresh createInfoHeader view and whose rows come from
     * AdListAdapter. The adapter is fed the download info's permissions, or null when there is no
     * download info.
     */
    private View createCommentList() {
        ListView listView = new ListView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, 0, DensityUtils.dip2px(getContext(), 20.0f), DensityUtils.dip2px(getContext(), 10.0f));
        View topItem = createInfoHeader();
        listView.addHeaderView(topItem);
        AdDetailInfo detail = this.ad.getDownloadInfo();
        AdListAdapter adapter = new AdListAdapter(detail == null ? null : detail.getPermissions(), getContext());
        // These AbsListView params are replaced by lp a few lines below, so only the LinearLayout
        // params with 20dp right and 10dp bottom margins reach the parent.
        listView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // Zero divider height and a transparent selector remove row separators and the press
        // highlight.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);
        listView.setLayoutParams(lp);
        return listView;
    }

    /**
     * Creates the first panel's web view with wide viewport, overview mode and built-in zoom, and
     * routes page handling through AdWebViewClient. It loads the download info URL only when ad
     * and download info exist; otherwise nothing is loaded.
     */
    private NestedScrollWebView createWebView() {
        final NestedScrollWebView webView = new NestedScrollWebView(getContext());
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setLoadWithOverviewMode(true);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        webView.setLayoutParams(lp);
        webView.setWebViewClient(new AdWebViewClient(getContext(), webView, webView, false, false, this.ad));
        // Queued on the view, this fixes the web view at 800dp high, then asks detailScroll to
        // scroll to 800 and then to 0, so the last request targets the top. smoothScrollTo takes
        // pixels, so this 800 is not converted like the 800dp height.
        webView.post(new Runnable() {
            @Override
            public void run() {
                NestedScrollWebView nestedScrollWebView = webView;
                if (nestedScrollWebView != null) {
                    ViewGroup.LayoutParams lp2 = nestedScrollWebView.getLayoutParams();
                    lp2.height = DensityUtils.dip2px(AdDetailDialog.this.getContext(), 800.0f);
                    webView.setLayoutParams(lp2);
                    AdDetailDialog.this.detailScroll.smoothScrollTo(0, 800);
                    AdDetailDialog.this.detailScroll.smoothScrollTo(0, 0);
                }
            }
        });
        // Forwards to detailScroll, through setIsWebViewOnTop, whether the web view's over-scroll
        // happened at its top.
        webView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView webViews, boolean isTop) {
                AdDetailDialog.this.detailScroll.setIsWebViewOnTop(isTop);
            }
        });
        if (this.ad != null && this.ad.getDownloadInfo() != null) {
            webView.loadUrl(this.ad.getDownloadInfo().getUrl());
        }
        return webView;
    }

    /**
     * Returns a new two-line header on each call, so the list header and the description panel get
     * separate view trees; a view cannot have two parents.
     */
    private View createInfoHeader() {
        int margin = DensityUtils.dip2px(getContext(), 20.0f);
        int pading = DensityUtils.dip2px(getContext(), 8.0f);
        LinearLayout top_item = new LinearLayout(getContext());
        // AbsListView.LayoutParams are what ListView.addHeaderView needs; when the header goes
        // into the description panel's LinearLayout, that layout converts them.
        top_item.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(-2, -2);
        // 20dp on three sides but only 8dp below.
        layoutLp.setMargins(margin, margin, margin, pading);
        layout.setLayoutParams(layoutLp);
        layout.setOrientation(1);
        TextView title = new TextView(getContext());
        TextView url = new TextView(getContext());
        styleInfoText(title);
        styleInfoText(url);
        AdInfo adInfo = this.ad;
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo detail = this.ad.getDownloadInfo();
            // Joins title, separator, getSource2, separator, getFileSize()/1024 and a suffix; the
            // division is integer, e.g. a size of 2500000 shows 2441. A null title or source
            // appears as the text null through string concatenation.
            title.setText(detail.getTitle() + StringDecryptor.decryptToString(new byte[]{}, 227) + detail.getSource2() + ByteDecoder.decode(new byte[]{}, 176) + (detail.getFileSize() / 1024L) + StringDecryptor.decryptToString(new byte[]{}, 150));
            url.setText(detail.getImageUrl());
        }
        layout.addView(title);
        layout.addView(url);
        top_item.addView(layout);
        return top_item;
    }

    /**
     * Shared by both header builders so their title and URL lines match; unit 1 in setTextSize is
     * COMPLEX_UNIT_DIP.
     */
    private void styleInfoText(TextView info) {
        info.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 163)));
        info.setTextSize(1, 11.0f);
    }

    /**
     * Same two lines as createInfoHeader, inside a 50dp high row centered vertically (gravity 16).
     * The row is stored in headerLayout because the scroll listener in updateTabs tests its
     * visibility; a second call would replace the field with the newer row.
     */
    private View createTopBar() {
        this.headerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(getContext(), 50.0f));
        this.headerLayout.setLayoutParams(viewLp);
        this.headerLayout.setGravity(16);
        LinearLayout top_item = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(-2, -2);
        layoutLp.setMargins(0, DensityUtils.dip2px(getContext(), 8.0f), 0, 0);
        top_item.setLayoutParams(layoutLp);
        top_item.setOrientation(1);
        TextView title = new TextView(getContext());
        TextView url = new TextView(getContext());
        styleInfoText(title);
        styleInfoText(url);
        AdInfo adInfo = this.ad;
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo detail = this.ad.getDownloadInfo();
            // Same concatenation and integer division as in createInfoHeader, with its own
            // separators and suffix.
            title.setText(detail.getTitle() + StringDecryptor.decryptToString(new byte[]{}, 5) + detail.getSource2() + ByteDecoder.decode(new byte[]{}, 29) + (detail.getFileSize() / 1024L) + ByteDecoder.decode(new byte[]{}, 77));
            url.setText(detail.getImageUrl());
        }
        top_item.addView(title);
        top_item.addView(url);
        this.headerLayout.addView(top_item);
        return this.headerLayout;
    }

    /**
     * Called by the label click listeners; it only delegates to updateTabs on the given dialog.
     */
    public static void selectTab(AdDetailDialog adDetailDialog, int index) {
        adDetailDialog.updateTabs(index);
    }

    /**
     * Maps 1 to the permission list, 2 to the description panel, and any other value, negatives
     * included, to the web panel. Each branch recolors all three labels and makes one panel
     * VISIBLE (0) and the other two GONE (8). It shows one indicator and makes the other two
     * INVISIBLE (4), so they keep their space.
     */
    private void updateTabs(int index) {
        if (index == 1) {
            this.tabTwoText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 207)));
            this.tabOneText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 206)));
            this.tabThreeText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 224)));
            this.commentList.setVisibility(0);
            this.detailScroll.setVisibility(8);
            this.scrollPanel.setVisibility(8);
            // The bar in the second slot (108dp) is tabThreeIndicator, so it is the one shown for
            // index 1.
            this.tabThreeIndicator.setVisibility(0);
            this.tabThreeIndicator.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 246)));
            this.tabOneIndicator.setVisibility(4);
            this.tabTwoIndicator.setVisibility(4);
        } else if (index == 2) {
            this.tabThreeText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 241)));
            this.tabOneText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 243)));
            this.tabTwoText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 155)));
            this.scrollPanel.setVisibility(0);
            this.commentList.setVisibility(8);
            this.detailScroll.setVisibility(8);
            // tabTwoIndicator is the bar in the third slot (190dp), shown for index 2.
            this.tabTwoIndicator.setVisibility(0);
            this.tabTwoIndicator.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 17)));
            this.tabOneIndicator.setVisibility(4);
            this.tabThreeIndicator.setVisibility(4);
        } else {
            this.tabOneText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 39)));
            this.tabTwoText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 150)));
            this.tabThreeText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 9)));
            this.commentList.setVisibility(8);
            this.scrollPanel.setVisibility(8);
            this.detailScroll.setVisibility(0);
            this.tabOneIndicator.setVisibility(0);
            this.tabOneIndicator.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 116)));
            this.tabThreeIndicator.setVisibility(4);
            this.tabTwoIndicator.setVisibility(4);
            // Each visit to the first tab sets this listener on detailScroll again. On every
            // scroll it tells detailScroll whether any part of headerLayout is on screen;
            // getLocalVisibleRect overwrites rect1, so only its boolean result is used.
            this.detailScroll.setOnScrollChangeListener(new WebViewScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect rect1 = new Rect();
                    AdDetailDialog.this.detailScroll.getHitRect(rect1);
                    AdDetailDialog.this.detailScroll.setIsRecLayoutShow(AdDetailDialog.this.headerLayout.getLocalVisibleRect(rect1));
                }
            });
        }
    }

    /**
     * The field is read when each callback fires, so setting it before or after showing both work.
     */
    public void setListener(AdDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a solid rectangle with per-corner radii; cornerRadii is expected to hold eight values
     * in GradientDrawable order.
     */
    public Drawable createBackground(int backColor, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * Does nothing while already showing. Otherwise it applies the panel for index and hands the
     * actual show() to ActivityUtils.showOnActivity with the stored context. Any Throwable is
     * logged by VADLog and swallowed, so callers get no error signal.
     */
    public void showAtTab(int index) {
        try {
            if (!isShowing()) {
                // Reset to true before each showing; afterwards only the scroll listener installed
                // for tab 0 changes it.
                this.detailScroll.setIsRecLayoutShow(true);
                updateTabs(index);
                ActivityUtils.showOnActivity(new DialogShowTask() {
                    @Override
                    public void show() {
                        AdDetailDialog.this.show();
                    }
                }, this.context);
            }
        } catch (Throwable th) {
            VADLog.print(th);
        }
    }

    /**
     * Runs for every dismissal: the close icon, an outside tap, the back key or dismiss(). The
     * listener is told first, then reportAdSimple records the event with ad and sourceId, even
     * when no listener is set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        AdDialogListener adDialogListener = this.listener;
        if (adDialogListener != null) {
            adDialogListener.dismiss();
        }
        AdReportUtils.reportAdSimple(this.ad, this.sourceId);
    }

    /**
     * Mirrors onDismiss: the listener's onShow first, then reportAdEvent2 with the same ad and
     * sourceId. It fires on each showing, so showing the dialog again reports again.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        AdDialogListener adDialogListener = this.listener;
        if (adDialogListener != null) {
            adDialogListener.onShow();
        }
        AdReportUtils.reportAdEvent2(this.ad, this.sourceId);
    }

    /**
     * Callback pair invoked from onDismiss and onShow, each before the matching report.
     */
    public interface AdDialogListener {
        void dismiss();

        void onShow();
    }
}
