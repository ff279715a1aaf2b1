/*
 * Tests drive MainActivity under Robolectric by clicking its Start and Stop buttons, setting the
 * input text and sending Delete key events, then asserting on the result text, the best-time rows,
 * stored preferences and the activities it starts. JUnit builds a new test instance per test, so
 * the field initializers give each test a fresh, fully set-up activity. The run helper rewinds
 * lStart between the Start and Stop clicks so elapsed time is chosen without waiting. A few tests
 * call calculateInputTime or checkBestAndStore directly, or read MainActivity.programPreferences,
 * to check ranking and formatting without the UI.
 */
package com.allatix.typingpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SENTENCE = "The quick brown fox jumps over the lazy dog.";

    /**
     * setup() takes the activity through create, start and resume, so the activity field below
     * reads a screen already laid out; the field order matters because activity is taken from this
     * controller.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Starts a run that began the given milliseconds ago, types the text and stops. */
    private void run(long lAgo, String sTyped) {
        click(R.id.buttonTimerStart);
        // Set after the Start click so the rewound value is what Stop measures against; with lAgo
        // 1500 the run lasts about 1.5 seconds.
        activity.lStart = System.currentTimeMillis() - lAgo;
        finish(sTyped);
    }

    private void finish(String sTyped) {
        ((EditText) activity.findViewById(R.id.editInput)).setText(sTyped);
        click(R.id.buttonTimerStop);
    }

    private void pressDelete(int iTimes) {
        EditText input = activity.findViewById(R.id.editInput);
        for (int i = 0; i < iTimes; i++) {
            // Each press is one down and one up event; the tests count presses, so two calls here
            // are expected to report "2 times".
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    @Test
    public void launchShowsIdleScreen() {
        EditText input = activity.findViewById(R.id.editInput);
        assertEquals("", input.getText().toString());
        assertFalse(input.isEnabled());
        assertEquals(View.INVISIBLE, visibility(R.id.buttonTryAgain));
        assertEquals(View.GONE, visibility(R.id.detail3Text));
        assertEquals("Stop", text(R.id.buttonTimerStop));
        assertEquals("Typing Practice", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void matchingRunIsTimedAndRanked() {
        run(1500, SENTENCE);
        String result = text(R.id.resultText);
        assertTrue(result, result.matches("\\d+\\.\\d{3} seconds\\."));
        assertEquals(View.VISIBLE, visibility(R.id.buttonTryAgain));
        // The seconds part is the result text up to its first space; its dot is escaped so it can
        // be reused as a pattern proving bestText1 shows the same time followed by a date and time
        // stamp.
        String seconds = result.substring(0, result.indexOf(' '));
        assertTrue(text(R.id.bestText1), text(R.id.bestText1).matches(seconds.replace(".", "\\.")
                + " sec \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void deletePressesDuringRunAreReported() {
        click(R.id.buttonTimerStart);
        pressDelete(2);
        finish(SENTENCE);
        assertTrue(text(R.id.resultText), text(R.id.resultText).matches("\\d+\\.\\d{3} seconds\\. Delete pressed 2 times\\."));
        assertTrue(text(R.id.bestText1), text(R.id.bestText1).contains(" sec 2 Del "));
    }

    @Test
    public void deletePressesOutsideRunAreNotCounted() {
        click(R.id.buttonTimerStart);
        // Pausing and resuming abandons the run (see returningToScreenAbandonsRun), so the two
        // presses that follow fall outside any run; only the single press after the new Start
        // counts, giving the singular "1 time".
        controller.pause().resume();
        pressDelete(2);
        click(R.id.buttonTimerStart);
        pressDelete(1);
        finish(SENTENCE);
        assertTrue(text(R.id.resultText), text(R.id.resultText).endsWith(" seconds. Delete pressed 1 time."));
    }

    @Test
    public void timeUnder100msKeepsThreeDecimals() {
        // Stop minus start is 49 ms, which must still print with three decimals as 0.049 rather
        // than losing its leading zeros.
        activity.lStart = 1000;
        activity.lStop = 1049;
        activity.calculateInputTime();
        assertEquals("0.049 seconds.", text(R.id.resultText));
    }

    @Test
    public void differingTextIsNotRanked() {
        // The typed text lacks the final period, so it does not match; nothing is ranked and slot
        // 1 keeps EMPTY_SLOT_TIME.
        run(0, "The quick brown fox jumps over the lazy dog");
        assertEquals("Did not match.", text(R.id.resultText));
        assertEquals("", text(R.id.bestText1));
        assertEquals(DefinedConstant.EMPTY_SLOT_TIME, MainActivity.programPreferences.getTime1());
    }

    @Test
    public void bestTimesAreRankedAndShownAtLaunch() {
        run(30000, SENTENCE);
        // This text differs from SENTENCE only in the case of its first letter, yet the test
        // expects it ranked first, so the match ignores that difference.
        run(10000, "the quick brown fox jumps over the lazy dog.");
        run(20000, SENTENCE);
        // A second activity reads the stored times at launch; runs made in the order 30, 10, 20
        // seconds must show as 10, 20, 30.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] prefixes = {"10.", "20.", "30."};
        int[] ids = {R.id.bestText1, R.id.bestText2, R.id.bestText3};
        for (int i = 0; i < 3; i++) {
            String best = ((TextView) next.findViewById(ids[i])).getText().toString();
            assertTrue(best, best.startsWith(prefixes[i]) && best.contains(" sec "));
        }
    }

    @Test
    public void easterEggOpensItsScreen() {
        run(0, "easter egg");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasterEgg.class.getName(), started.getComponent().getClassName());
        EasterEgg egg = Robolectric.buildActivity(EasterEgg.class, started).setup().get();
        // The message is taken as the first child of the content view, whose text must equal the
        // easter_egg string.
        TextView message = (TextView) ((ViewGroup) egg.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(egg.getString(R.string.easter_egg), message.getText().toString());
    }

    @Test
    public void tryAgainClearsInput() {
        run(0, "typo");
        click(R.id.buttonTryAgain);
        assertEquals("", text(R.id.editInput));
    }

    @Test
    public void settingsShowsVersionInSnackbar() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Draining the main looper lets the posted Snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.version),
                text(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void returningToScreenAbandonsRun() {
        click(R.id.buttonTimerStart);
        controller.pause().resume();
        assertEquals("Stop", text(R.id.buttonTimerStop));
        assertFalse(activity.findViewById(R.id.editInput).isEnabled());
        finish(SENTENCE);
        assertEquals("", text(R.id.resultText));
        assertEquals(View.INVISIBLE, visibility(R.id.buttonTryAgain));
    }

    @Test
    public void checkBestAndStoreKeepsThreeBestInOrder() {
        assertTrue(activity.checkBestAndStore(500, "a"));   // first time into empty slot 1
        assertTrue(activity.checkBestAndStore(700, "b"));   // slot 2 empty
        assertTrue(activity.checkBestAndStore(600, "c"));   // between 1 and 2: 2 moves to 3
        assertTrue(activity.checkBestAndStore(650, "d"));   // between 2 and 3
        assertTrue(activity.checkBestAndStore(100, "e"));   // new best: 1 to 2, 2 to 3
        assertFalse(activity.checkBestAndStore(900, "f"));  // slower than all three
        // A new Prefs reads back what was stored; after the calls above the slots hold e (100), a
        // (500) and c (600), with d (650) pushed out by e.
        Prefs stored = new Prefs(activity);
        assertEquals("e a c", stored.getsTime1() + " " + stored.getsTime2() + " " + stored.getsTime3());
        assertEquals(600, stored.getTime3());
    }

    @Test
    public void startAndStopAreIgnoredOutOfTurn() {
        // Stop before any Start must leave no result and keep Try Again hidden.
        click(R.id.buttonTimerStop);
        assertEquals("", text(R.id.resultText));
        assertEquals(View.INVISIBLE, visibility(R.id.buttonTryAgain));

        click(R.id.buttonTimerStart);
        activity.lStart = 1;
        ((EditText) activity.findViewById(R.id.editInput)).setText("typed");
        // A second Start while a run is under way must neither clear the input nor reset lStart.
        click(R.id.buttonTimerStart);
        assertEquals("typed", text(R.id.editInput));
        assertEquals(1, activity.lStart);
    }
}
