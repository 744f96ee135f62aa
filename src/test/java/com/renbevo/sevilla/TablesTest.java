/*
 * Tests the tables section of HomeActivity under Robolectric. Each test builds JSON feeds in
 * memory, serves them, opens the section and then checks the rendered rows, the tabs and the
 * evolution chart. team writes one row object, and table puts a header row of type "h" in front of
 * the rows, so n teams always give n + 1 adapter items. The remote config key table_type chooses
 * the cup tab: setTableType overrides it, and restoreRemoteConfigDefaults puts the XML defaults
 * back after each test. The chart is read from ShadowCanvas circle records, taking every second
 * circle as one point.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.util.EvolutionBackground;
import com.renbevo.sclib.util.EvolutionLine;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tables section: league and cup tables, their tabs per table_type, and the evolution chart. */
public class TablesTest extends ScreenTestBase {

    /**
     * Feed keys of the six stats, in the order of the comma-separated values team splits. The
     * header row uses these keys as its own values, and the app shows them as codes, e.g. played,
     * won, drawn becomes P, W, D.
     */
    private static final String[] STATS = {"played", "won", "drawn", "lost", "scored", "against"};
    /**
     * Cells in the order cells() reads them: position, name, points, then the six stats in STATS
     * order, so every expected list in the tests follows this order.
     */
    private static final int[] CELLS = {R.id.sc_position, R.id.sc_name, R.id.sc_points, R.id.sc_played,
            R.id.sc_won, R.id.sc_drawn, R.id.sc_lost, R.id.sc_scored, R.id.sc_against};
    /**
     * The five form images, matching history_1 to history_5 in order.
     */
    private static final int[] FORM = {R.id.sc_evolution_image_1, R.id.sc_evolution_image_2,
            R.id.sc_evolution_image_3, R.id.sc_evolution_image_4, R.id.sc_evolution_image_5};

    /** One feed row; stats holds the six stat values, form the five history codes. */
    private static String team(String position, String name, String points, String stats, String form, String type) {
        // Neither split has a limit, and the loops below index up to 6 and 5 entries. A shorter
        // stats or form string therefore throws ArrayIndexOutOfBoundsException, e.g.
        // "20,14,3,3,40,18" gives s[0] = "20" as played.
        String[] s = stats.split(",");
        String[] h = form.split(",");
        // The values are pasted into JSON strings without escaping, so they must hold no quote or
        // backslash. logo is always empty.
        StringBuilder json = new StringBuilder("{\"position\":\"" + position + "\",\"name\":\"" + name
                + "\",\"logo\":\"\",\"points\":\"" + points + "\",\"type\":\"" + type + "\"");
        for (int i = 0; i < 6; i++) json.append(",\"").append(STATS[i]).append("\":\"").append(s[i]).append('"');
        // History values are appended unquoted, so they land as JSON numbers, e.g. "0,1,2,3,0"
        // gives "history_1":0 through "history_5":0. The stats above are JSON strings.
        for (int i = 0; i < 5; i++) json.append(",\"history_").append(i + 1).append("\":").append(h[i]);
        return json.append('}').toString();
    }

    /**
     * The header row has an empty position and name, "Pts" as points, the stat keys as stats and
     * -1 as every form code, so it renders as the column header.
     */
    private static String table(String... rows) {
        return "[" + team("", "", "Pts", String.join(",", STATS), "-1,-1,-1,-1,-1", "h") + ","
                + String.join(",", rows) + "]";
    }

    /**
     * Restores the app's XML defaults after each test, because setTableType replaces them on the
     * application's FirebaseRemoteConfig. Waiting for the task keeps a table_type set by one test
     * from reaching the next.
     */
    @After
    public void restoreRemoteConfigDefaults() {
        Task<Void> task = ((SCApp) RuntimeEnvironment.getApplication()).getmFirebaseRemoteConfig()
                .setDefaultsAsync(R.xml.remote_config_defaults);
        waitFor("remote config defaults", task::isComplete);
    }

    /**
     * fixture_type is kept at "2" next to the chosen table_type. setDefaultsAsync does not apply
     * at once, so the method polls getString until the new value reads back, and only then do
     * callers reopen the section.
     */
    private static void setTableType(String type) {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("fixture_type", "2");
        defaults.put("table_type", type);
        FirebaseRemoteConfig config = ((SCApp) RuntimeEnvironment.getApplication()).getmFirebaseRemoteConfig();
        config.setDefaultsAsync(defaults);
        waitFor("table_type " + type, () -> config.getString("table_type").equals(type));
    }

