/*
 * Binds a list of NotificationModel items to row_notification rows showing content, hour and date,
 * and picks a read or unread icon from the item's read flag. Rows have no click handling, and the
 * list is used as passed in.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.models.notifitcation.NotificationModel;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsHolder> {

    private Context context;
    private List<NotificationModel> notifications;

    public NotificationsAdapter(List<NotificationModel> notifications,Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is only used
        // for layout parameters.
        return new NotificationsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsHolder holder, int position) {
        NotificationModel notification = notifications.get(position);
        holder.tvTitle.setText(notification.getContent());
        // Hour and date are separate fields in the model and go into separate text views.
        holder.tvTime.setText(notification.getCreated_hour());
        holder.tvDate.setText(notification.getCreated_date());
        // The read flag is a string compared with "0" (not read). It must not be null, because
        // equals is called on it.
        if (!notification.getIs_reading().equals("0")){
            // Any value other than "0", for example "1", counts as read and gets the read icon.
            holder.notificationImg.setImageResource(R.mipmap.ic_read_notification);
        }else {
            holder.notificationImg.setImageResource(R.mipmap.ic_not_read_notification);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Looks up its four views once when created, so each bind only sets text and an image
     * resource.
     */
    class NotificationsHolder extends RecyclerView.ViewHolder {

        private ImageView notificationImg;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvDate;

        NotificationsHolder(@NonNull View itemView) {
            super(itemView);
            notificationImg = itemView.findViewById(R.id.icNotification);
            tvTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
