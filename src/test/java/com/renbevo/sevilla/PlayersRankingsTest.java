/*
 * Robolectric tests for the players screen and the four ranking tabs, run against bodies
 * registered with serve. player builds one players.json entry from a name, a number and 26 stat
 * values given in STATS order. FULL and SPARSE are such value arrays, and SPARSE's -1 values are
 * expected to hide stat rows. The card helpers look up a bound row by adapter position, tap it,
 * and read visibilities or texts over id arrays, which the tests compare with expected lists.
 * ranking builds one tab's feed, and waitForRows polls that tab page's list until its rows match.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevo.sclib.R;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The players list with its expanding cards, and the four ranking tabs with their cache. */
public class PlayersRankingsTest extends ScreenTestBase {

    /**
     * player pairs STATS[i] with stats[i], so this order fixes how FULL and SPARSE are read: 26
     * keys, hence 26 values per array.
     */
    private static final String[] STATS = {"appearances", "starting", "subins", "substituted", "minutes",
            "goals_sco", "goals_con", "saves", "penalties_suf", "penalties_com", "penalties_sho", "penalties_sco",
            "fouls_suf", "fouls_com", "yelllow_cards", "red_cards", "assists", "passes", "passes_suc",
            "clearances", "interceptions", "losts", "shots", "dribbles_att", "dribbles_suc", "offsides"};
    /**
     * The nine stat rows whose visibility is checked; the count matches nCopies(9, ...) below.
     */
    private static final int[] STAT_ROWS = {R.id.sc_row_goals, R.id.sc_row_goals_conceded, R.id.sc_row_saves,
            R.id.sc_row_clearances, R.id.sc_row_passes, R.id.sc_row_offsides, R.id.sc_row_interceptions,
            R.id.sc_row_dribbles, R.id.sc_row_penaltys};
    /**
     * Detail views, in the same order as the expected text list in the full-card assertion.
     */
    private static final int[] DETAILS = {R.id.sc_full_name, R.id.sc_country, R.id.sc_position, R.id.sc_birthday,
            R.id.sc_height, R.id.sc_weight, R.id.sc_played, R.id.sc_started_subs, R.id.sc_minutes, R.id.sc_goals,
            R.id.sc_goals_conceded, R.id.sc_saves, R.id.sc_assists, R.id.sc_shots, R.id.sc_passes, R.id.sc_dribbles,
            R.id.sc_offsides, R.id.sc_clearances, R.id.sc_interceptions, R.id.sc_fouls, R.id.sc_cards,
            R.id.sc_penalties};

