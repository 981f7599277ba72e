package com.quaretix.quiz.luckywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.animation.RadiusTimer;
import app.easypay.model.OperationAction;
import app.indicator.DotsIndicatorBase;
import app.indicator.WormDotsPagerProperty;
import app.otp.AssistFragment;
import app.otp.OtpController;

import com.quaretix.quiz.R;
import com.quaretix.quiz.helper.RoundCornerImageView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.awt.Shape;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/** The app's own widgets and helpers: lucky wheel, rounded image, dots indicator parts, radius timer, OTP assist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void luckyWheelTakesItsAttributesDrawsAndTurnsToTheTarget() {
        LuckyWheel wheel = new LuckyWheel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arrow_image, "@drawable/logo_nav")
                .addAttribute(R.attr.background_color, "#FF0000")
                .addAttribute(R.attr.image_padding, "12px").build());
        WheelView wheelView = wheel.findViewById(R.id.wv_main_wheel);
        assertEquals(Color.RED, wheelView.wheelBackground);
        assertEquals(12, wheelView.itemsImagePadding);
        assertEquals(R.drawable.logo_nav, shadowOf(((ImageView) wheel.findViewById(R.id.iv_arrow)).getDrawable()).getCreatedFromResId());

        wheelView.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        wheelView.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(8, drawn.getArcPaintHistoryCount());
        assertEquals(45f, drawn.getDrawnArc(7).startAngle + drawn.getDrawnArc(7).sweepAngle - 315f, 0.01f);
        // first item's marker: in the middle of the first sector, set in from the rim by the padding
        ShadowCanvas.CirclePaintHistoryEvent marker = drawn.getDrawnCircle(0);
        double distance = Math.hypot(marker.centerX - 100, marker.centerY - 100);
        assertEquals(100 - 12 - marker.radius, distance, 0.01);
        assertEquals(22.5, Math.toDegrees(Math.atan2(marker.centerY - 100, marker.centerX - 100)), 0.01);

        List<String> told = new ArrayList<>();
        wheel.setLuckyWheelReachTheTarget(() -> told.add("reached"));
        touch(wheel, MotionEvent.ACTION_DOWN, 300, 200);
        touch(wheel, MotionEvent.ACTION_UP, 150, 230);
        assertFalse("no target yet: the swipe is ignored", wheel.spinning);
        wheel.setTarget(3);
        touch(wheel, MotionEvent.ACTION_DOWN, 300, 200);
        touch(wheel, MotionEvent.ACTION_UP, 150, 230);
        assertTrue(wheel.spinning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Collections.singletonList("reached"), told);
        assertFalse(wheel.spinning);
        // the middle of sector 3 (135..180 degrees) is now at the top, under the arrow
        assertEquals(270f, (wheelView.getRotation() + 157.5f) % 360f, 0.01f);
    }

    @Test
    public void roundCornerImageClipsToRoundedCornersBeforeDrawingTheImage() throws Exception {
        RoundCornerImageView image = new RoundCornerImageView(activity);
        image.setImageDrawable(new ColorDrawable(Color.BLUE));
        image.layout(0, 0, 100, 60);
        List<Object> calls = new ArrayList<>();
        image.draw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                calls.add(path);
                return super.clipPath(path);
            }

            @Override
            public void drawRect(Rect rect, Paint paint) {
                calls.add("image");
                super.drawRect(rect, paint);
            }
        });
        assertEquals("image", calls.get(1));
        Shape clip = ReflectionHelpers.callInstanceMethod(Shadow.extract(calls.get(0)), "getJavaShape");
        assertTrue(clip.contains(50, 30) && clip.contains(50, 1) && clip.contains(99, 30));
        assertFalse("corners are cut", clip.contains(1, 1) || clip.contains(99, 59));
    }

    @Test
    public void indicatorPartsTrackTheDotsAndTheWormWidth() {
        List<String> calls = new ArrayList<>();
        DotsIndicatorBase dots = new DotsIndicatorBase() {
            public void drawDots(int left, int right, float offset) {
                calls.add("draw " + left + "-" + right + " " + offset);
            }

            public int getCount() {
                return 5;
            }

            public void updateDot(int i) {
                calls.add("reset " + i);
            }
        };
        dots.onPageScrolled(0, 0.5f);
        dots.onPageScrolled(2, 0.25f);
        dots.onPageScrolled(4, 0f);
        dots.onPageScrolled(0, 0f);
        // resting on the last page keeps the pair in range (3-4); dots the pair leaves behind are reset
        assertEquals(List.of("draw 0-1 0.5", "draw 2-3 0.25", "reset 0", "reset 1", "draw 3-4 " + (3.9999f % 1f), "reset 2",
                "draw 0-1 0.0", "reset 4", "reset 2", "reset 3", "reset 4"), calls);

        WormDotsIndicator indicator = new WormDotsIndicator(activity);
        WormDotsPagerProperty width = new WormDotsPagerProperty(indicator, "width");
        width.setValue(null, 40.7f);
        assertEquals(40f, width.getValue(null), 0f);
        ImageView worm = ReflectionHelpers.getField(indicator, "dotIndicatorView");
        assertEquals(40, worm.getLayoutParams().width);
    }

    @Test
    public void radiusTimerDoublesThenShrinksWithTheTimeLeft() {
        RadiusTimer timer = new RadiusTimer(3000, 100);
        timer.maxRadius = 5;
        List<Float> radii = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        timer.listener = new RadiusTimer.ProgressListener() {
            public void onFinished() {
                finished.add("done");
            }

            public void onProgress(float radius) {
                radii.add(radius);
            }
        };
        for (long left : new long[] {2900, 2800, 2700, 2600, 2500, 1500}) timer.onTick(left);
        timer.onFinish();
        assertEquals(List.of(1f, 2f, 4f, 5f, 5f, 2.5f), radii);
        assertEquals(List.of("done"), finished);
    }

    @Test
    public void otpAssistReadsTheInboxFillsTheOverlayAndRunsThePageActions() {
        FragmentActivity host = (FragmentActivity) activity;
        AssistFragment assist = new AssistFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, assist).commitNow();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        shadowOf(host.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new BaseCursor() {
            int row = -1;
            final String[] bodies = {"Your balance is low", "Use 482913 to pay Rs 10"};

            public boolean moveToNext() {
                return ++row < bodies.length;
            }

            public String getString(int column) {
                return bodies[row];
            }

            public void close() {
            }
        });
        List<Boolean> filled = new ArrayList<>();
        WebView page = new WebView(host);
        OtpController controller = new OtpController(host, page, assist, filled::add);
        OperationAction submit = new OperationAction();
        submit.actionType = "SUBMIT_BTN";
        submit.jsTemplate = "submit('%s')";
        controller.setActions(List.of(submit));

        controller.onEvent(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", assist.otpInput.getText().toString());
        assertEquals(host.getString(R.string.otp_detected), assist.statusView.getText().toString());
        assertEquals(List.of(true), filled);
        assertEquals(OtpController.DETECTED_FROM_INBOX, assist.detectionState);
        assertEquals("submit('482913')", shadowOf(page).getLastEvaluatedJavascript());

        controller.minimizeAssist("left the OTP page");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, assist.body.getVisibility());
        controller.release();
    }
}
