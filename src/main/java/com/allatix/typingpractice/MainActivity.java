/*
 * Runs a timed typing drill: Start records the start time and enables the input field, and Stop
 * records the stop time, disables the field and checks the text against one fixed sentence. A
 * match goes to calculateInputTime, which formats the elapsed time, adds the Delete count from the
 * key listener and passes a report to checkBestAndStore. That method ranks the report into three
 * best-time slots held by the shared Prefs object. m_iMode gates the flow: Start acts only at 0,
 * and Stop and the key listener act only at 10.
 */
package com.allatix.typingpractice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("FieldCanBeLocal")
public class MainActivity extends AppCompatActivity {

    public EditText edittext = null;
    public Button buttonAgain = null;
    public TextView textResultsLine = null;

    /**
     * Written into the saved-state bundle under SELECTED_ITEM by onSaveInstanceState.
     */
    public int iVersion = 5;
    private static final String SELECTED_ITEM = "arg_selected_item";

    /**
     * 0 is idle and 10 is a run in progress; Start moves 0 to 10 and Stop moves 10 back to 0.
     */
    public int m_iMode = 0;//mode

    /**
     * Both hold System.currentTimeMillis values and go back to 0 after every Stop and in onResume.
     */
    public long lStart = 0;//time
    public long lStop = 0;//time

    /**
     * Counts Delete key-down events during a run; cleared after every Stop and in onResume.
     */
    public int iDelPressed = 0;

    /**
     * Both timer buttons act only while this is 1; onCreate sets it to 1 and saves it to the
     * preferences.
     */
    public int iButtonsControl = 1;

    /**
     * Set to 1 by the key listener once any key event arrives during a run. Nothing in this class
     * sets it back to 0, so Delete counts keep appearing in later results.
     */
    public int iKeysDetected = 0;

    public String sPackageName = "com.allatix.typingpractice";
    public String sAppVersionCopyright = "";

    public String m_sDate = "";
    public String m_sTime = "";

    public View globParentLayout = null;

    /**
     * Static, so every instance shares it; each onCreate replaces it with a new Prefs.
     */
    public static Prefs programPreferences;
    public Context contextMainScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        contextMainScreen = getApplicationContext();
        globParentLayout = findViewById(android.R.id.content);

        sAppVersionCopyright = contextMainScreen.getString(R.string.version);
        Log.d(getClass().getName(), sAppVersionCopyright);

        programPreferences = new Prefs(contextMainScreen);
        iButtonsControl = 1;
        programPreferences.setButtonControls(iButtonsControl);
        programPreferences.save();

        edittext = findViewById(R.id.editInput);
        buttonAgain = findViewById(R.id.buttonTryAgain);
        textResultsLine = findViewById(R.id.resultText);
        final Button buttonStop = findViewById(R.id.buttonTimerStop);