    /**
     * Waits until the adapter holds count items and the list has laid out count children. Without
     * the second condition row() could hit a position with no bound view holder, get null and
     * throw NullPointerException.
     */
    private static RecyclerView rows(HomeActivity activity, int pageIndex, int count) {
        RecyclerView list = tabPage(activity, pageIndex).getView().findViewById(R.id.my_recycler_view);
        waitFor(count + " table rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /**
     * Only valid for positions that rows() has waited for, since findViewHolderForAdapterPosition
     * gives null for an unbound position.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> cells(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : CELLS) texts.add(text(row, id));
        return texts;
    }

    /**
     * Expects a plain ColorDrawable background; any other drawable throws ClassCastException.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static List<Integer> form(View row) {
        List<Integer> colors = new ArrayList<>();
        for (int id : FORM) colors.add(color(row.findViewById(id)));
        return colors;
    }

    /**
     * Resolves colour resources to ARGB ints, so they compare directly with the values form() and
     * color() read from views.
     */
    private static List<Integer> colors(int... ids) {
        List<Integer> colors = new ArrayList<>();
        for (int id : ids) colors.add(ContextCompat.getColor(RuntimeEnvironment.getApplication(), id));
        return colors;
    }

    /** The visibility of the logo and of the five form images. */
    private static List<Integer> logoAndForm(View row) {
        // The logo visibility comes first, then the five form images, which always makes six
        // entries, matching nCopies(6, ...) below.
        List<Integer> list = new ArrayList<>(Arrays.asList(row.findViewById(R.id.sc_logo).getVisibility()));
        for (int id : FORM) list.add(row.findViewById(id).getVisibility());
        return list;
    }

    @Test
    public void leagueTableShowsHeaderStatsFormAndZoneColoursAndTheCupTabItsOwnTable() throws Exception {
        // Types c, e, d and x pick the zone colours checked below: green, yellow, red, and for the
        // unknown x the same light card as the header.
        serve("league_table.json", table(
                team("1", "Sevilla FC", "45", "20,14,3,3,40,18", "0,1,2,3,0", "c"),
                team("2", "Betis", "40", "20,12,4,4,33,20", "2,2,0,1,-1", "e"),
                team("3", "Cadiz", "12", "20,2,6,12,15,35", "1,1,1,1,1", "d"),
                team("4", "Getafe", "25", "20,6,7,7,20,22", "0,0,0,0,0", "x")));
        // The cup feed has one team, so the cup page has 2 items with the header.
        serve("europa_league_table.json", table(team("1", "Roma", "12", "6,4,0,2,10,5", "0,0,0,0,0", "c")));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_table);

        assertEquals("Clasificación", activity.getTitle().toString());
        assertEquals(Arrays.asList("Liga", "Evolución", "Europa League"), tabTitles(activity));
        // Four teams plus the header make 5 rows on page 0.
        RecyclerView league = rows(activity, 0, 5);
        View header = row(league, 0);
        // The header's stat keys come out as codes, and its empty position gets no trailing dot,
        // unlike "1" which becomes "1." in the next row.
        assertEquals(Arrays.asList("", "", "Pts", "P", "W", "D", "L", "F", "A"), cells(header));
        // The header hides its logo and all five form images.
        assertEquals(Collections.nCopies(6, View.GONE), logoAndForm(header));

        View first = row(league, 1);
        assertEquals(Arrays.asList("1.", "Sevilla FC", "45", "20", "14", "3", "3", "40", "18"), cells(first));
        assertEquals(Collections.nCopies(6, View.VISIBLE), logoAndForm(first));
        // Each row recolours its own form drawables.
        assertEquals(colors(R.color.table_win, R.color.table_drawn, R.color.table_lost, R.color.table_none,
                R.color.table_win), form(first));
        // Betis has form "2,2,0,1,-1", traced as lost, lost, win, drawn, none. Together with
        // Sevilla's "0,1,2,3,0" this shows the mapping: 0 win, 1 drawn, 2 lost, and both 3 and -1
        // none.
        assertEquals(colors(R.color.table_lost, R.color.table_lost, R.color.table_win, R.color.table_drawn,
                R.color.table_none), form(row(league, 2)));
        List<Integer> zones = new ArrayList<>();
        // Reads each row's sc_constraint_layout background, header included, for positions 0 to 4.
        for (int i = 0; i < 5; i++) zones.add(color(row(league, i).findViewById(R.id.sc_constraint_layout)));
        assertEquals(colors(R.color.colorCardLight, R.color.colorCardGreen, R.color.colorCardYellow,
                R.color.colorCardRed, R.color.colorCardLight), zones);

        // table_type 2 (the default) gives the Europa League table, a simple one.
        RecyclerView cup = rows(activity, 2, 2);
        // Row 0 of the cup page is its header, so Roma is at position 1.
        View roma = row(cup, 1);
        assertEquals(Arrays.asList("1.", "Roma", "12", "6", "4", "0", "2", "10", "5"), cells(roma));
        // Cup rows hide the logo and form even for type "c", unlike league rows.
        assertEquals(Collections.nCopies(6, View.GONE), logoAndForm(roma));
    }

