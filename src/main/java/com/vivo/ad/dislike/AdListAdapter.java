package com.vivo.ad.dislike;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdMenuItem;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter
{
    private ArrayList<AdMenuItem> items = new ArrayList();
    private int displayMode;
    private Context context;
    private boolean moreEnabled;

    public AdListAdapter(Context context)
    {
        super();
        this.context = context;
    }

    public static int getDisplayMode(com.vivo.ad.dislike.AdListAdapter listAdapter)
    {
        return listAdapter.displayMode;
    }

    private View bindView(final int nIndex, View view)
    {
        ViewHolder object;
        final View fView;
        if (view == null)
        {
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            fView = relativeLayout;
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 67.6f)));
            ImageView imageView = new ImageView(this.context);
            imageView.setId(AdUtils.newViewId());
            imageView.setImageDrawable(ResourceUtils.getDrawable(this.context,
                StringDecryptor.decryptToString(new byte[]{}, 191)));
            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(this.context, 7.67f),
                DensityUtils.dip2px(this.context, 13.27f)
            );
            layoutParams0.addRule(11);
            layoutParams0.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams0.leftMargin = DensityUtils.dip2px(this.context, 20.53f);
            layoutParams0.rightMargin = DensityUtils.dip2px(this.context, 20.53f);
            relativeLayout.addView(imageView, layoutParams0);

            ImageView view3 = new ImageView(this.context);
            view3.setId(AdUtils.newViewId());
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(this.context, 20f),
                DensityUtils.dip2px(this.context, 20f)
            );
            layoutParams2.addRule(9);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams2.leftMargin = DensityUtils.dip2px(this.context, 19f);
            view3.setVisibility(View.INVISIBLE);
            relativeLayout.addView(view3, layoutParams2);
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(this.context);
            textView.setId(AdUtils.newViewId());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            linearLayout.addView(textView);

            TextView textView2 = new TextView(this.context);
            textView2.setTextColor(Color.parseColor(
                StringDecryptor.decryptToString(new byte[]{}, 225)));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            textView2.setSingleLine();
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(textView2);

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            layoutParams3.addRule(RelativeLayout.RIGHT_OF, view3.getId());
            layoutParams3.leftMargin = DensityUtils.dip2px(this.context, 17f);
            layoutParams3.rightMargin = DensityUtils.dip2px(this.context, 46f);
            relativeLayout.addView(linearLayout, layoutParams3);

            ImageView view4 = new ImageView(this.context);
            view4.setBackgroundColor(Color.parseColor(
                ByteDecoder.decode(new byte[]{}, 241)));
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 0.5f));
            layoutParams5.addRule(12);
            relativeLayout.addView(view4, layoutParams5);

            object = new ViewHolder();
            object.titleView = textView;
            object.subtitleView = textView2;
            object.dividerView = view4;
            object.arrowView = imageView;
            object.rootView = fView;
            object.iconView = view3;
            fView.setTag(object);
        }
        else
        {
            object = (ViewHolder) view.getTag();
            fView = view;
        }

        AdMenuItem object2 = this.getItem(nIndex);
        if (this.displayMode == 0)
        {
            object.iconView.setVisibility(View.INVISIBLE);
        }
        else
        {
            object.iconView.setVisibility(View.GONE);
        }
        object.titleView.setText(object2.getTitle());
        object.titleView.setTextColor(Color.BLACK);
        if (TextUtils.isEmpty(object2.getSubtitle()))
        {
            object.subtitleView.setVisibility(View.GONE);
        }
        else
        {
            object.subtitleView.setText(object2.getSubtitle());
            object.subtitleView.setVisibility(View.VISIBLE);
        }
        final String string2 = object2.getIconUrl();
        if (TextUtils.isEmpty(string2))
        {
            object.iconView.setTag(null);
        }
        else
        {
            object.iconView.setTag(string2);
            object.iconView.setVisibility(View.INVISIBLE);
            final com.vivo.ad.dislike.AdListAdapter.ViewHolder object3 = object;
            ResourceLoader.getInstance().loadWithCallback(string2, new ImageLoadCallback()
            {
                @Override
                public void onError(GalbeTecError galbeTecError)
                {
                    // Skip results meant for a view that has since been recycled
                    Object object = object3.iconView.getTag();
                    if (object instanceof String && TextUtils.equals((String) object, string2))
                    {
                        if (AdListAdapter.getDisplayMode(AdListAdapter.this) == 0)
                        {
                            object3.iconView.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            object3.iconView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onBitmapLoaded(String string, Bitmap bitmap)
                {
                    Object object = object3.iconView.getTag();
                    if (object instanceof String && TextUtils.equals((String) object, string2))
                    {
                        object3.iconView.setVisibility(View.VISIBLE);
                        object3.iconView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        if (object2.getChildren() == null || object2.getChildren().size() <= 0)
        {
            object.arrowView.setVisibility(View.INVISIBLE);
        }
        else
        {
            object.arrowView.setVisibility(View.VISIBLE);
        }
        if (nIndex == this.getCount() - 1)
        {
            object.dividerView.setVisibility(View.INVISIBLE);
        }
        else
        {
            object.dividerView.setVisibility(View.VISIBLE);
        }
        object.rootView.setClickable(false);
        // When enabled, the last row is shown as a special clickable entry
        if (nIndex == this.getCount() - 1 && this.moreEnabled)
        {
            object.rootView.setClickable(true);
            object.iconView.setColorFilter(ColorUtils2.parseColor(
                ByteDecoder.decode(new byte[]{}, 62)));
            object.titleView.setText(
                ByteDecoder.decode(new byte[]{}, 159));
            object.titleView.setTextColor(Color.parseColor(
                ByteDecoder.decode(new byte[]{}, 32)));
            object.subtitleView.setVisibility(View.GONE);
            object.arrowView.setVisibility(View.INVISIBLE);
            object.dividerView.setVisibility(View.INVISIBLE);
        }
        else
        {
            object.iconView.setColorFilter(Color.BLACK);
        }
        return fView;
    }

    @Override // android.widget.Adapter
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public AdMenuItem getItem(int nIndex)
    {
        return this.items.get(nIndex);
    }

    @Override
    public long getItemId(int nIndex)
    {
        return nIndex;
    }

    @Override
    public View getView(int nIndex, View view, final ViewGroup viewGroup)
    {
        return this.bindView(nIndex, view);
    }

    public void setItems(ArrayList<AdMenuItem> items, int displayMode)
    {
        this.displayMode = displayMode;
        if (items != null && items.size() > 0)
        {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void setMoreEnabled(boolean bEnabled)
    {
        this.moreEnabled = bEnabled;
    }

    public static class ViewHolder
    {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView dividerView;
        public ImageView arrowView;
    }
}