        buttonStop.setText("Stop");
        Button buttonStart = findViewById(R.id.buttonTimerStart);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Acting only from idle means a second press during a run leaves lStart
                    // unchanged.
                    if ((iButtonsControl == 1) && (m_iMode == 0)) {
                        lStart = System.currentTimeMillis();

                        m_iMode = 10;//enable keyboard code
                        textResultsLine.setText("");
                        buttonAgain.setVisibility(View.INVISIBLE);

                        buttonStop.setText("Timer is going... Stop Now!");

                        edittext.setText("");
                        edittext.setEnabled(true);

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                    }
                } catch (Exception ignored) {
                }
            }
        });


        buttonStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The stop time is read first, so the text checks below add nothing to the
                    // measured time.
                    if ((iButtonsControl == 1) && (m_iMode == 10)) {

                        lStop = System.currentTimeMillis();
                        m_iMode = 0;// disabled
                        String input = edittext.getText().toString();
                        edittext.setEnabled(false);
                        buttonStop.setText("Stop");


                        // This phrase opens the EasterEgg screen with request code 1 instead of
                        // being scored.
                        if (input.equals("easter egg")) {
                            Intent eggIntent = new Intent(view.getContext(), EasterEgg.class);
                            startActivityForResult(eggIntent, 1);
                        } else {

                            // The comparisons are exact, so an extra space or a missing final
                            // period gives "Did not match.".
                            boolean bLowerCaseMatch = input.equals("the quick brown fox jumps over the lazy dog.");
                            boolean bCapitalizedMatch = input.equals("The quick brown fox jumps over the lazy dog.");

                            if ((!bLowerCaseMatch) && (!bCapitalizedMatch)) {
                                outputResults("Did not match.");
                            } else {
                                calculateInputTime();
                            }

                        }

                        // Runs after every Stop, matched or not, so the next run starts its Delete
                        // count at 0.
                        lStart = 0;
                        lStop = 0;
                        iDelPressed = 0;

                    }
                } catch (Exception ignored) {
                }
            }
        });

        // The keyboard code: while a run goes on, any key marks the keyboard as used and each
        // Delete press is counted. The field still handles the key.
        edittext.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (m_iMode == 10) {
                    iKeysDetected = 1;
                    if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        iDelPressed++;
                    }
                }
                return false;
            }
        });

        TextView resultsHidden = findViewById(R.id.detail3Text);
        resultsHidden.setVisibility(TextView.GONE);

        buttonAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    edittext.setText("");
                } catch (Exception ignored) {
                }
            }
        });
        buttonAgain.setVisibility(Button.INVISIBLE);//hidden

        // calculateInputTime sets this flag to 1 after the first ranked result; until then the
        // best-time views are left as the layout defines them.
        int iPrefs = programPreferences.getIfStored();

        if (iPrefs == 1) {
            showBestTimes();
        }

        // The field stays disabled until Start is pressed, so no text is typed outside a run.
        edittext.setText("");
        edittext.setEnabled(false);
        edittext.setFocusable(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item shows only the version string in a snackbar.
            Snackbar.make(globParentLayout, sAppVersionCopyright,
                    Snackbar.LENGTH_LONG).setAction("Action", null).show();

            return true;
        }



        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRestart() {
        Log.d(getClass().getName(), "onRestart()");

        super.onRestart();
    }

    @Override
    public void onStart() {
        Log.d(getClass().getName(), "onStart()");

        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(getClass().getName(), "onResume()");

        super.onResume();

        // A run still in progress when the activity comes back is dropped, and the Stop label
        // returns to its idle text.
        lStart = 0;
        lStop = 0;
        iDelPressed = 0;
        m_iMode = 0;

        edittext.setText("");
        edittext.setEnabled(false);
        ((Button) findViewById(R.id.buttonTimerStop)).setText("Stop");

        onAppBroughtToForeground();

        super.onResume();
    }

    public void calculateInputTime() {

        // Elapsed wall-clock milliseconds.
        long lMilliseconds = lStop - lStart;

        // milliseconds are shown as seconds with three decimals
        String sSeconds = Long.toString(lMilliseconds);
        // Inserts a decimal point three digits from the right: 12345 ms gives "12.345", 456 ms
        // gives "0.456" and 49 ms gives "0.049".
        int iLen = sSeconds.length();
        String sStartPart = "";
        String sEndPart = "";
        if (iLen > 3) {
            int iPointIndex = iLen - 3;
            sStartPart = sSeconds.substring(0, iPointIndex);
            sEndPart = sSeconds.substring(iPointIndex, iLen);
        } else {
            sStartPart = "0";
            // Long.toString never returns an empty string, so iLen is at least 1. For 7 ms,
            // "000".substring(1) is "00", which gives "007" and then "0.007".
            sEndPart = "000".substring(iLen) + sSeconds;
        }

        sSeconds = sStartPart + '.' + sEndPart;

        String sOut = " seconds.";

        String sDeletePart = "";
        // The Delete part appears only once a key event has been seen. For example, 12345 ms with
        // two Deletes shows "12.345 seconds. Delete pressed 2 times.".
        if (iKeysDetected == 1) {
            sDeletePart = Integer.toString(iDelPressed);

            String sTimesWord = "";

            if (iDelPressed == 1) {
                sTimesWord = " time.";
            } else {
                sTimesWord = " times.";
            }

            sDeletePart = " Delete pressed " + sDeletePart + sTimesWord;
        }

        sOut = sSeconds + sOut + sDeletePart;

        outputResults(sOut);

        // Shorter form for the stored report, so the best-time lines read like "12.345 sec 2 Del "
        // followed by the date and time.
        String sDeleteCount = "";
        if (iKeysDetected == 1) {
            sDeletePart = Integer.toString(iDelPressed);
            sDeleteCount = sDeletePart + " Del ";
        }

        // date
        getDateAndTime();


        // Ranking compares the raw milliseconds; the report string is only what the best-time
        // views show later.
        boolean bReturn = checkBestAndStore(lMilliseconds,
                sSeconds + " sec " + sDeleteCount + m_sDate + " " + m_sTime);

        if (bReturn) {
            showBestTimes();

            int iPrefs = programPreferences.getIfStored();

            if (iPrefs == 0) {
                programPreferences.setIfStored(1);
                programPreferences.save();
            }
        }
    }

    public void getDateAndTime() {
        // date / time
        Calendar cal = Calendar.getInstance();

        // Both formats read the same Calendar instant, so the date and the time belong together.
        // The pattern constructor uses the default locale.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        m_sDate = sdfDate.format(cal.getTime());
        m_sTime = sdfTime.format(cal.getTime());
    }

    public void outputResults(String sOut) {
        textResultsLine.setText(sOut);
        buttonAgain.setVisibility(Button.VISIBLE);
    }

