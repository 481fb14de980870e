/*
 * Runs a single-player five-card draw poker table on Android, with the score held as a long and
 * each stake chosen by tapping a chip. A hand goes like this: a chip tap takes the bet from the
 * score and deals five distinct cards from a deck of 52 two-letter strings. Card taps mark cards
 * for replacement, exchangeCards redraws the marked ones, getStatus turns the hand into a
 * multiplier and setStatus pays the bet times that multiplier. fold instead refunds half the bet,
 * and finGame resets the table for the next bet. Nearly all state lives in fields shared by these
 * methods, including the loop counters i and j. Hand counts and the best score are merged into the
 * "stats" SharedPreferences on pause, and the score is restored from there on create.
 */
package obbetor.lightpoker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Random;

public class Game extends AppCompatActivity {
    ViewGroup chipContainer, btnContainer;
    TextView winTitle, resultTitle, scoreTitle, current, tb, swap;
    ImageView chip1, chip2, chip3, chip4, chip5;
    ImageView[] pc = new ImageView[5];
    /**
     * i and j are fields reused as loop and card indexes by several methods, so a method looping
     * on i must not call another method that loops on i. The *_count fields hold hand counts since
     * the last onPause, one per comboRank from 1 to 9 as set in getStatus.
     */
    int i, j, comboRank, games_played, r_count, set_count, pair_count, two_pair_count, full_count, four_count, sf_count, straight_count, flush_count;
    /**
     * cScore is the player's score. cBank is the stake of the current hand and is already
     * subtracted from cScore when the chip is tapped. c1nominal to c5nominal are the five chip
     * stakes that setChips sets from the score tier.
     */
    long cScore, add, c1nominal, c2nominal, c3nominal, c4nominal, c5nominal, multiplier, cBank, win, max_score;
    /**
     * c1m to c5m hold the suit letters and c1n to c5n the rank letters of the five hand cards; pN
     * is the package name used to look up card drawables.
     */
    String c1m, c2m, c3m, c4m, c5m, c1n, c2n, c3n, c4n, c5n, combo, pN;
    /**
     * moved[k] true means card k is marked for replacement; oclCards toggles it, and exchangeCards
     * and finGame clear it.
     */
    boolean[] moved = {false, false, false, false, false};
    boolean straight, set, flush;
    /**
     * values holds the numeric ranks of hand cards 0 to 4, 2 to 14 with the ace as 14, and the ace
     * is rewritten to 1 for the ace-low straight test.
     */
    Integer[] values = new Integer[6];
    int max, min;
    /**
     * Each card is a suit letter followed by a rank letter, with "0" for ten, 13 per suit; the
     * same string is the name of the card's drawable resource.
     */
    String[] hand = new String[5], cards = {"da", "d2", "d3", "d4", "d5", "d6", "d7", "d8", "d9", "d0", "dj", "dq", "dk","ha", "h2", "h3", "h4", "h5", "h6", "h7", "h8", "h9", "h0", "hj", "hq", "hk",
            "ca", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9", "c0", "cj", "cq", "ck", "sa", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s0", "sj", "sq", "sk"};
    /**
     * cardHashSet keeps the deck indexes already dealt in the current hand so getCard never
     * repeats a card. ranks keeps the distinct rank letters of the hand, and its size drives the
     * two pair, straight and full house tests.
     */
    HashSet<Integer> cardHashSet = new HashSet <> ();
    HashSet<String> ranks = new HashSet <> ();
    Resources cR;
    Button btnNextGame, btnNextSession;

