/*
 * Renders a map marker icon for a MarkerType by drawing a chosen drawable into an inflated layout,
 * turning that view into a bitmap and setting it on a Google Maps marker. The three constructors
 * share this path but differ in layout and options. The first draws the icon alone. The second
 * adds a text label for a non-empty name and uses its own start and end images. The third adds a
 * label with an info-window piece, a top margin that depends on the label, and rotation by
 * heading. Each constructor requests garbage collection when it finishes, and the context must be
 * an Activity for rendering.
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

public class AddMarker {
    private Context context;

    private View markerView;
    private ImageView markerBg;
    private ImageView infoWindowSupport;
    private TextView markerTag;
    /**
     * Holds the drawable last decoded by the constructor; it stays null only if decoding fails.
     */
    Bitmap markerBeforeBitmap = null;

    /**
     * Unlabelled icon built from the new center-label layout; here Start and End use start_ico and
     * end_ico, unlike the other two constructors.
     */
    public AddMarker(Marker marker, Context context, int iconStyle, MarkerType markerType) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerView = inflater.inflate(R.layout.layout_custom_marker_with_center_label_new, null);
        markerBg = (ImageView) markerView.findViewById(R.id.markerBg);

        // A null markerType throws NullPointerException from the enum switch; any type without its
        // own case falls back to the same drawable as Current.
        switch (markerType) {
            case End:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.end_ico);
                break;

            case Start:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start_ico);
                break;

            case Current:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;

            case OVER_SPEEDING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overspeed_ico);
                break;

            case NOT_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.not_started);
                break;

            case UNAUTHORIZED_MOVEMENT:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unauthorized_movement);
                break;

            case LATE_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.late_started_ico);
                break;

            case STOPPAGE:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stoppage_ico);
                break;

            case SKIPPING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skip_ico);
                break;

            case DELAY:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;

            case DEVIATION:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.daviation_ico);
                break;

            default:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;
        }


        // When decoding returns null, the background keeps the layout's own image and the marker
        // still gets a rendered icon.
        if (markerBeforeBitmap != null) {
            markerBg.setImageBitmap(markerBeforeBitmap);
        }

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(context, markerView)));
        // This is only a request to the runtime, which may ignore it; the decoded bitmap and the
        // view stay referenced by this object's fields.
        System.gc();
    }

    /**
     * Labelled variant: the name is shown only when it is non-null and non-empty, and Start and
     * End use the marker_start_point and marker_end_point images.
     */
    public AddMarker(Marker marker, String name, Context context, int iconStyle, MarkerType markerType) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerView = inflater.inflate(R.layout.layout_custom_marker_with_center_label, null);
        markerTag = (TextView) markerView.findViewById(R.id.nameLabelTag);
        markerBg = (ImageView) markerView.findViewById(R.id.markerBg);

        // A null or empty name hides the label with GONE, so the label takes no space in the
        // measured layout.
        if (name != null && name.isEmpty() == false) {
            markerTag.setVisibility(View.VISIBLE);
            markerTag.setText(name);
        } else {
            markerTag.setVisibility(View.GONE);
            markerTag.setText("");
        }

        switch (markerType) {
            case End:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_end_point);
                break;

            case Start:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_start_point);
                break;

            case Current:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;

            case OVER_SPEEDING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overspeed_ico);
                break;

            case NOT_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.not_started);
                break;

            case UNAUTHORIZED_MOVEMENT:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unauthorized_movement);
                break;

            case LATE_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.late_started_ico);
                break;

            case STOPPAGE:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stoppage_ico);
                break;

            case SKIPPING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skip_ico);
                break;

            case DELAY:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;

            case DEVIATION:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.daviation_ico);
                break;

            default:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;
        }


        if (markerBeforeBitmap != null) {
            markerBg.setImageBitmap(markerBeforeBitmap);
        }

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(context, markerView)));
        System.gc();
    }

    /**
     * Variant for moving markers: the label and the info-window support image appear together only
     * for a non-empty name, and heading rotates just the background image.
     */
    public AddMarker(Marker marker, String name, Context context, int iconStyle, MarkerType markerType,int heading) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The margin code below casts markerBg's layout params to RelativeLayout.LayoutParams, so
        // in this layout markerBg must sit directly inside a RelativeLayout.
        markerView = inflater.inflate(R.layout.layout_custom_marker_with_label, null);
        markerTag = (TextView) markerView.findViewById(R.id.nameLabelTag);
        infoWindowSupport = (ImageView) markerView.findViewById(R.id.infoWindowSupport);

        markerBg = (ImageView) markerView.findViewById(R.id.markerBg);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerBg.getLayoutParams();
        // With a label, the icon is pushed down by 5% of display width, for example 54 pixels on a
        // 1080-pixel-wide screen; without a label, the margin is reset to zero.
        if (name != null && name.isEmpty() == false) {
            markerTag.setVisibility(View.VISIBLE);
            infoWindowSupport.setVisibility(View.VISIBLE);
            markerTag.setText(name);
            params.setMargins(0, dm.widthPixels * 5 / 100, 0, 0);
        } else {
            markerTag.setVisibility(View.GONE);
            infoWindowSupport.setVisibility(View.GONE);
            markerTag.setText("");
            params.setMargins(0, 0, 0, 0);
        }

        markerBg.setLayoutParams(params);

// The int heading is widened to double for this comparison. A heading of 0 leaves the rotation the
// layout set, while 90 turns the image 90 degrees clockwise about its pivot; the label is not
// rotated.
if(heading != 0.0){
    markerBg.setRotation(heading);
}else {
    markerBg.setRotation(markerBg.getRotation());
}

        // Here Start and End use marker_start and marker_end, which makes three different start
        // and end image pairs across the constructors.
        switch (markerType) {

            case End:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_end);
                break;

            case Start:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.marker_start);
                break;

            case Current:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;

            case OVER_SPEEDING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overspeed_ico);
                break;

            case NOT_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.not_started);
                break;

            case UNAUTHORIZED_MOVEMENT:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unauthorized_movement);
                break;

            case LATE_STARTED:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.late_started_ico);
                break;

            case STOPPAGE:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stoppage_ico);
                break;

            case SKIPPING:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skip_ico);
                break;

            case DELAY:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delay_ico);
                break;

            case DEVIATION:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.daviation_ico);
                break;

            default:
                markerBeforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_tipper_new7);
                break;
        }


        if (markerBeforeBitmap != null) {
            markerBg.setImageBitmap(markerBeforeBitmap);
        }

        // The icon is rendered after the rotation and margins are applied, so the bitmap already
        // includes them.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(context, markerView)));
        System.gc();
    }

    /**
     * Same offscreen rendering as in AddAlertMarker: the context is cast to Activity to read the
     * display size, and the pixel counts passed to measure act as UNSPECIFIED specs, so the bitmap
     * takes the view's content size. The view is laid out at full screen size, but drawing into
     * the bitmap keeps only the part within its measured size.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // ARGB_8888 keeps an alpha channel, and a new bitmap starts fully transparent, so areas
        // the view does not paint stay clear on the map.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
