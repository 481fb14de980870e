/*
 * Drives the poker activity through Robolectric: it launches the activity the way the manifest's
 * launcher intent would, then taps its views as a player does. The first test expects a new
 * session to show 100 points and empty card places. Several tests write game.hand after the deal
 * and before the draw, so ranking and payout work on a known hand. None of those tests marks a
 * card, so the draw keeps that hand. The ranking table and the chip scaling call getStatus and
 * setChips directly, with no bet placed.
 */
package obbetor.lightpoker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    // Starts the app as Android does: the launcher intent of the manifest names the activity.
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity, this intent is null and the next line
        // throws a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
        // wrong manifest entry fails here and not later in the cast to Game.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the window visible, so the
        // views are laid out and clickable as on a device.
        return Robolectric.buildActivity(main, intent).setup();
    }

    static Game game() throws Exception {
        return (Game) launch().get();
    }

    static int image(ImageView view) {
        // Robolectric records which resource id a drawable was built from, so card images are
        // compared as R.drawable ids and not as bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void draw(Game game) {
        // The first child of btnContainer is the draw button; child 1 is fold, as the fold test
        // uses it.
        game.btnContainer.getChildAt(0).performClick();
    }

    @Test
    public void startOpensTheGameScreen() throws Exception {
        Game game = game();
        assertEquals("100", game.scoreTitle.getText().toString());
        assertEquals(View.VISIBLE, game.chipContainer.getVisibility());
        assertEquals(View.VISIBLE, game.chip5.getVisibility());
        assertEquals(100, game.c5nominal);
        assertEquals(View.VISIBLE, game.tb.getVisibility());
        for (ImageView card : game.pc) {
            assertEquals(R.drawable.card_place, image(card));
            assertFalse(card.isClickable());
        }
    }

    @Test
    public void betTakesTheChipAndDealsFiveDifferentCards() throws Exception {
        Game game = game();
        game.chip3.performClick();
        // chip3 is worth 10 at a score of 100, so the bet moves 10 from the score (100 to 90) into
        // the bank shown in current.
        assertEquals("90", game.scoreTitle.getText().toString());
        assertEquals("10", game.current.getText().toString());
        assertEquals(5, new HashSet<>(Arrays.asList(game.hand)).size());
        for (int i = 0; i < 5; i++) {
            assertEquals(game.getResources().getIdentifier(game.hand[i], "drawable", game.getPackageName()), image(game.pc[i]));
            assertTrue(game.pc[i].isClickable());
        }
        assertEquals(View.INVISIBLE, game.chipContainer.getVisibility());
        assertEquals(View.INVISIBLE, game.tb.getVisibility());
        assertEquals(View.VISIBLE, game.swap.getVisibility());
        assertEquals(View.VISIBLE, game.btnContainer.getVisibility());
    }

    @Test
    public void tappingACardMarksAndUnmarksIt() throws Exception {
        Game game = game();
        game.chip1.performClick();
        game.pc[2].performClick();
        assertTrue(game.moved[2]);
        game.pc[2].performClick();
        assertFalse(game.moved[2]);
    }

    @Test
    public void drawReplacesMarkedCardsAndPaysTheHand() throws Exception {
        Game game = game();
        game.chip3.performClick();
        String[] dealt = game.hand.clone();
        game.pc[0].performClick();
        game.pc[3].performClick();
        draw(game);
        Set<String> all = new HashSet<>(Arrays.asList(dealt));
        all.addAll(Arrays.asList(game.hand));
        // The hand has five distinct dealt cards plus two replacements for positions 0 and 3. A
        // total of 7 distinct cards proves the replacements repeat neither each other nor any
        // dealt card.
        assertEquals(7, all.size());
        assertEquals(dealt[1], game.hand[1]);
        assertEquals(dealt[2], game.hand[2]);
        assertEquals(dealt[4], game.hand[4]);
        // The bank of 10 is paid back times the multiplier. For a pair with multiplier 2, 90 + 10
        // * 2 = 110.
        assertEquals(90 + 10 * game.multiplier, game.cScore);
        assertEquals(game.combo, game.resultTitle.getText().toString());
        assertEquals(View.VISIBLE, game.btnNextGame.getVisibility());
        assertFalse(game.pc[0].isClickable());
    }

    @Test
    public void foldGivesBackHalfTheBank() throws Exception {
        Game game = game();
        game.chip2.performClick();
        game.btnContainer.getChildAt(1).performClick();
        // Starting from 100, folding the chip2 bet leaves 97, a net loss of 3 once half the bank
        // is returned.
        assertEquals("97", game.scoreTitle.getText().toString());
        assertEquals("0", game.current.getText().toString());
        assertEquals(View.VISIBLE, game.chipContainer.getVisibility());
        assertEquals(View.INVISIBLE, game.btnContainer.getVisibility());
        assertEquals(R.drawable.card_place, image(game.pc[0]));
    }

    @Test
    public void losingAllIsGameOverAndANewSessionStartsAt100() throws Exception {
        Game game = game();
        // At a score of 100, chip5 is worth all 100, so the bet empties the score. The hand set
        // below ranks as nothing, pays 0 and ends the session.
        game.chip5.performClick();
        game.hand = new String[] {"d2", "h5", "c9", "sj", "dk"};
        draw(game);
        assertEquals(game.getString(R.string.game_over), game.winTitle.getText().toString());
        assertEquals(View.VISIBLE, game.btnNextSession.getVisibility());
        game.btnNextSession.performClick();
        assertEquals("100", game.scoreTitle.getText().toString());
        assertEquals(View.INVISIBLE, game.btnNextSession.getVisibility());
        assertEquals(View.INVISIBLE, game.winTitle.getVisibility());
        assertEquals(View.VISIBLE, game.chip5.getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Game game = game();
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(game.getString(R.string.exit_dialog), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks post their work to the main looper, so it has to be run before checking
        // whether the activity is finishing.
        ShadowLooper.idleMainLooper();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void statsAndScoreAreKeptBetweenRuns() throws Exception {
        ActivityController<? extends Activity> run = launch();
        Game game = (Game) run.get();
        game.chip3.performClick();
        game.hand = new String[] {"da", "h5", "c9", "sa", "dk"};
        draw(game);
        game.btnNextGame.performClick();
        // The assertions that follow expect pausing to have written the pair count, max_score and
        // saved_score. game_count is checked only after stop and destroy.
        run.pause();
        SharedPreferences stats = game.getSharedPreferences("stats", Context.MODE_PRIVATE);
        assertEquals(1, stats.getInt("pair", 0));
        // A pair on a 10 bet gives 90 + 10 * 2 = 110, which becomes both the best score and the
        // saved score.
        assertEquals(110, stats.getLong("max_score", 0));
        assertEquals(110, stats.getLong("saved_score", 0));
        run.stop().destroy();
        assertEquals(1, stats.getInt("game_count", 0));
        // A fresh launch reads saved_score, so the new activity shows 110 and not 100.
        assertEquals("110", game().scoreTitle.getText().toString());
    }

    @Test
    public void handsAreRankedAndPaid() throws Exception {
        Game game = game();
        // Each row holds a hand, its expected multiplier and its expected combo name. Not every
        // pair pays: the second row ranks as nothing while the third pays 2.
        Object[][] hands = {
                {"d2 h5 c9 sj dk", 0, R.string.nothing},
                {"d2 h2 c9 sj dk", 0, R.string.nothing},
                {"da h5 c9 sa dk", 2, R.string.pair},
                {"d2 h2 c9 s9 dk", 3, R.string.two_pair},
                {"d7 h7 c7 sj dk", 4, R.string.set},
                {"d0 hj cq sk da", 7, R.string.straight},
                {"da h2 c3 s4 d5", 7, R.string.straight},
                {"d2 d5 d9 dj dk", 9, R.string.flush},
                {"d7 h7 c7 sk dk", 11, R.string.full_house},
                {"d7 h7 c7 s7 dk", 51, R.string.four},
                {"h9 h0 hj hq hk", 501, R.string.straight_flush},
                {"s0 sj sq sk sa", 1001, R.string.royal_flush},
        };
        for (Object[] row : hands) {
            game.hand = ((String) row[0]).split(" ");
            // getStatus ranks whatever is in hand and sets multiplier and combo, so no bet or deal
            // is needed before it.
            game.getStatus();
            assertEquals((String) row[0], (int) row[1], game.multiplier);
            assertEquals((String) row[0], game.getString((int) row[2]), game.combo);
        }
    }

    @Test
    public void chipsAreValuedByTheScore() throws Exception {
        Game game = game();
        // At a score of 7, chip2 falls to 5 and chip3 is hidden. At 2000, chip1 is 10 and chip5 is
        // 1000. At 20,000,000, chip4 is 1,000,000 and chip5 equals the whole score.
        game.cScore = 7;
        game.setChips();
        assertEquals(5, game.c2nominal);
        assertEquals(View.GONE, game.chip3.getVisibility());
        game.cScore = 2000;
        game.setChips();
        assertEquals(10, game.c1nominal);
        assertEquals(1000, game.c5nominal);
        assertEquals(View.VISIBLE, game.chip3.getVisibility());
        game.cScore = 20000000;
        game.setChips();
        assertEquals(1000000, game.c4nominal);
        assertEquals(20000000, game.c5nominal);
    }
}
