/*
 * Exercises the main screen's word list against the real database built from the bundled words:
 * row layout, search as typed, the favourites command, the star toggle, text-to-speech, opening
 * Detail and paging on scroll. Each test seeds rows through sql before launch, builds MainActivity
 * with AsyncTasks run inline and idles the main looper so the loaded list reaches the adapter
 * before rows are read from it.
 */
package com.pelvaro.englishdictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView listView;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listView = (ListView) activity.findViewById(R.id.listView);
        shadowOf(getMainLooper()).idle();
    }

    private static void sql(String sql, Object... args) {
        // A fresh helper on the application context opens the same dictionary.db, so the first
        // call also creates and fills the table and later inserts get IDs after the bundled words.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql, args);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    private WordClass item(int position) {
        return (WordClass) listView.getAdapter().getItem(position);
    }

    private List<String> words() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) words.add(item(i).getTitle());
        return words;
    }

    private View row(String word) {
        int position = words().indexOf(word);
        // getView builds a new row for that position; a word not in the list gives -1 here.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsRowsWithPhoneticCutDefinitionAndStar() {
        // With this row added the count still matches the bundled 18 words, so a "#NAME?" entry is
        // left out of the list.
        sql("insert into word (phonetic,definition,word) values ('','broken row','#NAME?');");
        launch();
        assertEquals(18, listView.getAdapter().getCount());
        View apple = row("apple");
        // The phonetic is shown wrapped in brackets, while bookcase's empty phonetic stays empty
        // with no brackets.
        assertEquals("[ˈæp.əl]", text(apple, R.id.textView4));
        assertEquals(R.drawable.fav0, shadowOf(((ImageView) apple.findViewById(R.id.imageView5)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(row("bookcase"), R.id.textView4));
        String cut = text(row("dictionary"), R.id.textView3);
        // 103 characters is a 100-character cut plus the three dots; Detail later shows all 171.
        assertEquals(103, cut.length());
        assertTrue(cut.endsWith("..."));
    }

    @Test
    public void searchMatchesAsTypedWithoutSpacesAndWithQuote() {
        launch();
        type("app");
        assertEquals(Arrays.asList("apple", "apply", "appoint"), words());
        // A space in the query does not stop a match: "app le" still finds apple and "ice c" finds
        // ice cream, while the quote in "o'c" is matched as plain text.
        type("app le");
        assertEquals(Arrays.asList("apple"), words());
        type("ice c");
        assertEquals(Arrays.asList("ice cream"), words());
        type("o'c");
        assertEquals(Arrays.asList("o'clock"), words());
        type("");
        assertEquals(18, words().size());
    }

    @Test
    public void showMeFavInAnyCaseListsFavourites() {
        sql("update word set fav='1' where word=? or word=?;", "dog", "river");
        launch();
        // The command is recognised in any case and lists only rows with fav '1'.
        type("Show Me FAV");
        assertEquals(Arrays.asList("dog", "river"), words());
        assertEquals(R.drawable.fav1, shadowOf(((ImageView) row("dog").findViewById(R.id.imageView5)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void starTogglesFavouriteAndReloadsAsFavourites() {
        launch();
        row("cat").findViewById(R.id.imageView5).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Word successfully added to favorite.", ShadowToast.getTextOfLatestToast());
        // After adding, the list reloads as the favourites view, so only cat remains.
        assertEquals(Arrays.asList("cat"), words());
        // CloseGuard errors are counted before the second toggle; an unchanged count afterwards
        // shows the toggle left no cursor or database open that CloseGuard reports.
        int open = ShadowCloseGuard.getErrors().size();
        row("cat").findViewById(R.id.imageView5).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Word successfully removed from favorite.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, words().size());
        assertEquals(open, ShadowCloseGuard.getErrors().size());
        Cursor cursor = new DatabaseHelper(activity).getReadableDatabase()
                .rawQuery("select fav from word where word=?;", new String[]{"cat"});
        cursor.moveToNext();
        assertEquals("0", cursor.getString(0));
    }

    @Test
    public void speakerSpeaksTheRowsWord() {
        launch();
        // The engine is taken after launch so the click can be shown to reuse it instead of
        // building a new one.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        row("journey").findViewById(R.id.imageView2).performClick();
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("journey", shadowOf(engine).getLastSpokenText());
        type("j");
        // Typing a new query reloads the list, and the engine from the previous list is shut down.
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void rowClickOpensDetailWithTheWholeEntry() {
        launch();
        int position = words().indexOf("dictionary");
        listView.performItemClick(row("dictionary"), position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail.class.getName(), intent.getComponent().getClassName());
        // The extra carries the row's ID as a string, which Detail binds as its query parameter.
        assertEquals(item(position).getId(), intent.getStringExtra("ID"));
        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        assertEquals("dictionary", ((TextView) detail.findViewById(R.id.word)).getText().toString());
        assertEquals("ˈdɪk.ʃən.ər.i", ((TextView) detail.findViewById(R.id.phonetic)).getText().toString());
        assertEquals(171, ((TextView) detail.findViewById(R.id.definition)).getText().length());
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextRows() {
        // Adds zz1000 to zz1149, each with an empty phonetic, after the bundled words.
        for (int i = 0; i < 150; i++) sql("insert into word (phonetic,definition,word) values ('',?,?);", "entry " + i, "zz" + (1000 + i));
        launch();
        type("zz");
        assertEquals(100, words().size());
        int open = ShadowCloseGuard.getErrors().size();
        // Selecting row 99 reaches the end of the first 100-row page, which loads the next 50
        // rows.
        listView.setSelection(99);
        shadowOf(getMainLooper()).idle();
        assertEquals(150, words().size());
        assertEquals(open, ShadowCloseGuard.getErrors().size());
        assertEquals("zz1149", item(149).getTitle());
    }
}
