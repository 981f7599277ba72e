/*
 * Lists notifications, each row showing the title, text and date of the Notification at its
 * position. Each bind attaches a new NotificationClickListener that holds this adapter and the
 * bound notification. That listener reads the adapter's context field to build and start the
 * intent for that item.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Notification;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View inflatedView;
    /**
     * Kept by reference; getItemCount follows its current size.
     */
    public ArrayList<Notification> notifications;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationHolder=(NotificationViewHolder)holder;
        Notification notification= notifications.get(position);
        notificationHolder.titleView.setText(notification.getTitle());
        notificationHolder.descriptionView.setText(notification.getText());
        notificationHolder.dateView.setText(notification.getDate());
        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // notification it now shows, not an earlier one.
        notificationHolder.rootLayout.setOnClickListener(new NotificationClickListener(this,notification));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflatedView = LayoutInflater.from(context).inflate(R.layout.notifications_list_item, parent, false);
        return new NotificationViewHolder(this.inflatedView);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
    public class NotificationViewHolder extends  RecyclerView.ViewHolder{
        public TextView titleView,descriptionView,dateView;
        public LinearLayout rootLayout;
        public NotificationViewHolder(View itemview) {
            super(itemview);
            rootLayout=itemview.findViewById(R.id.rootLayout);
            titleView=itemview.findViewById(R.id.notification_title);
            descriptionView=itemview.findViewById(R.id.notification_desc);
            dateView=itemview.findViewById(R.id.notification_date);
        }
    }

    public NotificationAdapter(Context context, ArrayList<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }
}