// keeps the three best times in ascending order; returns true if the new time was ranked
public boolean checkBestAndStore(final long lMillisecondsParam, String sTimeReport) {
    // Slot 1 holds the fastest time. A slot whose time equals EMPTY_SLOT_TIME counts as empty, and
    // each slot's time and report are always written together.
    boolean bReturn = false;

    long lSlotTime = programPreferences.getTime1();

    if (lSlotTime == DefinedConstant.EMPTY_SLOT_TIME) {
        // this is the 1st result
        programPreferences.setTime1(lMillisecondsParam);
        programPreferences.setsTime1(sTimeReport);

        bReturn = true;
    }
    else {
        // The test is strict, so a time equal to slot 1 falls through and is compared with slot 2.
        if (lMillisecondsParam < lSlotTime) {
            // Slots shift from the bottom up: old slot 2 is copied to slot 3 before old slot 1
            // overwrites slot 2; the old slot 3 is discarded. If slot 2 was empty, slot 3 receives
            // the empty marker.
            long lMovedTime = programPreferences.getTime2();
            String sMovedReport = programPreferences.getsTime2();

            // move old 2 to 3
            programPreferences.setTime3(lMovedTime);
            programPreferences.setsTime3(sMovedReport);

            lMovedTime = programPreferences.getTime1();
            sMovedReport = programPreferences.getsTime1();
            // move old 1 to 2
            programPreferences.setTime2(lMovedTime);
            programPreferences.setsTime2(sMovedReport);

            // new
            programPreferences.setTime1(lMillisecondsParam);
            programPreferences.setsTime1(sTimeReport);

            bReturn = true;
        } else {
            lSlotTime = programPreferences.getTime2();

            if (lSlotTime == DefinedConstant.EMPTY_SLOT_TIME) {
                programPreferences.setTime2(lMillisecondsParam);
                programPreferences.setsTime2(sTimeReport);

                bReturn = true;
            } else {
                // For example, with slots 10000, 12000 and 15000, a new 11000 is not below 10000
                // but is below 12000. So 12000 moves to slot 3, 11000 takes slot 2, and 15000 is
                // dropped.
                if (lMillisecondsParam < lSlotTime) {
                    // calculate and move to 3rd position

                    long lMovedTime = programPreferences.getTime2();
                    String sMovedReport = programPreferences.getsTime2();

                    // move old 2 to 3
                    programPreferences.setTime3(lMovedTime);
                    programPreferences.setsTime3(sMovedReport);

                    // set as time 2
                    programPreferences.setTime2(lMillisecondsParam);
                    programPreferences.setsTime2(sTimeReport);
                    bReturn = true;
                } else {
                    // Slot 3 has no empty check; an empty slot holds EMPTY_SLOT_TIME, so any
                    // smaller time fills it through this test.
                    lSlotTime = programPreferences.getTime3();
                    if (lMillisecondsParam < lSlotTime) {
                        programPreferences.setTime3(lMillisecondsParam);
                        programPreferences.setsTime3(sTimeReport);
                        bReturn = true;
                    }
                }
            }
        }
    }

    // Writes only when a slot changed; an unranked time leaves the stored data untouched.
    if (bReturn) {// write
        programPreferences.save();
    }

    return bReturn;
}

/**
 * Slot 1's report goes to the first view, slot 2's to the second and slot 3's to the third,
 * matching the ranking order.
 */
public void showBestTimes() {
    // put information to UI
    outputLine(1, 1);
    outputLine(2, 2);
    outputLine(3, 3);
}

/**
 * iOutput picks the view and iTimeNo picks the stored slot. Any value other than 1 to 4 falls
 * through to the fifth view or slot, so 0 or 6 behave like 5.
 */
public void outputLine(int iOutput, int iTimeNo) {
    String sOut = "";

    if (iTimeNo == 1) {
        sOut = programPreferences.getsTime1();
    } else {
        if (iTimeNo == 2) {
            sOut = programPreferences.getsTime2();
        } else {
            if (iTimeNo == 3) {
                sOut = programPreferences.getsTime3();
            } else {
                if (iTimeNo == 4) {
                    sOut = programPreferences.getsTime4();
                } else {
                    sOut = programPreferences.getsTime5();
                }
            }
        }
    }

    if (iOutput == 1) {
        TextView nextCtrl = findViewById(R.id.bestText1);
        nextCtrl.setText(sOut);
    } else {
        if (iOutput == 2) {
            TextView nextCtrl = findViewById(R.id.bestText2);
            nextCtrl.setText(sOut);
        }
        else
        {
            if (iOutput == 3) {
                TextView nextCtrl = findViewById(R.id.bestText3);
                nextCtrl.setText(sOut);
            } else {
                if (iOutput == 4) {
                    TextView nextCtrl = findViewById(R.id.bestText4);
                    nextCtrl.setText(sOut);

                } else {
                    TextView nextCtrl = findViewById(R.id.bestText5);
                    nextCtrl.setText(sOut);
                }
            }
        }
    }
}

/**
 * Empty hook, called at the end of onResume.
 */
public void onAppBroughtToForeground() {
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    // iVersion goes under SELECTED_ITEM before the superclass saves its state.
    outState.putInt(SELECTED_ITEM, iVersion);

    super.onSaveInstanceState(outState);
    // Added after the superclass call to the same bundle, keyed by the package name itself.
    outState.putString(sPackageName, sPackageName);
}

/**
 * Nothing about the current run is saved here; onResume clears the run state instead.
 */
@Override
public void onPause() {
    super.onPause();
}

@Override
public void onDestroy() {
    super.onDestroy();
}

}