    /**
     * One Random instance serves every draw in getCard.
     */
    final Random rnd = new Random();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // save games count
    SharedPreferences gameStat = getSharedPreferences("stats", MODE_PRIVATE);
    int old_game_count;
    old_game_count = gameStat.getInt("game_count", 0);
        if(games_played > 0) {
            //increase games count
            old_game_count++;
            //save it
            SharedPreferences.Editor editor;
            editor = gameStat.edit();
            editor.putInt("game_count", old_game_count);
            editor.apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // save ongoing session
        SharedPreferences gameStat = getSharedPreferences("stats", MODE_PRIVATE);

        // load old values
        long old_max_score;
        // Merges the hand counts gathered since the last pause into the stored totals and keeps
        // the larger of the stored and session best score. For example, a stored pair total of 12
        // plus 3 pairs this stretch writes 15.
        old_max_score = gameStat.getLong("max_score", 0);
        int old_pair, old_two_pair, old_set, old_straight, old_flush, old_full_house, old_four, old_st_fl, old_rf;
        old_pair = gameStat.getInt("pair", 0);
        old_two_pair = gameStat.getInt("two_pair", 0);
        old_set = gameStat.getInt("set", 0);
        old_straight = gameStat.getInt("straight", 0);
        old_flush = gameStat.getInt("flush", 0);
        old_full_house = gameStat.getInt("full_house", 0);
        old_four = gameStat.getInt("four", 0);
        old_st_fl = gameStat.getInt("st_fl", 0);
        old_rf = gameStat.getInt("rf", 0);

        // increase values
        pair_count += old_pair;
        two_pair_count += old_two_pair;
        set_count += old_set;
        straight_count += old_straight;
        flush_count += old_flush;
        full_count += old_full_house;
        four_count += old_four;
        sf_count += old_st_fl;
        r_count += old_rf;
        max_score = Math.max(old_max_score, max_score);

        // save to SharedPreferences
        // for statistics and save
        SharedPreferences.Editor editor;
        editor = gameStat.edit();
        editor.putLong("max_score", max_score);
        editor.putInt("pair", pair_count);
        editor.putInt("two_pair", two_pair_count);
        editor.putInt("set", set_count);
        editor.putInt("straight", straight_count);
        editor.putInt("flush", flush_count);
        editor.putInt("full_house", full_count);
        editor.putInt("four", four_count);
        editor.putInt("st_fl", sf_count);
        editor.putInt("rf", r_count);
        // The current score is stored so that onCreate can resume from it.
        editor.putLong("saved_score", cScore);
        editor.apply();

        // clear statistics
        pair_count = 0;
        two_pair_count = 0;
        set_count =0;
        straight_count = 0;
        flush_count = 0;
        four_count = 0;
        full_count = 0;
        sf_count = 0;
        r_count = 0;
        max_score= 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Hides the status bar so the table uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game);

//set fonts
        winTitle = findViewById(R.id.winTitle);
        winTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/gvr.ttf"));

        //get score
        SharedPreferences statData = getSharedPreferences("stats", MODE_PRIVATE);
        // A stored score of 100 or less, including the default 0 when nothing is stored, starts
        // the player at 100. For example, 40 becomes 100 and 2500 stays 2500.
        long saved_score = statData.getLong("saved_score", 0);

        if(saved_score > 100) {
            cScore = saved_score;
        } else {
            cScore = 100;
        }

        // zeroing statistics counters
        pair_count = 0;
        two_pair_count = 0;
        set_count = 0;
        straight_count = 0;
        flush_count = 0;
        four_count = 0;
        full_count = 0;
        sf_count = 0;
        r_count = 0;
        max_score = 0;

        // games_played counts finGame calls, so it is still 0 during the first hand; it decides
        // whether the swap button and the bet prompt are shown in early hands.
        games_played = 0;

        //get resources and package name
        cR = getResources();
        pN = getPackageName();

        //link all buttons and cards with variables
        chip1 = findViewById(R.id.imageChip1);
        chip2 = findViewById(R.id.imageChip2);
        chip3 = findViewById(R.id.imageChip3);
        chip4 = findViewById(R.id.imageChip4);
        chip5 = findViewById(R.id.imageChip5);

        scoreTitle = findViewById(R.id.scoreCurTitle);
        current = findViewById(R.id.current);
        swap = findViewById(R.id.swap);
        tb = findViewById(R.id.timetobet);
        pc[0] = findViewById(R.id.pc1);
        pc[1] = findViewById(R.id.pc2);
        pc[2] = findViewById(R.id.pc3);
        pc[3] = findViewById(R.id.pc4);
        pc[4] = findViewById(R.id.pc5);

