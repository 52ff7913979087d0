// Stand-in for Google Maps rendering (the real MapView/GoogleMap need Play services and network
// tiles). A plain View that projects LatLng points with Web Mercator, draws markers with titles,
// pans by dragging and reports marker taps. LatLng comes from the real play-services-maps jar.
package club.dalvevan.pizzaday.stubs.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubMapView extends View {

    public static final class Marker {
        /**
         * The position is fixed once the marker is added, unlike the Google Maps Marker, which can
         * be moved with setPosition.
         */
        private final LatLng position;
        private final String title;
        private Object tag;

        Marker(LatLng position, String title) {
            this.position = position;
            this.title = title;
        }

        public LatLng getPosition() { return position; }
        public String getTitle() { return title; }
        public Object getTag() { return tag; }
        public void setTag(Object tag) { this.tag = tag; }
    }

    /**
     * Returns nothing, unlike Google Maps, where onMarkerClick returns a boolean and false lets
     * the map run its default reaction.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(@NonNull Marker marker);
    }

    /**
     * Passes the new center, unlike Google Maps, whose onCameraMove takes no arguments and leaves
     * the caller to read the camera from the map.
     */
    public interface OnCameraMoveListener {
        void onCameraMove(@NonNull LatLng center);
    }

    private static final float TILE_SIZE_DP = 256f;
    private static final float MARKER_RADIUS_DP = 8f;
    private static final float TOUCH_RADIUS_DP = 24f;

    private final List<Marker> markers = new ArrayList<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final float density;
    private final int touchSlop;

    private LatLng center = new LatLng(0.0, 0.0);
    private float zoom = 2f;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveListener cameraMoveListener;

    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public StubMapView(Context context) { this(context, null); }

    public StubMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        markerPaint.setColor(Color.rgb(219, 68, 55));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(Color.rgb(220, 220, 220));
        gridPaint.setStrokeWidth(density);
        setBackgroundColor(Color.rgb(242, 239, 233));
        setClickable(true);
    }

    public void setCamera(@NonNull LatLng center, float zoom) {
        this.center = center;
        this.zoom = Math.max(0f, Math.min(21f, zoom));
        invalidate();
        notifyCameraMove();
    }

    @NonNull
    public LatLng getCenter() { return center; }

    public float getZoom() { return zoom; }

    @NonNull
    public Marker addMarker(@NonNull LatLng position, @Nullable String title) {
        Marker marker = new Marker(position, title);
        markers.add(marker);
        invalidate();
        return marker;
    }

    @NonNull
    public List<Marker> getMarkers() { return Collections.unmodifiableList(markers); }

    public void clear() {
        markers.clear();
        invalidate();
    }

    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    @NonNull
    public float[] toScreen(@NonNull LatLng position) {
        double world = worldSize();
        double cx = lngToX(center.longitude, world);
        double cy = latToY(center.latitude, world);
        return new float[]{
                (float) (lngToX(position.longitude, world) - cx + getWidth() / 2.0),
                (float) (latToY(position.latitude, world) - cy + getHeight() / 2.0)
        };
    }

    private double worldSize() {
        return TILE_SIZE_DP * density * Math.pow(2.0, zoom);
    }

    private static double lngToX(double lng, double world) {
        return (lng + 180.0) / 360.0 * world;
    }

    private static double latToY(double lat, double world) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double rad = Math.toRadians(clamped);
        return (1.0 - Math.log(Math.tan(rad) + 1.0 / Math.cos(rad)) / Math.PI) / 2.0 * world;
    }

    private static double xToLng(double x, double world) {
        return x / world * 360.0 - 180.0;
    }

    private static double yToLat(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / world))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 64f * density;
        float[] origin = toScreen(center);
        float offX = origin[0] % step;
        float offY = origin[1] % step;
        for (float x = offX; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        for (float y = offY; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, gridPaint);

        float radius = MARKER_RADIUS_DP * density;
        for (Marker marker : markers) {
            float[] p = toScreen(marker.position);
            canvas.drawCircle(p[0], p[1], radius, markerPaint);
            if (marker.title != null) {
                canvas.drawText(marker.title, p[0], p[1] - radius * 1.6f, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap only reports the marker here, whereas Google Maps by default also moves
                // the camera to the marker and opens its info window.
                if (!dragging) {
                    performClick();
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null && markerClickListener != null) {
                        markerClickListener.onMarkerClick(hit);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void panBy(float dx, float dy) {
        double world = worldSize();
        double x = lngToX(center.longitude, world) - dx;
        double y = Math.max(0.0, Math.min(world, latToY(center.latitude, world) - dy));
        double lng = xToLng(((x % world) + world) % world, world);
        center = new LatLng(yToLat(y, world), lng);
        invalidate();
        notifyCameraMove();
    }

    @Nullable
    private Marker markerAt(float x, float y) {
        float limit = TOUCH_RADIUS_DP * density;
        Marker best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Marker marker : markers) {
            float[] p = toScreen(marker.position);
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d <= limit && d < bestDistance) {
                best = marker;
                bestDistance = d;
            }
        }
        return best;
    }

    private void notifyCameraMove() {
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove(center);
    }
}
