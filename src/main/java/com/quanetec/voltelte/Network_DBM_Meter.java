/*
 * Shows the live cellular signal strength as text and on a gauge scaled in dBm. onCreate
 * configures the gauge, then startListen registers a listener for signal strength changes from a
 * background HandlerThread. Each callback sorts the raw GSM reading into a strength label and
 * passes it to setText, which hops to the UI thread to update the label and the needle. onDestroy
 * calls stopListen, which unregisters the listener and quits the thread, so startListen must
 * already have run.
 */
package com.quanetec.voltelte;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anastr.speedviewlib.SpeedView;
import com.github.anastr.speedviewlib.components.Section;
import com.pesonal.adsdk.AppManage;

import java.util.List;

public class Network_DBM_Meter extends AppCompatActivity {

    TextView current_dbm_txt;
    Intent intent;
    SpeedView speedometer;
    Context context;
    TextView connectionName;
    public PhoneStateListenerEx phoneStateListener;

    /**
     * Stays null until startListen runs; stopListen dereferences it without a check, so it relies
     * on onCreate having started the thread.
     */
    private HandlerThread handlerThreadCellularSignal = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_dbm_meter);

        // Loads an interstitial ad and fills the native_container view with a native ad, passing
        // the AdMob and Facebook identifiers to AppManage.
        AppManage.getInstance(Network_DBM_Meter.this).loadInterstitialAd(Network_DBM_Meter.this, AppManage.ADMOB_I1, AppManage.FACEBOOK_I1);
        AppManage.getInstance(Network_DBM_Meter.this).showNative(findViewById(R.id.native_container), AppManage.ADMOB_N1, AppManage.FACEBOOK_N1);

        RelativeLayout relativeLayout = findViewById(R.id.rel_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        connectionName = findViewById(R.id.current_dbm);
        current_dbm_txt = findViewById(R.id.current_dbm_txt);

        speedometer = findViewById(R.id.speedView);

        // The gauge spans -150 to -10 dBm, 140 dB in all, and the needle starts at the minimum
        // until the first reading arrives.
        speedometer.setMinSpeed(-150);
        speedometer.setMaxSpeed(-10);

        speedometer.speedTo(-150);
        speedometer.setUnit("dbm");

        // Five equal sections of 28 dB each; the next lines recolour them, with indices 0 and 1
        // sharing the s4 colour.
        speedometer.makeSections(5, Color.CYAN, Section.Style.SQUARE);
        List<Section> sections = speedometer.getSections();
        sections.get(4).setColor(getResources().getColor(R.color.s1));
        sections.get(3).setColor(getResources().getColor(R.color.s2));
        sections.get(2).setColor(getResources().getColor(R.color.s3));
        sections.get(1).setColor(getResources().getColor(R.color.s4));
        sections.get(0).setColor(getResources().getColor(R.color.s4));

        startListen();

        // The connection name is only written when Connectivity reports a connection; otherwise
        // the view keeps its layout text.
        if (Connectivity.isConnected(Network_DBM_Meter.this)) {
            connectionName.setText(Connectivity.connectionName(Network_DBM_Meter.this));
        }

    }

    // Registers the signal strength listener on a dedicated background thread
    public void startListen() {

        handlerThreadCellularSignal = new HandlerThread("CELLULAR_INFO_THREAD");
        handlerThreadCellularSignal.start();
        // The listener is created on this thread's looper, so its callbacks arrive off the main
        // thread, which is why setText posts back to the UI thread.
        Handler handlerCellularSignal = new Handler(handlerThreadCellularSignal.getLooper());
        handlerCellularSignal.post(new Runnable() {
            @Override
            public void run() {
                phoneStateListener = new PhoneStateListenerEx();
                TelephonyManager tm = (TelephonyManager) Network_DBM_Meter.this.getSystemService(
                        Context.TELEPHONY_SERVICE);
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        });
    }


    /*
     * Stops the thread used for listening to the signal strength.
     */
    private void stopListen() {

        // The posted runnable may not have run yet when the activity is destroyed, leaving the
        // listener null.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        handlerThreadCellularSignal.quit();
    }

    public class PhoneStateListenerEx extends PhoneStateListener {
        /**
         * Holds the last raw reading; stays 0 until the first callback.
         */
        public int gsmSignalStrength = 0;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            gsmSignalStrength = signalStrength.getGsmSignalStrength();
            System.out.println("----- gsm strength" + gsmSignalStrength);

            // 99 is excluded here and matches none of the later branches, so an unknown reading
            // leaves the label and needle unchanged. A reading of 31 is labelled Good, 25 Average,
            // 10 Weak and 2 Very weak.
            if (gsmSignalStrength > 30 && gsmSignalStrength != 99) {
                setText(current_dbm_txt, "Signal GSM  : Good ", gsmSignalStrength);
            } else if (gsmSignalStrength >= 20 && gsmSignalStrength <= 30) {
                setText(current_dbm_txt, "Signal GSM  : Average ", gsmSignalStrength);
            } else if (gsmSignalStrength < 20 && gsmSignalStrength >= 3) {
                setText(current_dbm_txt, "Signal GSM  : Weak ", gsmSignalStrength);
            } else if (gsmSignalStrength < 3) {
                setText(current_dbm_txt, "Signal GSM  : Very weak ", gsmSignalStrength);
            }
        }
    }


    /**
     * Both the label text and the needle position change inside one UI-thread runnable, so they
     * update together.
     */
    public void setText(final TextView text, final String value, final int gsmSignalStrength) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text.setText(value);
                // The raw GSM reading is converted to dBm: a reading of 25 moves the needle to -63.
                speedometer.speedTo(2 * gsmSignalStrength - 113);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopListen();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling the superclass, so the back button and rel_back
        // both just close the screen.
        finish();
    }


    /**
     * Returns false when there is no active network and true while it is connected or still
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