        chipContainer = findViewById(R.id.chipContainer);
        btnContainer = findViewById(R.id.btnContainer);
        resultTitle = findViewById(R.id.resultTitle);
        btnNextGame = findViewById(R.id.btnNextGame);
        btnNextSession = findViewById(R.id.btnNextSession);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // On screens under 900 pixels tall, except at 160 dpi, each card view shrinks to 85
        // percent of its layout size, floored; a width of 200 becomes 170.
        if(dm.heightPixels < 900 && dm.densityDpi != 160){
            for(i=0; i<5; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pc[i].getLayoutParams();
                params.width = (int) Math.floor(params.width * 0.85);
                params.height = (int) Math.floor(params.height * 0.85);
                pc[i].setLayoutParams(params);
            }
        }

        //set starting set of chips
        setDisplay();
        setChips();
            //show them
        chipContainer.setVisibility(View.VISIBLE);

        //pass through button listeners and set on the buttons
        chip1.setOnClickListener(oclChips);
        chip2.setOnClickListener(oclChips);
        chip3.setOnClickListener(oclChips);
        chip4.setOnClickListener(oclChips);
        chip5.setOnClickListener(oclChips);
        for(i=0; i<5; i++) pc[i].setOnClickListener(oclCards);

        //close all cards
        closeCards();
    } //onCreate End

    //listener for confirm exit
    @Override
    public void onBackPressed() {
        // Asks before leaving; yes runs the default back behaviour, while no only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.exit_dialog))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Game.super.onBackPressed();
                    }
                }).setNegativeButton(android.R.string.no, null).create().show();
    }

    /**
     * Replaces every marked card with a fresh draw, then scores and pays the hand. cardHashSet is
     * not cleared here, so new cards exclude the five already dealt as well as earlier
     * replacements.
     */
    public void exchangeCards(View view) {
        //do exchange and show results, set next game
        // hide swap button
        swap.setVisibility(View.INVISIBLE);

        // hide next buttons
        btnContainer.setVisibility(View.INVISIBLE);

        //get cards
        int ai=0;
        for (i = 0; i < 5; i++) {
            if (moved[i]) {
                j = getCard();
                hand[i] = cards[j];
                pc[i].setImageResource(cR.getIdentifier(cards[j], "drawable", pN));

                //show with animation
                AnimationSet anim = new AnimationSet(true);
                // Each new card grows from its centre and fades in from half opacity over 300 ms.
                anim.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                anim.addAnimation(new AlphaAnimation(0.5f, 1.0f));
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.setDuration(300);
                anim.setFillAfter(false);
                anim.setStartOffset(ai * 100);
                ai++;
                pc[i].startAnimation(anim);

                moved[i] = false;
            }
        }
        // getStatus has to run first because setStatus reads the multiplier and combo it sets.
        getStatus();
        setStatus();
    }

    /**
     * Sets the five chip stakes from the score tier. From the 5 tier up, the largest visible chip
     * equals the tier's lower bound, so no visible chip stakes more than the score. Below 100,
     * chips are hidden from the top down; a score of 60 shows 1, 5, 10 and 50 and hides the fifth
     * chip.
     */
    public void setChips() {
        //set value of each chip depending on the score

        //show all chips
        chip1.setVisibility(View.VISIBLE);
        chip2.setVisibility(View.VISIBLE);
        chip3.setVisibility(View.VISIBLE);
        chip4.setVisibility(View.VISIBLE);
        chip5.setVisibility(View.VISIBLE);

        // 1000*10000 is 10,000,000 in int arithmetic, and the test is strict, so a score of
        // exactly ten million falls into the next tier.
        if (cScore>1000*10000) {
            chip1.setImageResource(R.drawable.chip50k);
            c1nominal = 50000;
            chip2.setImageResource(R.drawable.chip100k);
            c2nominal = 100000;
            chip3.setImageResource(R.drawable.chip500k);
            c3nominal = 500000;
            chip4.setImageResource(R.drawable.chip1m);
            c4nominal = 1000000;
            chip5.setImageResource(R.drawable.chipallin);
            // The fifth chip at this tier stakes the whole score as it stands when setChips runs.
            c5nominal = cScore;
        } else if (cScore >= 1000*1000) {
            chip1.setImageResource(R.drawable.chip10k);
            c1nominal = 10000;
            chip2.setImageResource(R.drawable.chip50k);
            c2nominal = 50000;
            chip3.setImageResource(R.drawable.chip100k);
            c3nominal = 100000;
            chip4.setImageResource(R.drawable.chip500k);
            c4nominal = 500000;
            chip5.setImageResource(R.drawable.chip1m);
            c5nominal = 1000000;
        } else if (cScore >= 500*1000) {
            chip1.setImageResource(R.drawable.chip5k);
            c1nominal = 5000;
            chip2.setImageResource(R.drawable.chip10k);
            c2nominal = 10000;
            chip3.setImageResource(R.drawable.chip50k);
            c3nominal = 50000;
            chip4.setImageResource(R.drawable.chip100k);
            c4nominal = 100000;
            chip5.setImageResource(R.drawable.chip500k);
            c5nominal = 500000;
        } else if (cScore >= 100*1000) {
            chip1.setImageResource(R.drawable.chip1k);
            c1nominal = 1000;
            chip2.setImageResource(R.drawable.chip5k);
            c2nominal = 5000;
            chip3.setImageResource(R.drawable.chip10k);
            c3nominal = 10000;
            chip4.setImageResource(R.drawable.chip50k);
            c4nominal = 50000;
            chip5.setImageResource(R.drawable.chip100k);
            c5nominal = 100000;
        } else if (cScore >= 50*1000) {
            chip1.setImageResource(R.drawable.chip500);
            c1nominal = 500;
            chip2.setImageResource(R.drawable.chip1k);
            c2nominal = 1000;
            chip3.setImageResource(R.drawable.chip5k);
            c3nominal = 5000;
            chip4.setImageResource(R.drawable.chip10k);
            c4nominal = 10000;
            chip5.setImageResource(R.drawable.chip50k);
            c5nominal = 50000;
        } else if (cScore >= 10*1000) {
            chip1.setImageResource(R.drawable.chip100);
            c1nominal = 100;
            chip2.setImageResource(R.drawable.chip500);
            c2nominal = 500;
            chip3.setImageResource(R.drawable.chip1k);
            c3nominal = 1000;
            chip4.setImageResource(R.drawable.chip5k);
            c4nominal = 5000;
            chip5.setImageResource(R.drawable.chip10k);
            c5nominal = 10000;
        } else if (cScore >= 5*1000) {
            chip1.setImageResource(R.drawable.chip50);
            c1nominal = 50;
            chip2.setImageResource(R.drawable.chip100);
            c2nominal = 100;
            chip3.setImageResource(R.drawable.chip500);
            c3nominal = 500;
            chip4.setImageResource(R.drawable.chip1k);
            c4nominal = 1000;
            chip5.setImageResource(R.drawable.chip5k);
            c5nominal = 5000;
        } else if (cScore >= 1000) {
            chip1.setImageResource(R.drawable.chip10);
            c1nominal = 10;
            chip2.setImageResource(R.drawable.chip50);
            c2nominal = 50;
            chip3.setImageResource(R.drawable.chip100);
            c3nominal = 100;
            chip4.setImageResource(R.drawable.chip500);
            c4nominal = 500;
            chip5.setImageResource(R.drawable.chip1k);
            c5nominal = 1000;
        } else if (cScore >= 500) {
            chip1.setImageResource(R.drawable.chip5);
            c1nominal = 5;
            chip2.setImageResource(R.drawable.chip10);
            c2nominal = 10;
            chip3.setImageResource(R.drawable.chip50);
            c3nominal = 50;
            chip4.setImageResource(R.drawable.chip100);
            c4nominal = 100;
            chip5.setImageResource(R.drawable.chip500);
            c5nominal = 500;
        } else if (cScore >= 100) {
            chip1.setImageResource(R.drawable.chip1);
            c1nominal = 1;
            chip2.setImageResource(R.drawable.chip5);
            c2nominal = 5;
            chip3.setImageResource(R.drawable.chip10);
            c3nominal = 10;
            chip4.setImageResource(R.drawable.chip50);
            c4nominal = 50;
            chip5.setImageResource(R.drawable.chip100);
            c5nominal = 100;
        } else if (cScore >= 50) {
            chip1.setImageResource(R.drawable.chip1);
            c1nominal = 1;
            chip2.setImageResource(R.drawable.chip5);
            c2nominal = 5;
            chip3.setImageResource(R.drawable.chip10);
            c3nominal = 10;
            chip4.setImageResource(R.drawable.chip50);
            c4nominal = 50;
            chip5.setVisibility(View.GONE);
        } else if (cScore >= 10) {
            chip1.setImageResource(R.drawable.chip1);
            c1nominal = 1;
            chip2.setImageResource(R.drawable.chip5);
            c2nominal = 5;
            chip3.setImageResource(R.drawable.chip10);
            c3nominal = 10;
            chip4.setVisibility(View.GONE);
            chip5.setVisibility(View.GONE);
        } else if (cScore >= 5) {
            chip1.setImageResource(R.drawable.chip1);
            c1nominal = 1;
            chip2.setImageResource(R.drawable.chip5);
            c2nominal = 5;
            chip3.setVisibility(View.GONE);
            chip4.setVisibility(View.GONE);
            chip5.setVisibility(View.GONE);
        } else {
            chip1.setImageResource(R.drawable.chip1);
            c1nominal = 1;
            chip2.setVisibility(View.GONE);
            chip3.setVisibility(View.GONE);
            chip4.setVisibility(View.GONE);
            chip5.setVisibility(View.GONE);
        }

    }

    //main action after pass
    public void setStatus(){
        //calc add and write it to score and show current score
        add = cBank * multiplier;
        cScore = cScore + add;
        max_score = Math.max(max_score, cScore);

        setDisplay();

        // A losing hand that leaves exactly zero ends the session; only the next-session button is
        // shown, and finGame then restores the score to 100.
        if(cScore == 0) {
            resultTitle.setText(combo);
            winTitle.setText(R.string.game_over);

            //show buttons
            btnNextSession.setVisibility(View.VISIBLE);

            btnNextSession.startAnimation(AnimationUtils.loadAnimation(this, R.anim.showbuttons));

        } else {
            //show win
            resultTitle.setText(combo);
            // win is the net gain over the stake; its text is set for every hand with score left,
            // but the view is only made visible below when add is positive.
            win = add - cBank;
            winTitle.setText("You Win " + win);

            //show buttons
            btnNextGame.setVisibility(View.VISIBLE);

            btnNextGame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.showbuttons));
        }
        resultTitle.setVisibility(View.VISIBLE);
        resultTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_in));

        // The win line appears for a paying hand or for game over; a losing hand with score left
        // shows only the combination name.
        if(add>0 || cScore == 0) {
            winTitle.setVisibility(View.VISIBLE);
            winTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_in));
        }
            //close cards
        closeCards();

        //disable bank
        cBank = 0;
    }

    /**
     * Ranks the hand by running tests from weakest to strongest, with each later match overwriting
     * multiplier, combo and comboRank, so the strongest match is what remains. Then it adds one to
     * the session counter for that rank, and nothing for rank 0.
     */
    public void getStatus(){
        straight = false;
        set = false;
        flush = false;
        ranks.clear();
        // The first letter of each card string is its suit and the second is its rank.
        c1m = hand[0].substring(0,1);
        c2m = hand[1].substring(0,1);
        c3m = hand[2].substring(0,1);
        c4m = hand[3].substring(0,1);
        c5m = hand[4].substring(0,1);
        c1n = hand[0].substring(1,2);
        ranks.add(c1n);
        c2n = hand[1].substring(1,2);
        ranks.add(c2n);
        c3n = hand[2].substring(1,2);
        ranks.add(c3n);
        c4n = hand[3].substring(1,2);
        ranks.add(c4n);
        c5n = hand[4].substring(1,2);
        ranks.add(c5n);
        // The default is no combination with multiplier 0, so setStatus pays nothing back.
        combo = getString(R.string.nothing);
        multiplier = 0;
        comboRank = 0;
        //pair of aces cmp
        if (c1n.equals(c2n) && c1n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c1n.equals(c3n) && c1n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c1n.equals(c4n) && c1n.equals("a")){
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c1n.equals(c5n) && c1n.equals("a")){
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c2n.equals(c3n) && c2n.equals("a")){
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c2n.equals(c4n) && c2n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c2n.equals(c5n) && c2n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c3n.equals(c4n) && c3n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c3n.equals(c5n) && c3n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }
        if (c4n.equals(c5n) && c4n.equals("a")) {
            multiplier = 2;
            combo = getString(R.string.pair);
            comboRank = 1;
        }

        //set,four cmp
        if ((c1n.equals(c2n) && c1n.equals(c3n)) ||
                (c1n.equals(c2n) && c1n.equals(c4n)) ||
                (c1n.equals(c2n) && c1n.equals(c5n)) ||
                (c1n.equals(c3n) && c1n.equals(c4n)) ||
                (c1n.equals(c3n) && c1n.equals(c5n)) ||
                (c1n.equals(c4n) && c1n.equals(c5n)) ||
                (c2n.equals(c3n) && c2n.equals(c4n)) ||
                (c2n.equals(c3n) && c2n.equals(c5n)) ||
                (c2n.equals(c4n) && c2n.equals(c5n)) ||
                (c3n.equals(c4n) && c4n.equals(c5n))) {
            multiplier = 4;
            combo = getString(R.string.set);
            set = true;
            comboRank = 3;
        }

        //two_pair cmp
        if (!set && ranks.size() == 3) {
            multiplier = 3;
            combo = getString(R.string.two_pair);
            comboRank = 2;
        }

        //Straight and Royal cmp
        // A 2 3 4 5 6 7 8 9 0 j q k
        String a;
        // Rank letters become numbers: digits 2 to 9 through Integer.valueOf, "0" as 10, j, q and
        // k as 11, 12 and 13, and the ace as 14.
        for(i = 0; i<5; i++){
            a = hand[i].substring(1, 2);
            switch (a) {
                case "0":
                    values[i] = 10;
                    break;
                case "j":
                    values[i] = 11;
                    break;
                case "q":
                    values[i] = 12;
                    break;
                case "k":
                    values[i] = 13;
                    break;
                case "a":
                    values[i] = 14;
                    break;
                default:
                    values[i] = Integer.valueOf(a);
                    break;
            }
        }

        min = 14;
        for(i=0;i<5;i++) min = Math.min(min, values[i]);
        max = 1;
        for(i=0;i<5;i++) max = Math.max(max, values[i]);
        // Five distinct ranks spanning exactly four form a straight; 9 10 J Q K gives 9 to 13, a
        // difference of 4.
        if(ranks.size() == 5 && max-min == 4) {
            multiplier = 7;
            combo = getString(R.string.straight);
            straight = true;
            comboRank = 4;
        } else {
            //ace-low straight
            for(i=0;i<5;i++){
                if (values[i] == 14) values[i] = 1;
            }
            min = 14;
            for(i=0;i<5;i++) min = Math.min(min, values[i]);
            max = 1;
            for(i=0;i<5;i++) max = Math.max(max, values[i]);
            if(ranks.size() == 5 && max-min == 4) {
                multiplier = 7;
                combo = getString(R.string.straight);
                straight = true;
                comboRank = 4;
            }
        }

        //flush cmp
        if (c1m.equals(c2m) && c1m.equals(c3m) && c1m.equals(c4m) && c1m.equals(c5m)) {
            combo = getString(R.string.flush);
            multiplier = 9;
            flush = true;
            comboRank = 5;
        }

        //full_house cmp
        if (ranks.size() == 2) {
            multiplier = 11;
            combo = getString(R.string.full_house);
            comboRank = 6;
        }

        // Covers all five ways to choose four cards out of five.
        if ((c1n.equals(c2n) && c1n.equals(c3n) && c1n.equals(c4n)) ||
                (c1n.equals(c2n) && c1n.equals(c3n) && c1n.equals(c5n)) ||
                (c1n.equals(c2n) && c1n.equals(c4n) && c1n.equals(c5n)) ||
                (c1n.equals(c3n) && c1n.equals(c4n) && c1n.equals(c5n)) ||
                (c2n.equals(c3n) && c2n.equals(c4n) && c2n.equals(c5n))) {
            combo = getString(R.string.four);
            multiplier = 51;
            comboRank = 7;
        }

        // A straight flush needs both the straight and the flush flag and pays 501.
        if (straight && flush) {
            combo = getString(R.string.straight_flush);
            multiplier = 501;
            comboRank = 8;
        }
        // max is 14 only when the first straight test passed with an ace as high card, that is 10
        // J Q K A; in the ace-low branch aces became 1, so max is at most 13.
        if (straight && flush && max == 14) {
            combo = getString(R.string.royal_flush);
            multiplier = 1001;
            comboRank = 9;
        }
        switch(comboRank) {
            case 1:
                pair_count++;
                break;
            case 2:
                two_pair_count++;
                break;
            case 3:
                set_count++;
                break;
            case 4:
                straight_count++;
                break;
            case 5:
                flush_count++;
                break;
            case 6:
                full_count++;
                break;
            case 7:
                four_count++;
                break;
            case 8:
                sf_count++;
                break;
            case 9:
                r_count++;
                break;
        }
    }

    /**
     * Gives back half the bet, rounded down by integer division, so a bet of 5 returns 2 and a bet
     * of 1 returns 0. getStatus is skipped, so no hand is counted or paid, and play goes straight
     * to finGame.
     */
    public void fold(View view) {
        // fold hand and set next game
        cScore = cScore + (long) Math.floor(cBank/2);
        // hide swap button
        swap.setVisibility(View.INVISIBLE);
        setDisplay();

        // hide next buttons
        btnContainer.setVisibility(View.INVISIBLE);

        //next
        finGame(view);
    }

    /**
     * Resets the table for the next bet. It clears the results, shows empty card places, clears
     * the marks, refreshes the chip stakes from the new score and counts the finished game. A
     * score below 1 starts a new session at 100 before the chips are set.
     */
    public void finGame(View view) {
// next game
        //clear score
        current.setText("0");
        //clear results
        resultTitle.setVisibility(View.INVISIBLE);
        winTitle.setVisibility(View.INVISIBLE);
        //if play again button pressed
        if(cScore < 1) {
            cScore = 100;
            setDisplay();
            // hide buttons
            btnNextSession.setVisibility(View.INVISIBLE);
        } else
            btnNextGame.setVisibility(View.INVISIBLE);

        //hide cards
        for(i=0;i<5;i++) pc[i].setImageResource(R.drawable.card_place);
        //disable selects
        for(i=0;i<5;i++) moved[i] = false;

        //show bet buttons
        setChips();
        chipContainer.setVisibility(View.VISIBLE);
        chipContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chips_in));

        // The bet prompt only reappears while fewer than five games have finished.
        if(games_played < 5) {
            tb.setVisibility(View.VISIBLE);
            tb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_in));
        }

        // close cards
        closeCards();

        //increase game counter
        games_played++;
    }

    /**
     * Draws random deck indexes until one is not yet in cardHashSet, records it and returns it;
     * the set is cleared at each new deal in oclChips.
     */
    public int getCard(){
        int k = rnd.nextInt(cards.length);
        while(cardHashSet.contains(k))
            k = rnd.nextInt(cards.length);
        cardHashSet.add(k);
        return k;
    }

    /**
     * Lets the player tap cards to mark them while a hand is live.
     */
    public void openCards(){
        for(i=0;i<5;i++) pc[i].setClickable(true);
    }

    /**
     * Blocks card taps; setStatus and finGame call this so cards cannot be marked after the
     * payout.
     */
    public void closeCards(){
        for(i=0;i<5;i++) pc[i].setClickable(false);
    }

    public void setDisplay() {
        //set current score to display
        scoreTitle.setText(String.valueOf(cScore));
    }

    //listener for bet buttons
    View.OnClickListener oclChips = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //set bet
            switch (view.getId()) {
                case R.id.imageChip1:
                    cBank = c1nominal;
                    break;
                case R.id.imageChip2:
                    cBank = c2nominal;
                    break;
                case R.id.imageChip3:
                    cBank = c3nominal;
                    break;
                case R.id.imageChip4:
                    cBank = c4nominal;
                    break;
                case R.id.imageChip5:
                    cBank = c5nominal;
                    break;
            }

            //show on display current bank
            current.setText(String.valueOf(cBank));

            //decrease score
            cScore = cScore - cBank;

            setDisplay();
            //open bet cards
            openCards();

            //hide bet buttons
            chipContainer.setVisibility(View.INVISIBLE);
            //hide begin text
            tb.setVisibility(View.INVISIBLE);
            //show swap button if less 5 game played
            if(games_played < 5) {
                swap.setVisibility(View.VISIBLE);
                swap.startAnimation(AnimationUtils.loadAnimation(swap.getContext(), R.anim.view_in));
            }

            //clear dealt cards
            cardHashSet.clear();

            //issue player cards
            for (i = 0; i < 5; i++) {
                j = getCard();
                hand[i] = cards[j];
                pc[i].setImageResource(cR.getIdentifier(cards[j], "drawable", pN));

                AnimationSet anim = new AnimationSet(true);
                anim.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
                anim.addAnimation(new AlphaAnimation(0.5f, 1.0f));
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.setDuration(300);
                anim.setFillAfter(false);
                // The cards appear 100 ms apart from left to right.
                anim.setStartOffset(i * 100);
                pc[i].startAnimation(anim);

            }

            btnContainer.setVisibility(View.VISIBLE);
            // show next buttons
            btnContainer.startAnimation(AnimationUtils.loadAnimation(btnContainer.getContext(), R.anim.showbuttons));
        }
    };

    //listener for select cards btn's
    View.OnClickListener oclCards = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context co = view.getContext();

            switch (view.getId()) {
                case R.id.pc1 :
                    if(moved[0]) {
                        pc[0].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_in));
                        moved[0] = false;
                    } else {
                        pc[0].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_out));
                        moved[0] = true;
                    }
                    break;
                case R.id.pc2 :
                    if(moved[1]) {
                        pc[1].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_in));
                        moved[1] = false;
                    } else {
                        pc[1].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_out));
                        moved[1] = true;
                    }
                    break;
                case R.id.pc3 :
                    if(moved[2]) {
                        pc[2].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_in));
                        moved[2] = false;
                    } else {
                        pc[2].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_out));
                        moved[2] = true;
                    }
                    break;
                case R.id.pc4 :
                    if(moved[3]) {
                        pc[3].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_in));
                        moved[3] = false;
                    } else {
                        pc[3].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_out));
                        moved[3] = true;
                    }
                    break;
                case R.id.pc5 :
                    if(moved[4]) {
                        pc[4].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_in));
                        moved[4] = false;
                    } else {
                        pc[4].startAnimation(AnimationUtils.loadAnimation(co, R.anim.card_out));
                        moved[4] = true;
                    }
                    break;
            }
        }
    };
}