    @Test
    public void refreshReloadsTheTableAndAnEmptyFeedShowsNoResults() throws Exception {
        // The first feed has one team; the refresh below swaps it for two different teams.
        serve("league_table.json", table(team("1", "Antes", "3", "1,1,0,0,2,0", "0,3,3,3,3", "c")));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_table);
        // One team plus the header makes 2 rows.
        RecyclerView league = rows(activity, 0, 2);

        serve("league_table.json", table(team("1", "Despues", "4", "2,1,1,0,3,1", "1,0,3,3,3", "c"),
                team("2", "Nuevo", "1", "2,0,1,1,1,2", "1,2,3,3,3", "d")));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // The name column includes the header's empty name, hence the leading "".
        waitFor("refreshed table", () -> column(league, R.id.sc_name).equals(Arrays.asList("", "Despues", "Nuevo")));

        // An empty array carries no header row either.
        serve("league_table.json", "[]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        View noResults = tabPage(activity, 0).getView().findViewById(R.id.textViewNoResults);
        waitFor("no results", () -> noResults.getVisibility() == View.VISIBLE);
        assertEquals("No hay resultados", text(tabPage(activity, 0).getView(), R.id.textViewNoResults));
        // After the empty feed the adapter drops to 0 items, header included, since the header
        // only comes from the feed.
        assertEquals(0, league.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "es")
    public void headerCodesAreSpanishOnASpanishDeviceAndUnknownCodesStayAsSent() throws Exception {
        // The header sends "dif" in place of "against", to see how an unknown key is shown.
        serve("league_table.json", "[" + team("", "", "Pts", "played,won,drawn,lost,scored,dif", "-1,-1,-1,-1,-1", "h")
                + "," + team("1", "Sevilla FC", "3", "1,1,0,0,2,2", "0,3,3,3,3", "c") + "]");
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_table);
        RecyclerView league = rows(activity, 0, 2);
        // On a Spanish device played, won, drawn, lost and scored show as PJ, G, E, P and GF,
        // while "dif" is shown exactly as sent.
        assertEquals(Arrays.asList("", "", "Pts", "PJ", "G", "E", "P", "GF", "dif"), cells(row(league, 0)));
    }

    @Test
    public void tableTypeChoosesTheCupTabAndItsFeed() throws Exception {
        // Only the champions feed is served here; the test checks its row, not the league rows.
        serve("champions_table.json", table(team("1", "Bayern", "9", "3,3,0,0,9,1", "0,0,0,3,3", "c")));
        // Set once the application's own defaults from its start have landed.
        HomeActivity activity = launch();
        // table_type "1" selects the Champions tab and its feed.
        setTableType("1");
        openSection(activity, R.id.navigation_table);
        assertEquals(Arrays.asList("Liga", "Evolución", "Champions"), tabTitles(activity));
        assertEquals("Bayern", text(row(rows(activity, 2, 2), 1), R.id.sc_name));

        // Any other type has no cup tab.
        setTableType("0");
        // Reopening the section rebuilds the tabs from the current table_type.
        openSection(activity, R.id.navigation_table);
        assertEquals(Arrays.asList("Liga", "Evolución"), tabTitles(activity));
        // The pager itself has only two pages, not just two titles.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.fm__pager)).getAdapter().getCount());
    }

