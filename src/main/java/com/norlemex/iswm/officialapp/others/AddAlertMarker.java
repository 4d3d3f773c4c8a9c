/*
 * Draws an alert icon, chosen by an alert-kind string, into an inflated marker layout and sets the
 * rendered bitmap as a Google Maps marker's icon. The constructor hides the label and info-window
 * pieces and pushes the icon down by 5% of screen width. It then maps the string to an index, maps
 * the index to a drawable, and renders the whole view offscreen with createDrawableFromView. All
 * work happens in the constructor. The context must be an Activity, because rendering reads its
 * window's display size.
 */
package com.norlemex.iswm.officialapp.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.norlemex.iswm.officialapp.R;

public class AddAlertMarker {
    private Context context;

    private View markerView;
    private ImageView markerBg;
    private TextView markerTag;
    Bitmap markerBeforeBitmap = null;

    public AddAlertMarker(Marker marker, Context context, String imageUrl) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view is never attached to a window; it is only measured
        // and drawn by hand below.
        markerView = inflater.inflate(R.layout.layout_custom_marker_with_label, null);
        markerTag = (TextView) markerView.findViewById(R.id.nameLabelTag);
        ImageView infoWindowSupport = (ImageView) markerView.findViewById(R.id.infoWindowSupport);
        infoWindowSupport.setVisibility(View.GONE);
        markerBg = (ImageView) markerView.findViewById(R.id.markerBg);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)markerBg.getLayoutParams();
        // The top margin is 5% of the display width in pixels; a 1080-pixel-wide screen gives
        // 1080*5/100 = 54 pixels.
        params.setMargins(0, dm.widthPixels*5/100,0,0);
        markerBg.setLayoutParams(params);



        markerTag.setText("");
        markerTag.setVisibility(View.GONE);

        // The value -1 remains for any string not listed, which selects the transparent drawable
        // below; a null imageUrl throws NullPointerException from the string switch.
        int type = -1;
        switch (imageUrl) {
            case "overspeeding":
                type = 0;
                break;
            case "not_started":
                type = 1;
                break;
            case "unauthorized_movement":
                type = 2;
                break;
            case "late_started":
                type = 3;
                break;
            case "stoppage":
                type = 4;
                break;
            case "skipping":
                type = 5;
                break;
            case "delay":
                type = 6;
                break;
            case "deviation":
                type = 7;
                break;
            case "current":
                type = 8;
                break;
        }


        // Several kinds share one drawable: indices 1, 3 and 6 all use delay_ico, and indices 2
        // and 7 both use daviation_ico.
        switch (type) {
            case 0:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overspeed_ico);
                break;
            case 1:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;
            case 2:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.daviation_ico);
                break;
            case 3:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;
            case 4:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stoppage_ico);
                break;
            case 5:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skip_ico);
                break;
            case 6:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;
            case 7:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.daviation_ico);
                break;
            case 8:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;
            default:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trans);
                break;
        }

        // decodeResource returns null when the resource cannot be decoded; the background then
        // keeps whatever image the layout defines.
        if (markerBeforeBitmap != null) {
            markerBg.setImageBitmap(markerBeforeBitmap);
        }

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(context, markerView)));
    }



    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Plain pixel counts passed as measure specs carry zero mode bits, which means
        // UNSPECIFIED, so the view measures to its own content size. The bitmap below uses that
        // measured size, which clips the full-screen layout to it.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
