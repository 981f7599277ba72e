/*
 * Shows the signed-in user's notifications in a list and lets the user delete all of them. On
 * creation it resets the cached unread count, shows a spinner and queues a POST built by
 * NotificationsRequest, whose response and error listeners are given this activity. The public
 * fields (list, adapter, views and progress HUD) are state that the static helpers refreshList and
 * dismissProgressDialog read and write on the instance passed to them. Deleting goes from the menu
 * button to a confirmation dialog, then deleteAll, then deleteNotifications, which posts to the
 * server and empties the list locally on success.
 */
package com.quaretix.quiz.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.NotificationAdapter;
import app.activity.handlers.NotificationsErrorListener;
import app.activity.handlers.NotificationsRequest;
import app.activity.handlers.NotificationsResponseListener;
import app.storage.PrefsCache;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationsActivity extends AppCompatActivity {
    public NotificationAdapter adapter;
    /**
     * Starts as an empty list rather than null, so the menu check and refreshList can test it
     * before any response has arrived; refreshList hands this same list to a new adapter.
     */
    public ArrayList<Notification> notifications =new ArrayList<>();
    public RecyclerView notificationsList;
    /**
     * Holds the most recently shown HUD; it stays null if showProgressDialog was skipped or threw,
     * which is why dismissProgressDialog checks for null first.
     */
    public KProgressHUD progressDialog;
    public TextView emptyMessage;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        TextView title = findViewById(R.id.toolbar_title);
        // Shown in place of the list whenever there is nothing to display, both after loading and
        // after a delete.
        emptyMessage = findViewById(R.id.no_notifications);
        title.setText(getString(R.string.notifications));
        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView menu = findViewById(R.id.menu_item);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete dialog is offered only when there is something to delete; otherwise a
                // short toast explains why nothing happens.
                if(notifications !=null && !notifications.isEmpty()){
                    showDeleteConfirmDialog();
                } else{
                    Toast.makeText(NotificationsActivity.this, getString(R.string.no_notifications_to_delete), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opening this screen counts as reading everything, so the stored unread count is set to 0
        // before the fetch even completes.
        PrefsCache.getInstance().putInt("unread_notifications", 0);
        notificationsList = findViewById(R.id.notifications_list);
        RequestQueue requestQueue = VolleySingleton.getInstance(NotificationsActivity.this).requestQueue;
        showProgressDialog();
        // Both listeners receive this activity so they can update its fields; the endpoint is
        // looked up through UserSession under the key "user_notifications".
        NotificationsRequest notificationsRequest =new NotificationsRequest(this, Request.Method.POST, UserSession.getUrl("user_notifications"), new NotificationsResponseListener(this), new NotificationsErrorListener(this));
        requestQueue.add(notificationsRequest);

    }

    //Refresh the notifications list
    public static void refreshList(final NotificationsActivity notificationsActivity){
        // Chooses between the list and the empty message from the activity's current notifications
        // field; a non-empty list gets a fresh NotificationAdapter on every call, so any earlier
        // adapter is replaced rather than updated.
        ArrayList<Notification> notifications = notificationsActivity.notifications;
        if(notifications !=null && !notifications.isEmpty()){
            notificationsActivity.emptyMessage.setVisibility(View.GONE);
            notificationsActivity.notificationsList.setVisibility(View.VISIBLE);
            notificationsActivity.adapter =new NotificationAdapter(notificationsActivity, notifications);
            notificationsActivity.notificationsList.setAdapter(notificationsActivity.adapter);
            notificationsActivity.adapter.notifyDataSetChanged();

        } else {
            notificationsActivity.emptyMessage.setVisibility(View.VISIBLE);
            notificationsActivity.notificationsList.setVisibility(View.GONE);
        }
    }

    //Show progress dialog
    public void showProgressDialog(){
        try{
            // No HUD is created once the activity is finishing, and any exception while building
            // or showing it is swallowed, leaving progressDialog at its previous value.
            if(!isFinishing()) {
                KProgressHUD dialog = new KProgressHUD(NotificationsActivity.this);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
                dialog.setAnimationSpeed(2);
                dialog.show();
                // Stored only after show returns, so dismissProgressDialog targets a HUD that
                // actually appeared.
                progressDialog = dialog;
            }
        }catch(Exception e){

        }
    }

    //Dismiss progress dialog
    public static void dismissProgressDialog(NotificationsActivity notificationsActivity){
        // Dismisses only the last stored HUD and does nothing when none was shown.
        if(notificationsActivity.progressDialog !=null){
            notificationsActivity.progressDialog.dismiss();
        }
    }

    public final void showDeleteConfirmDialog(){
        final Dialog dialog = new Dialog(NotificationsActivity.this);
        // The dialog reuses a layout with ok, cancel and dialogMsg views, and its message is
        // replaced with the delete prompt; the transparent window background lets only the
        // layout's own shape show.
        dialog.setContentView(R.layout.quizbacck_press);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView ok = dialog.findViewById(R.id.ok);
        final  TextView dialogMsg=dialog.findViewById(R.id.dialogMsg);
        dialogMsg.setText(getString(R.string.delete_notifications));
        TextView cancel = dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is closed before deleteAll so it and the progress HUD are not
                // on screen together.
                dialog.dismiss();
                deleteAll(NotificationsActivity.this);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void deleteAll(final NotificationsActivity notificationsActivity){
        // Static entry point that only forwards to the instance method.
        notificationsActivity.deleteNotifications();
    }

    public final void deleteNotifications(){
        RequestQueue requestQueue = VolleySingleton.getInstance(NotificationsActivity.this).requestQueue;
        showProgressDialog();
        // Posts the user id to the "delete_notifications" endpoint; the response body is never
        // inspected, so any successful HTTP response is treated as a completed delete.
        StringRequest formRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("delete_notifications"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog(NotificationsActivity.this);
                // Blanks the cached notifications string and clears the in-memory list so the menu
                // check then finds nothing; the views switch to the empty state directly instead
                // of through refreshList.
                PrefsCache.getInstance().putString("notifications","");
                notifications.clear();
                emptyMessage.setVisibility(View.VISIBLE);
                notificationsList.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog(NotificationsActivity.this);
                // On failure only the HUD is closed and the list is left as it was, so the user
                // still sees the notifications.
                Log.d("TAG", "onErrorResponse: "+error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Sends null as the user id when no profile is in session.
                params.put("user_id", UserSession.getProfile() !=null ? UserSession.getProfile().getUser_id():null);
                return params;
            }
        };
        requestQueue.add(formRequest);
    }
}