    /** One players.json entry; stats are given in STATS order. */
    private static String player(String name, int number, int... stats) {
        // Both Spanish and English country and position are given so the device locale decides
        // which one is shown; fullname is the name plus " Completo".
        StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"fullname\":\"" + name + " Completo\","
                + "\"country_es\":\"España\",\"country_en\":\"Spain\",\"number\":" + number + ","
                + "\"position_es\":\"Centrocampista\",\"position_en\":\"Midfielder\",\"birthday\":\"21/04/1992\","
                + "\"height\":176,\"weight\":74,\"image\":\"\"");
        // A stats array shorter than STATS throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < STATS.length; i++) json.append(",\"").append(STATS[i]).append("\":").append(stats[i]);
        return json.append('}').toString();
    }

    /**
     * Worked examples from the expected card: starting 18 and subins 2 show as "18/2", fouls_suf
     * 30 and fouls_com 14 as "30/14", dribbles_att 25 and dribbles_suc 17 as "25/17",
     * interceptions 15 and losts 16 as "15/16".
     */
    private static final int[] FULL = {20, 18, 2, 5, 1600, 7, 11, 12, 3, 1, -1, 4, 30, 14, 6, 1, 9, 800, 700, 13, 15,
            16, 40, 25, 17, 8};
    /**
     * The -1 values sit at goals_sco, goals_con, saves, penalties_suf, passes, clearances,
     * interceptions, dribbles_att and offsides, one for each of the nine STAT_ROWS.
     */
    private static final int[] SPARSE = {3, 1, 2, 0, 150, -1, -1, -1, -1, 0, 0, 0, 1, 2, 0, 0, 0, -1, 0, -1, -1, 0,
            2, -1, 0, -1};

    /**
     * Waits until the adapter count and the laid-out child count both equal rows, so card() finds
     * a bound holder for every position.
     */
    private RecyclerView playerList(HomeActivity activity, int rows) {
        openSection(activity, R.id.navigation_players);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        waitFor(rows + " player rows", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static View card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only rows currently laid out; for any other
        // position this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        // The click goes to the inner card view, and idle runs afterwards before the next check.
        card(list, position).findViewById(R.id.fm__card_view).performClick();
        idle();
    }

    private static int extra(RecyclerView list, int position) {
        // Returns the View visibility constant of the card's extra section.
        return card(list, position).findViewById(R.id.sc_extraLinearLayout).getVisibility();
    }

    private static List<Integer> visibilities(View card, int... ids) {
        List<Integer> list = new ArrayList<>();
        for (int id : ids) list.add(card.findViewById(id).getVisibility());
        return list;
    }

    private static List<String> texts(View card, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add(text(card, id));
        return list;
    }

    @Test
    public void playersListAndTheirCardsExpandWithStatsAndCollapse() throws Exception {
        serve("players.json", "[" + player("Isco", 22, FULL) + "," + player("Nyland", 13, SPARSE) + "]");
        HomeActivity activity = launch();
        RecyclerView list = playerList(activity, 2);

        assertEquals(Arrays.asList("Isco", "Nyland"), column(list, R.id.sc_name));
        assertEquals(Arrays.asList("22", "13"), column(list, R.id.sc_number));
        assertEquals(View.GONE, extra(list, 0));

        tap(list, 0);
        waitFor("expanded card", () -> extra(list, 0) == View.VISIBLE);
        View isco = card(list, 0);
        // Height and weight gain "cm" and "kg", and paired stats are joined with "/", for example
        // "6/1" from 6 yellow and 1 red card.
        assertEquals(Arrays.asList("Isco Completo", "Spain", "Midfielder", "21/04/1992", "176cm", "74kg", "20", "18/2",
                "1600", "7", "11", "12", "9", "40", "800", "25/17", "8", "13", "15/16", "30/14", "6/1", "3/4"),
                texts(isco, DETAILS));
        assertEquals(Collections.nCopies(9, View.VISIBLE), visibilities(isco, STAT_ROWS));

        tap(list, 0);
        waitFor("collapsed card", () -> extra(list, 0) == View.GONE);

        // -1 hides each stat's row.
        tap(list, 1);
        waitFor("expanded second card", () -> extra(list, 1) == View.VISIBLE);
        assertEquals(Collections.nCopies(9, View.GONE), visibilities(card(list, 1), STAT_ROWS));
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceShowsTheSpanishCountryAndPosition() throws Exception {
        serve("players.json", "[" + player("Isco", 22, FULL) + "]");
        HomeActivity activity = launch();
        RecyclerView list = playerList(activity, 1);
        tap(list, 0);
        waitFor("expanded card", () -> extra(list, 0) == View.VISIBLE);
        assertEquals(Arrays.asList("España", "Centrocampista"), texts(card(list, 0), R.id.sc_country, R.id.sc_position));
    }

    /**
     * Entries alternate name and data, and data is inserted raw as JSON; an odd number of entries
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String ranking(String... entries) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < entries.length; i += 2) {
            items.add("{\"name\":\"" + entries[i] + "\",\"data\":" + entries[i + 1] + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /**
     * Each laid-out row becomes "name data", for example "Goleador 12".
     */
    private static List<String> rankingRows(View page) {
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.sc_name) + " " + text(list.getChildAt(i), R.id.sc_data));
        }
        return rows;
    }

    private static void waitForRows(HomeActivity activity, int i, String... rows) {
        // The page view is taken once, so the wait polls the same tab page's list.
        View page = tabPage(activity, i).getView();
        waitFor("ranking rows " + Arrays.asList(rows), () -> rankingRows(page).equals(Arrays.asList(rows)));
    }

    @Test
    public void rankingTabsListTheirOwnFeeds() throws Exception {
        serve("top_scorers.json", ranking("Goleador", "12", "Segundo", "7"));
        serve("top_assistants.json", ranking("Asistente", "8"));
        serve("top_minutes.json", ranking("Fijo", "1800"));
        serve("top_appearances.json", ranking("Habitual", "21"));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_rankings);

        assertEquals("Rankings", activity.getTitle().toString());
        // Tabs are in the order scorers, assists, minutes and appearances, matching the four files
        // registered above.
        assertEquals(Arrays.asList("Goleadores", "Asistencias", "Minutos jugados", "Partidos jugados"), tabTitles(activity));
        waitForRows(activity, 0, "Goleador 12", "Segundo 7");
        waitForRows(activity, 1, "Asistente 8");
        waitForRows(activity, 2, "Fijo 1800");
        waitForRows(activity, 3, "Habitual 21");
    }

    @Test
    public void failedRankingShowsNoResultsRefreshDownloadsAndANextVisitReadsTheCache() throws Exception {
        // No rankings are registered yet, so the scorers tab falls back to its no-results text.
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_rankings);
        View noResults = tabPage(activity, 0).getView().findViewById(R.id.textViewNoResults);
        waitFor("no results", () -> noResults.getVisibility() == View.VISIBLE);
        assertEquals("No hay resultados", text(tabPage(activity, 0).getView(), R.id.textViewNoResults));

        serve("top_scorers.json", ranking("Guardado", "5"));
        // Refresh downloads the newly registered list, and the no-results text must then be
        // hidden.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitForRows(activity, 0, "Guardado 5");
        assertEquals(View.GONE, noResults.getVisibility());

        // Within list_tables the next visit shows the cached list, not the server's new one.
        serve("top_scorers.json", ranking("Nuevo", "6"));
        // Leaving rankings and coming back loads the tab again, which must read the cached
        // "Guardado 5".
        openSection(activity, R.id.navigation_news);
        openSection(activity, R.id.navigation_rankings);
        waitForRows(activity, 0, "Guardado 5");
    }

    @Test
    public void playersLoadWhenTheUserComesBackDuringTheFirstLoad() throws Exception {
        serve("players.json", "[" + player("Ruiz", 8, FULL) + "]");
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();

        // Opening players inside leaveDuringLoadAndReturn makes the activity leave and return
        // during the first players load, and the single row must still arrive.
        leaveDuringLoadAndReturn(controller, () -> openSection(activity, R.id.navigation_players));
        RecyclerView players = activity.findViewById(R.id.my_recycler_view);
        waitFor("player row", () -> players.getAdapter().getItemCount() == 1);
    }
}
