package com.cymevio.guoan.ui.activity.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.guoan.R;
import com.cymevio.guoan.net.RestClient;
import com.cymevio.guoan.ui.activity.main.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.cymevio.guoan.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Steps the forum tests share: the forum page, a fresh topic, opening it, its menu and rows. */
final class CircleSteps {

    private CircleSteps() {
    }

    /** The forum page in MainActivity, loaded. */
    static MainActivity forum() {
        MainActivity main = Forum.circlePage();
        waitFor(() -> rows(main, R.id.fragment_circle_xListView) > 0);
        return main;
    }

    /** Posts a topic as the logged-in user (the post endpoint the new-topic screen uses); its id. */
    static int post(String title, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("content", content);
        AtomicReference<JsonObject> result = new AtomicReference<>();
        RestClient.getInstance().postIssue().getIssue("3", body, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject o, Response response) {
                result.set(o);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        waitFor(() -> result.get() != null);
        return result.get().getAsJsonObject("data").get("topicId").getAsInt();
    }

    static ListView list(Activity a, int xListViewId) {
        ViewGroup x = (ViewGroup) a.findViewById(xListViewId);
        for (int i = 0; i < x.getChildCount(); i++) {
            if (x.getChildAt(i) instanceof ListView) {
                return (ListView) x.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /** Scrolls the list to its end and lets a frame draw it (the list loads more there). */
    static void scrollToEnd(Activity a, int xListViewId) {
        ListView lv = list(a, xListViewId);
        lv.setSelection(lv.getCount() - 1 - lv.getFooterViewsCount());
        lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
    }

    /** Rows of the list, without header and footer. */
    static int rows(Activity a, int xListViewId) {
        ListView lv = list(a, xListViewId);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i (0 = first after the header) as the list draws it. */
    static View row(Activity a, int xListViewId, int i) {
        ListView lv = list(a, xListViewId);
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the forum row with that title and opens the topic screen it starts. */
    static InvitationDetailActivity open(MainActivity main, String title) {
        for (int i = 0; i < rows(main, R.id.fragment_circle_xListView); i++) {
            View row = row(main, R.id.fragment_circle_xListView, i);
            if (title.equals(text(row, R.id.fragment_circle_item_invitation_title))) {
                row.findViewById(R.id.fragment_circle_item_lLay).performClick();
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                InvitationDetailActivity topic = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup().get();
                waitFor(() -> title.equals(text(topic.findViewById(R.id.activity_invitation_detail_header_lLay), R.id.activity_invitation_detail_title)));
                return topic;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the topic's "more" menu and waits for it. */
    static Dialog menu(InvitationDetailActivity topic) {
        Dialog before = ShadowDialog.getLatestDialog();
        topic.findViewById(R.id.common_right_image_lLay2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_more_like) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Titles in the forum header's pinned rows. */
    static java.util.List<String> pinnedTitles(Activity main) {
        ViewGroup pinned = (ViewGroup) main.findViewById(R.id.fragment_circle_header_top_lLay);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < pinned.getChildCount(); i++) {
            titles.add(((TextView) pinned.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
