/*
 * Runs the Network_DBM_Meter activity under Robolectric and checks four things: the gauge's
 * starting value and section colours, the connection label for Wi-Fi, LTE and no network, how GSM
 * signal readings become a dBm value and a rating line, and that the back button finishes the
 * screen. Each test builds its own activity. The signal test first drains the activity's private
 * background HandlerThread looper so that work posted there runs before readings are fed. After
 * destroy, it checks that no telephony listen flags remain and that the thread has ended.
 */
package com.quanetec.voltelte;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.*;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Network_DBM_MeterTest {

    @Test
    public void opensGaugeAndConnectionLineThenBackCloses() {
        var screen = Robolectric.setupActivity(Network_DBM_Meter.class);
        assertEquals("-150 dbm", screen.speedometer.getText().toString());
        int[] colours = {R.color.s4, R.color.s4, R.color.s3, R.color.s2, R.color.s1};
        for (int i = 0; i < 5; i++) {
            assertEquals(screen.getColor(colours[i]), screen.speedometer.getSections().get(i).getColor());
        }
        // The test sets no network here, so this label comes from Robolectric's default active
        // network, which must be a connected mobile one of a slow subtype.
        assertEquals("Mobile data: slow", screen.connectionName.getText().toString());
        screen.findViewById(R.id.rel_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String lineOn(int type, int subtype) {
        var network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        // A negative type stands for being offline, so the active network is set to null rather
        // than to the built one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null : network);
        var screen = Robolectric.setupActivity(Network_DBM_Meter.class);
        // "offline" is added only when the activity reports that it is not online, so the offline
        // case expects an empty label followed by "offline".
        return screen.connectionName.getText() + (screen.isOnline() ? "" : "offline");
    }

    @Test
    public void connectionLineNamesNetworkAndIsEmptyOffline() {
        assertEquals("Wi-Fi: fast", lineOn(TYPE_WIFI, 0));
        assertEquals("Mobile data: fast", lineOn(TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("offline", lineOn(-1, 0));
    }

    @Test
    public void ratesReadingsMovesNeedleAndStopsListeningOnDestroy() throws Exception {
        var controller = Robolectric.buildActivity(Network_DBM_Meter.class).setup();
        var screen = controller.get();
        var field = Network_DBM_Meter.class.getDeclaredField("handlerThreadCellularSignal");
        field.setAccessible(true);
        var thread = (HandlerThread) field.get(screen);
        shadowOf(thread.getLooper()).idle();
        var phone = shadowOf(screen.getSystemService(TelephonyManager.class));
        // Each reading r is sent as RSSI 2r-113. For example, 31 gives -51 and 2 gives -109, while
        // 99 is sent as 85 and is still expected to show -109.
        int[] readings = {31, 30, 20, 19, 2, 99}, dbm = {-51, -53, -73, -75, -109, -109};
        String[] ratings = {"Good", "Average", "Average", "Weak", "Very weak", "Very weak"};
        for (int i = 0; i < 6; i++) {
            phone.setSignalStrength(SignalStrengthBuilder.newBuilder()
                    .setCellSignalStrengths(List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(2 * readings[i] - 113).build())).build());
            // Runs the main looper so that updates posted to it from the signal callback reach the
            // views before the checks.
            ShadowLooper.idleMainLooper();
            assertEquals("Signal GSM  : " + ratings[i] + " ", screen.current_dbm_txt.getText().toString());
            assertEquals(dbm[i] + " dbm", screen.speedometer.getText().toString());
        }
        controller.destroy();
        assertEquals(0, phone.getEventFlags());
        // Waits at most five seconds for the background thread to quit after destroy.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
