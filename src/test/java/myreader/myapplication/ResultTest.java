/*
 * Robolectric tests of the Result screen, always opened through an Intent carrying a "Text" extra.
 * They cover the shown text, copying, sharing, translation, speech and the lifecycle. Translation
 * goes through a popup menu and the stub TranslateAPI, whose answer is posted to the main looper.
 * Speech is observed through ShadowTextToSpeech. Helpers hide the order each flow needs. open sets
 * the activity up and keeps its controller. ready completes engine start-up only when a test asks,
 * so each test chooses whether the language counts as available. pick clicks a menu item and then
 * drains the looper so the translated answer arrives before any assertion.
 */
package myreader.myapplication;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Set by open so a later test step can pause, stop and destroy the same activity that open
     * created.
     */
    private ActivityController<Result> controller;

    private Result open(String text) {
        controller = Robolectric.buildActivity(Result.class, new Intent().putExtra("Text", text)).setup();
        return controller.get();
    }

    /**
     * Registration must come before onInit; passing false leaves the default locale unregistered,
     * which is how the unsupported-language case is produced.
     */
    private ShadowTextToSpeech ready(Result result, boolean languageAvailable) {
        if (languageAvailable) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        }
        ShadowTextToSpeech speech = shadowOf(result.tts);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return speech;
    }

    private String shown(Result result) {
        return ((TextView) result.findViewById(R.id.text)).getText().toString();
    }

    /**
     * Reads item 0 of the primary clip, so it fails with a null pointer if the click put nothing
     * on the clipboard.
     */
    private String copied(Result result) {
        result.findViewById(R.id.bCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Returns every menu title followed by a space, in menu order, e.g. "HINDI FRENCH … ENGLISH ".
     * It clicks each item whose title equals the argument, so a title that is not on the menu
     * clicks nothing and the toast assertion then fails.
     */
    private String pick(Result result, String title) {
        result.findViewById(R.id.button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        String titles = "";
        for (int i = 0; i < menu.size(); i++) {
            titles += menu.getItem(i).getTitle() + " ";
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        // Checked before idling: the "Please Wait..." toast must already be the latest one right
        // after the click, before the stub's posted answer runs.
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());
        // Runs the Runnable that TranslateAPI posted, so the listener has updated the view by the
        // time pick returns.
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    /**
     * play and stop are exclusive: exactly one is VISIBLE and the other GONE.
     */
    private void assertPlayShown(Result result, boolean playShown) {
        assertEquals(playShown ? View.VISIBLE : View.GONE, result.findViewById(R.id.playt).getVisibility());
        assertEquals(playShown ? View.GONE : View.VISIBLE, result.findViewById(R.id.stop).getVisibility());
    }

    @Test
    public void opensWithTheExtraTextAndABanner() {
        Result result = open("Hello");
        assertEquals("Hello", shown(result));
        // "Ad" is the text the AdView stub sets in loadAd, so this proves Result requested an ad
        // during setup.
        assertEquals("Ad", ((TextView) result.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        Result result = open("Hello");
        assertEquals("Hello", copied(result));
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWrapsTheShownTextInAChooser() {
        Result result = open("Hello");
        result.findViewById(R.id.share_link).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void translateStartsFromTheOpeningTextAndFeedsCopy() {
        Result result = open("Hello");
        assertEquals("HINDI FRENCH BANGLA GUJARATI TELUGU URDU ENGLISH ", pick(result, "HINDI"));
        // The stub marks the text with the target code, so HINDI, sent as "hi", gives "[hi]
        // Hello".
        assertEquals("[hi] Hello", shown(result));
        pick(result, "ENGLISH");
        // The result is "[en] Hello", not "[en] [hi] Hello", so the second translation starts from
        // the opening text rather than from the one shown.
        assertEquals("[en] Hello", shown(result));
        assertEquals("[en] Hello", copied(result));
    }

    @Test
    public void failedTranslationLeavesTheView() {
        Result result = open("");
        // An empty text makes the stub call onFailure, and the view is expected to stay empty.
        pick(result, "FRENCH");
        assertEquals("", shown(result));
    }

    @Test
    public void readyEngineSpeaksTheShownText() {
        // Nothing is clicked; a successful init alone is enough for the shown text to be spoken.
        ShadowTextToSpeech speech = ready(open("Hello"), true);
        assertEquals("Hello", speech.getLastSpokenText());
        assertFalse(speech.isStopped());
    }

    @Test
    public void unsupportedLanguageSpeaksNothing() {
        ShadowTextToSpeech speech = ready(open("Hello"), false);
        assertEquals(" This Language is not supported", ShadowToast.getTextOfLatestToast());
        assertNull(speech.getLastSpokenText());
    }

    @Test
    public void emptyTextAsksToRetryAndKeepsPlayShown() {
        Result result = open("");
        ShadowTextToSpeech speech = ready(result, true);
        assertEquals(" Try again", ShadowToast.getTextOfLatestToast());
        assertPlayShown(result, true);
        result.findViewById(R.id.playt).performClick();
        assertPlayShown(result, true);
        assertNull(speech.getLastSpokenText());
    }

    @Test
    public void stopAndPlaySwap() {
        Result result = open("Hello");
        ShadowTextToSpeech speech = ready(result, true);
        // Cleared so that the check below proves the play click spoke, not the earlier automatic
        // speech at init.
        speech.clearLastSpokenText();
        result.findViewById(R.id.playt).performClick();
        assertEquals("Hello", speech.getLastSpokenText());
        assertFalse(speech.isStopped());
        assertPlayShown(result, false);
        result.findViewById(R.id.stop).performClick();
        assertTrue(speech.isStopped());
        assertPlayShown(result, true);
    }

    @Test
    public void leavingTheScreenStopsSpeechAndReleasesTheEngine() {
        Result result = open("Hello");
        ShadowTextToSpeech speech = ready(result, true);
        result.findViewById(R.id.playt).performClick();
        // Pausing only stops speech; the engine is shut down only once the activity is stopped and
        // destroyed.
        controller.pause();
        assertTrue(speech.isStopped());
        assertFalse(speech.isShutdown());
        controller.stop().destroy();
        assertTrue(speech.isShutdown());
    }
}
