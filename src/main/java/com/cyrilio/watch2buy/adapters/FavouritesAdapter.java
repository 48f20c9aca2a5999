/*
 * Shows the user's saved favourite ads as RecyclerView rows and lets them open or remove one.
 * onBindViewHolder fills each row from favouritesList and wires two taps: tapping the row opens
 * the ad's details through the parent activity, and the delete icon opens a confirm dialog.
 * Confirming calls removeFromFav, which sends the removal with the stored user token. The row
 * leaves the shared list and the view redraws only when the server answers with a true status.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.favourites.SingleFavoutite;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.activities.MainActivity;
import com.cyrilio.watch2buy.ui.fragments.AdDetailsFragment;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouritesHolder> {

    /**
     * Used for Glide, toasts, reading the user token and building the confirm dialog, so it should
     * be a context that can show a dialog window, such as an activity.
     */
    private Context context;
    private List<SingleFavoutite> favouritesList;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private MainActivity parentActivity;

    public void setParentActivity(MainActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so removals made here also
     * change the caller's list.
     */
    public FavouritesAdapter(List<SingleFavoutite> favouritesList, Context context) {
        this.favouritesList = favouritesList;
        this.context = context;
    }


    @NonNull
    @Override
    public FavouritesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavouritesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favourite, parent, false));
    }

    @Override
    public void onBindViewHolder(FavouritesHolder holder, int position) {

        SingleFavoutite favoutite = favouritesList.get(position);

        holder.tvAdTitle.setText(favoutite.getAdvTitle());
        holder.tvStatus.setText(favoutite.getQuality());
        holder.tvTime.setText(favoutite.getAdvDate());
        holder.tvLocation.setText(favoutite.getArea());

        // load image
        Glide.with(context).load(favoutite.getAdvImage()).into(holder.adImage);

        // The ad id comes from getAdvId as a string and must hold a decimal integer, or parseInt
        // throws NumberFormatException when the row is tapped.
        holder.favClick.setOnClickListener(view -> {
            if (parentActivity != null) {
                parentActivity.getFragmentsReplacer().replaceFragment(AdDetailsFragment.newInstance(Integer.parseInt(favoutite.getAdvId())));
            }

        });

        holder.removeBtn.setOnClickListener(view -> {
            // getAdapterPosition reads the row's place at tap time, which still matches
            // favouritesList if earlier rows were removed after this row was bound; the position
            // argument of onBindViewHolder would be out of date by then.
            removeAdConfirm(holder.getAdapterPosition());
            Toast.makeText(context, "Remove Clicked !", Toast.LENGTH_SHORT).show();
        });

    }

    @Override
    public int getItemCount() {
        return favouritesList.size();
    }

    class FavouritesHolder extends RecyclerView.ViewHolder {
        private TextView tvAdTitle;
        private TextView tvLocation;
        private TextView tvPrice;
        private TextView tvStatus;
        private TextView tvTime;
        private LinearLayout favClick;
        private ImageView adImage;
        private ImageView removeBtn;

        FavouritesHolder(View itemView) {
            super(itemView);

            tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTime = itemView.findViewById(R.id.tvTime);
            favClick = itemView.findViewById(R.id.favClick);
            adImage = itemView.findViewById(R.id.adImage);
            removeBtn = itemView.findViewById(R.id.deleteBtn);

        }
    }

    /**
     * `position` is the row's place in the list, not an ad id. The removal runs only from the
     * positive button; the negative button just closes the dialog.
     */
    private void removeAdConfirm(int position) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("حذف الاعلان");
        alert.setMessage("هل انت متأكد من حذف الاعلان؟");
        alert.setPositiveButton("تأكيد", (dialog, i) -> removeFromFav(position));
        alert.setNegativeButton("الفاء", (dialog, i) -> dialog.cancel());

        alert.create().show();
    }

    private void removeFromFav(int position) {

        // The ad id is read from favouritesList when the request is built, and the same index is
        // used again in the callback to drop the row.
        Call<StatusMessageResponse> call = RetrofitInstance.getCallInstance()
                .removeFromFav(UserInfo.getUserToken(context), Integer.parseInt(favouritesList.get(position).getAdvId()));

        call.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessageResponse> call, @NonNull Response<StatusMessageResponse> response) {

                // Only a 2xx response has its body checked; an HTTP error leaves the list
                // unchanged and shows nothing.
                if (response.isSuccessful()) {

                    // A true status removes the row; any other status keeps it and shows a toast
                    // asking the user to sign in again.
                    if (response.body().getStatus().equals(true)) {

                        // `position` is captured at click time, so the list must keep its order
                        // while the request is in flight.
                        favouritesList.remove(position);
                        // notifyDataSetChanged rebinds every row, so rows after the removed one
                        // pick up their new positions.
                        notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, "حدث خطأ اثناء الحذف برجاء اعادة تسجيل الدخول", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<StatusMessageResponse> call, @NonNull Throwable t) {
                // A network failure is only logged, and the row stays in the list.
                Log.i("faAdapter", "onFailure: " + t.toString());
            }
        });
    }
}