    /** The y of each point a view draws (its outer circles), in week order. */
    private static List<Float> points(View view) {
        // A bare Canvas with no bitmap is enough, because Robolectric's ShadowCanvas records the
        // draw calls and the test reads those.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<Float> ys = new ArrayList<>();
        // Stepping by 2 keeps circles 0, 2, 4 and so on. For example, three points recorded as six
        // circles give three y values.
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i += 2) ys.add(shadow.getDrawnCircle(i).centerY);
        return ys;
    }

    /**
     * Strictly increasing: two equal y values fail. An empty or one-point list passes.
     */
    private static boolean ascending(List<Float> ys) {
        for (int i = 1; i < ys.size(); i++) if (ys.get(i) <= ys.get(i - 1)) return false;
        return true;
    }

    @Test
    public void evolutionDrawsTheClubsPositionsAndTheComparedTeamsLine() throws Exception {
        // Team 1 has 3 positions and team 2 has 4, so the point counts show which team each line
        // draws.
        serve("evolutions.json", "[{\"team\":1,\"positions\":[5,3,4]},{\"team\":2,\"positions\":[1,2,19,20]},"
                + "{\"team\":3,\"positions\":[8,8]}]");
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_table);
        View chart = tabPage(activity, 1).getView();
        View line1 = chart.findViewById(R.id.sc_evolution_line1);
        View line2 = chart.findViewById(R.id.sc_evolution_line2);
        // line1 draws team 1, the club, with 3 points.
        waitFor("club line", () -> points(line1).size() == 3);
        List<Float> club = points(line1);
        // Weeks left to right at positions 5, 3, 4: a lower place is drawn lower.
        assertTrue(club.get(1) < club.get(2) && club.get(2) < club.get(0));
        // The compared line draws nothing until a team is chosen.
        assertTrue(points(line2).isEmpty());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The compare spinner joins the toolbar menu only after loading, so the test waits for it.
        waitFor("compare spinner", () -> toolbar.getMenu().findItem(R.id.fm__compare) != null);
        Spinner compare = (Spinner) toolbar.getMenu().findItem(R.id.fm__compare).getActionView();
        // Entry 1 is labelled Real Madrid and draws team 2's four positions below.
        assertEquals("Real Madrid", compare.getAdapter().getItem(1).toString());
        compare.setSelection(1);
        waitFor("compared line", () -> points(line2).size() == 4);
        // Positions 1, 2, 19, 20 give growing y, so each later, lower place is drawn further down.
        assertTrue(ascending(points(line2)));
        // Choosing a team to compare leaves the club line as it was.
        assertEquals(3, points(line1).size());

        // "-" (key 0) clears the compared line.
        compare.setSelection(0);
        waitFor("cleared line", () -> points(line2).isEmpty());
    }

    @Test
    public void aFailedEvolutionRefreshShowsTheNetErrorAndKeepsTheLines() throws Exception {
        // The tables load, so the only error can come from the chart.
        String table = table(team("1", "Sevilla FC", "3", "1,1,0,0,2,0", "0,3,3,3,3", "c"));
        // Both table feeds are served with the same one-team table.
        serve("league_table.json", table);
        serve("europa_league_table.json", table);
        serve("evolutions.json", "[{\"team\":1,\"positions\":[5,3,4]}]");
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_table);
        View line1 = tabPage(activity, 1).getView().findViewById(R.id.sc_evolution_line1);
        waitFor("club line", () -> points(line1).size() == 3);

        // positions is sent as a string instead of an array, so this refresh of the chart ends in
        // the net error.
        serve("evolutions.json", "[{\"team\":1,\"positions\":\"5,3,4,2\"}]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitForNetError(activity);
        // After the failed refresh, line1 still draws the 3 points from the first load.
        assertEquals(3, points(line1).size());

        // Charts built in code draw the default grid and the second line's colour.
        for (View view : new View[]{new EvolutionBackground(activity), new EvolutionLine(activity)}) {
            // The views get a 400 by 400 size before drawing. No assertion follows, so the loop
            // passes as long as building and drawing them throws nothing.
            view.layout(0, 0, 400, 400);
            view.draw(new Canvas());
        }
    }

    @Test
    public void tableAndEvolutionLoadWhenTheUserComesBackDuringTheirFirstLoad() throws Exception {
        serve("league_table.json", table(team("1", "Sevilla FC", "3", "1,1,0,0,2,0", "0,3,3,3,3", "c")));
        serve("evolutions.json", "[{\"team\":1,\"positions\":[5,3,4]}]");
        // The test keeps the controller so it can drive the activity's lifecycle while the section
        // loads.
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();
        leaveDuringLoadAndReturn(controller, () -> openSection(activity, R.id.navigation_table));

        RecyclerView league = tabPage(activity, 0).getView().findViewById(R.id.my_recycler_view);
        // 2 items are one team plus the header. Only the adapter count is awaited here.
        waitFor("table rows", () -> league.getAdapter().getItemCount() == 2);
        View line1 = tabPage(activity, 1).getView().findViewById(R.id.sc_evolution_line1);
        waitFor("club line", () -> points(line1).size() == 3);
    }
}
