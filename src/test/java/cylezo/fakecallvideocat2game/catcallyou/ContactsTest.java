/*
 * Tests the contact list on the home screen's get-call page: the built-in cats come first, then
 * the contacts saved in CallDatabase. They also cover deleting a saved contact through a confirm
 * dialog, and the add-contact form, which checks its fields one at a time before it saves. The
 * helpers write contacts straight to the database and open the list through btn_get_call. They
 * read each row's name by scrolling it into view with Host.row, and delete a row by clicking its
 * button and then a dialog button. Media picks are answered with items inserted into the content
 * resolver and returned to the activity as a picker result.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cylezo.fakecallvideocat2game.catcallyou.fkcal.AddContactFragment;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallDatabase;
import cylezo.fakecallvideocat2game.catcallyou.fkcal.CallItem;

import static cylezo.fakecallvideocat2game.catcallyou.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Get call, adding a contact and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Called with no names, it only opens the database, which the add test uses to read back what
     * the form saved. Each name given gets number 555, age 3 and /sdcard image and video paths.
     */
    private CallDatabase saved(String... names) {
        CallDatabase database = new CallDatabase(app);
        database.open();
        for (String name : names) {
            database.addContact(name, "555", "3", "/sdcard/" + name + ".png", "/sdcard/" + name + ".mp4", 0);
        }
        return database;
    }

    /**
     * The 500 ms idle lets the fragment transaction run, so the list exists before the helper
     * returns.
     */
    private static OpningAct getCall() {
        OpningAct home = Robolectric.setupActivity(OpningAct.class);
        home.findViewById(R.id.btn_get_call).performClick();
        idle(500);
        return home;
    }

    /**
     * Each row is scrolled into view before it is read, because a list keeps child views only for
     * visible rows.
     */
    private static List<String> names(AbsListView list) {
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getCount(); position++) {
            names.add(((TextView) Host.row(list, position).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The row's delete button, its last view; the adapter sets its id to the position. */
    private static View deleteButton(AbsListView list, int position) {
        ViewGroup row = (ViewGroup) Host.row(list, position);
        return row.getChildAt(row.getChildCount() - 1);
    }

    /**
     * button is a DialogInterface button constant; the 100 ms idle lets the list refresh after the
     * dialog closes.
     */
    private static void deleteRow(AbsListView list, int position, int button) {
        deleteButton(list, position).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle(100);
    }

    @Test
    public void getCallListsTheCatsThenSavedContactsNewestFirst() {
        // Saved in the order Old, then New; the list is expected to show New before Old.
        saved("Old", "New");
        OpningAct home = getCall();
        AbsListView list = home.findViewById(R.id.rv_lsit);
        assertEquals(Arrays.asList("Luna", "Tiger", "Kitty", "New", "Old"), names(list));
        for (int position = 0; position < 5; position++) {
            // The three built-in cats have their delete button hidden; only saved contacts can be
            // deleted.
            assertEquals(position < 3 ? View.GONE : View.VISIBLE, deleteButton(list, position).getVisibility());
        }
        // Back pops the list fragment, leaving an empty back stack.
        home.findViewById(R.id.iv_back).performClick();
        idle(500);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void deleteAsksAndYesRemovesThatContactWhileNoKeepsIt() {
        CallDatabase database = saved("Old", "Mid", "New");
        OpningAct home = getCall();
        AbsListView list = home.findViewById(R.id.rv_lsit);
        // Position 4 is Mid (3 New, 4 Mid, 5 Old). Answering No keeps all 3 cats and 3 contacts.
        deleteRow(list, 4, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6, list.getCount());
        deleteRow(list, 4, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Luna", "Tiger", "Kitty", "New", "Old"), names(list));
        List<String> left = new ArrayList<>();
        for (CallItem call : database.getCalls()) {
            left.add(call.getName());
        }
        // The database returns contacts oldest first, which is the reverse of the list's order.
        assertEquals(Arrays.asList("Old", "New"), left);
    }

    @Test
    public void addContactChecksImageNameNumberVideoInOrderThenSavesAndRefreshesTheList() {
        // A list left before must not reload when the contact is saved.
        OpningAct home = getCall();
        // Back leaves the first list, and a second one is opened before the form.
        home.onBackPressed();
        idle(500);
        home.findViewById(R.id.btn_get_call).performClick();
        idle(500);
        home.findViewById(R.id.iv_add_user).performClick();
        idle(500);
        View form = fragmentView(home, AddContactFragment.class);
        form.findViewById(R.id.tv_submit).performClick();
        // An empty form complains about the image first.
        assertEquals(app.getString(R.string.please_select_image), ShadowToast.getTextOfLatestToast());

        Uri image = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cat.png", "image/png");
        form.findViewById(R.id.rv_user).performClick();
        answerPick(home, image);
        // The picked image's toast shows, yet the next submit moves on to the name, so the image
        // choice is kept.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(app.getString(R.string.enter_user_name), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("Mia");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(app.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_number)).setText("555 0199");
        ((EditText) form.findViewById(R.id.et_age)).setText("4");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals(app.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());

        Uri video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "mia.mp4", "video/mp4");
        form.findViewById(R.id.tv_add_video).performClick();
        // A plain media URI is read itself, a media document by its id.
        answerPick(home, video);
        form.findViewById(R.id.tv_add_video).performClick();
        // The second pick gives the same video as a media-provider document whose id is "video:"
        // followed by the item's numeric id.
        answerPick(home, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:" + ContentUris.parseId(video)));
        // A picked video shows the preview view and hides the add button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.videoview).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_add_video).getVisibility());

        form.findViewById(R.id.tv_submit).performClick();
        idle(500);
        // Only Mia is in the database, so index 0 is her.
        CallItem mia = saved().getCalls().get(0);
        assertEquals("Mia", mia.getName());
        assertEquals("555 0199", mia.getNumber());
        assertEquals("4", mia.getAge());
        // The saved paths are the DATA column values the provider gave each inserted item, not the
        // URIs.
        assertEquals(dataPath(image), mia.getImage());
        assertEquals(dataPath(video), mia.getVideo());
        // The form is gone after saving.
        assertNull(fragmentView(home, AddContactFragment.class));
        // Mia appears exactly once, after the three cats.
        assertEquals(Arrays.asList("Luna", "Tiger", "Kitty", "Mia"), names(home.findViewById(R.id.rv_lsit)));
    }

    /**
     * An item in the device's media store, its file left out: Robolectric's legacy graphics cannot
     * decode an image file, so the app takes the picked photo's "Something went wrong" path.
     */
    private Uri media(Uri collection, String name, String mimeType) {
        // Only the display name and MIME type are set; the provider fills in the DATA path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        return app.getContentResolver().insert(collection, values);
    }

    /**
     * Reads the file path the provider assigned to the item, to compare with what the app stored.
     */
    private String dataPath(Uri item) {
        try (Cursor cursor = app.getContentResolver().query(item, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** The picker the app started answers with the chosen item. */
    private static void answerPick(Activity activity, Uri chosen) {
        // Takes the picker intent the app started for a result, so the answer reaches the request
        // code the app used.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
    }

    /**
     * Searches the platform FragmentManager, not the support one, and returns null when no
     * fragment of that type is attached, which the add test relies on to see that the form closed.
     */
    private static View fragmentView(Activity activity, Class<?> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }
}
