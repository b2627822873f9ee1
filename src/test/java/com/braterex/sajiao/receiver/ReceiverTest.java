/*
 * Exercises the call receiver under Robolectric. Ringing and outgoing-call broadcasts should bring
 * up a window overlay with a picture, the contact's name or the number, and the area; its buttons
 * answer, end or close the call. The Telecom shadow counts answered and ended calls in static
 * fields that setUp resets, and a registered contacts provider resolves exactly one number to a
 * name. Overlays are read back from the shadow window manager after each broadcast has been
 * delivered and the main looper drained. A further test checks how ModelManager turns manufacturer
 * strings into vendor names and builds a matching Model only once.
 */
package com.braterex.sajiao.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.PhoneLookup;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.service.AliveService;
import com.braterex.sajiao.utils.SharePreUtil;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiverTest.Telecom.class)
public class ReceiverTest {
    /** Counts the calls the app ends and answers. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * These counters are static so the test can read them without reaching the shadow instance
         * Robolectric creates. Static values also outlive a test, which is why setUp sets both to
         * 0.
         */
        static int ended, answered;
        @Implementation public boolean endCall() { ended++; return true; }
        @Implementation protected void acceptRingingCall() { answered++; }
    }

    /** Contacts with one person, 张三 at 13800105678. */
    public static class Contacts extends ContentProvider {
        /**
         * Ignores projection, selection and sort order. It returns a one-column cursor that gets a
         * row only when the URI's last segment is exactly 13800105678; any other number gets an
         * empty cursor.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME});
            if ("13800105678".equals(uri.getLastPathSegment())) c.addRow(new Object[]{"张三"});
            return c;
        }
        /**
         * Returning true marks the provider as loaded. The write methods below change nothing and
         * report null or 0.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A Model that never matches the current device and does nothing on init or release.
     */
    public static class Other implements Model {
        public void init(Context c) {}
        public boolean currentIsTheModel() { return false; }
        public void release(Context c) {}
    }

    public static class Htc extends Other {
        /**
         * Incremented by each construction, so the vendor test can prove the manager creates one
         * Htc and reuses it.
         */
        static int made;
        public Htc() { made++; }
        /**
         * Matches only while the manager reports the vendor name "htc".
         */
        public boolean currentIsTheModel() { return "htc".equals(ModelManager.getInstance().getCurrentVendorName()); }
    }

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered under the contacts authority, so phone lookups made during the test are
        // answered by Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Telecom.ended = Telecom.answered = 0;
    }

    void send(Intent intent) {
        // Goes through the application so that registered receivers get the intent, then runs
        // every task on the main looper that is due now, without advancing the clock.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As on a phone, each broadcast gets a new Receiver (Robolectric's sendBroadcast reuses one). */
    void phoneState(String state, String number) {
        // The number travels under the literal extra key incoming_number. The receiver is called
        // directly, and the looper is drained afterwards so the overlay has been added or removed
        // before the caller checks.
        new Receiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<View> overlays() {
        // Views currently attached through the window manager; an overlay being removed shows up
        // as this list shrinking.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** What Glide loads into the overlay's picture (its request's model). */
    static Object picture(View v) {
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // The target is built only to read the request Glide left on the image view. Its private
        // model field holds what was passed to load, here either a resource id or a file path.
        return ReflectionHelpers.getField(new GlideDrawableImageViewTarget(image).getRequest(), "model");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallShowsOverlayThatAnswersOrRejects() {
        // A ringing call from the known contact should start AliveService, disable the keyguard
        // and add one overlay.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800105678");
        assertEquals(AliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        KeyguardManager.KeyguardLock lock = Receiver.keyguardLock;
        assertFalse(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled());
        View v = overlays().get(0);
        // No call-show picture has been chosen, so the overlay loads the R.mipmap.temp resource.
        assertEquals(R.mipmap.temp, picture(v));
        assertEquals("张三", text(v, R.id.name_or_phone));
        assertEquals("北京", text(v, R.id.phone_address));
        // Pickup removes the overlay and answers the call exactly once.
        v.findViewById(R.id.phone_pickup).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals(1, Telecom.answered);

        // While the first call is off hook, a second ringing number counts as waiting: no overlay
        // appears and isWaiting is set. IDLE then closes out both calls.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800105678");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        assertTrue(overlays().isEmpty());
        assertTrue(Receiver.isWaiting);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        // This number has no contact and no table entry, so the overlay shows the raw number and
        // the unknown-area text.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        v = overlays().get(0);
        assertEquals("13912345678", text(v, R.id.name_or_phone));
        assertEquals("未知号码归属地", text(v, R.id.phone_address));
        // Reject removes the overlay and ends the call, taking ended from 0 to 1.
        v.findViewById(R.id.phone_reject).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals(1, Telecom.ended);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        // Answering on the phone itself (OFFHOOK) also has to remove the overlay.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        assertEquals(1, overlays().size());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13912345678");
        assertTrue(overlays().isEmpty());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        // A call that stops ringing without being answered removes the overlay, and the keyguard
        // lock taken at the first ring is enabled again.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        assertEquals(1, overlays().size());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
        assertTrue(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled());

        SharePreUtil.setPhoneSetting(false, app); // the person center's call-show switch is off
        // With the switch off, a ringing call adds no overlay at all.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13912345678");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void outgoingCallShowsOverlayWithRejectAndClose() {
        // The file is never written. Only its path is stored as the call-show picture, and the
        // overlay is expected to hand that path to Glide.
        File picture = new File(app.getFilesDir(), "chosen.png");
        SharePreUtil.setLaidianPath(picture.getPath(), app);
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "02087654321"));
        View v = overlays().get(0);
        // Outgoing overlays have no pickup button, so findViewById returns null.
        assertNull(v.findViewById(R.id.phone_pickup));
        assertEquals(picture.getPath(), picture(v));
        assertEquals("02087654321", text(v, R.id.name_or_phone));
        assertEquals("广东广州", text(v, R.id.phone_address));
        v.findViewById(R.id.phone_reject).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals(1, Telecom.ended);

        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "18621001234"));
        v = overlays().get(0);
        assertEquals("上海", text(v, R.id.phone_address));
        // Close removes the overlay without ending the call, so ended stays at 1.
        v.findViewById(R.id.close).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals(1, Telecom.ended);

        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "18621001234"));
        assertEquals(1, overlays().size());
        // An ANSWERED broadcast carrying the same number in phone_number removes the overlay.
        send(new Intent("com.xiaoxiaoniao.telephony.monitor.action.ANSWERED").putExtra("phone_number", "18621001234"));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void modelManagerFindsVendorAndTriesModelsOnce() {
        ModelManager manager = ModelManager.getInstance();
        // "Sony-Ericsson" is expected to map to "sony", and a maker outside the known list to
        // null.
        ShadowBuild.setManufacturer("Sony-Ericsson");
        assertEquals("sony", manager.getCurrentVendorName());
        ShadowBuild.setManufacturer("Acme");
        assertNull(manager.getCurrentVendorName());
        // With only Other registered nothing matches the device, so the common monitor has to be
        // used.
        manager.add(Other.class);
        assertTrue(manager.useCommonMonitor());
        ShadowBuild.setManufacturer("HTC_Corp");
        manager.add(Htc.class);
        // After Htc is registered on an HTC_Corp device it matches. The repeated check and
        // getCurrentModel must reuse the first instance, which keeps made at 1.
        assertFalse(manager.useCommonMonitor());
        assertTrue(manager.getCurrentModel() instanceof Htc);
        assertFalse(manager.useCommonMonitor());
        assertEquals(1, Htc.made);
    }
}
