/*
 * Shows the signed-in user's ads from a list of Datum items, one row_my_ads row each, with image,
 * title, id, city, quality and date. Each row wires three buttons: delete opens a confirmation
 * dialog and then sends a removeAd request, while refresh and edit pass the ad id to the
 * MyAdsFragment given through setAdsFragment. The adapter works on the caller's list itself, so a
 * confirmed removal takes the item out of that same list before redrawing. setAdsFragment has to
 * be called before refresh or edit is tapped, because those listeners call the fragment directly.
 */
package com.cyrilio.watch2buy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrilio.watch2buy.R;
import com.cyrilio.watch2buy.data.UserInfo;
import com.cyrilio.watch2buy.models.StatusMessageResponse;
import com.cyrilio.watch2buy.models.my_ads.Datum;
import com.cyrilio.watch2buy.network.RetrofitInstance;
import com.cyrilio.watch2buy.ui.fragments.MyAdsFragment;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.MyAdsHolder> {

    /**
     * Held by reference as passed in, so removeAd changes the caller's list too.
     */
    private final List<Datum> myAds;
    /**
     * Null until setAdsFragment is called; the refresh and edit click handlers dereference it
     * without a check.
     */
    private MyAdsFragment adsFragment;
    /**
     * Used for Glide image loading, for every dialog and for reading the stored user token.
     */
    private final Context context;

    public void setAdsFragment(MyAdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    public MyAdsAdapter(List<Datum> myAds, Context context) {
        this.myAds = myAds;
        this.context = context;
    }

    @Override
    public MyAdsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAdsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(MyAdsHolder holder, int position) {
        // The click listeners below capture this Datum, not the position, so a later click acts on
        // the ad shown in this row when it was bound.
        Datum datum = myAds.get(position);
        Glide.with(context).load(datum.getImage()).into(holder.adImage);
        holder.tvAdTitle.setText(datum.getTitle());
        holder.tvAdNo.setText("#" + datum.getId());
        holder.tvLocation.setText(datum.getCity());
        // The status text view shows the ad's quality value.
        holder.tvStatus.setText(datum.getQuality());
        holder.tvTime.setText(datum.getCreatedDate());
        // Delete sends nothing straight away; the request only goes out from the dialog's positive
        // button.
        holder.removeBtn.setOnClickListener(view->{
            removeAdConfirm(datum);
        });
        holder.refreshBtn.setOnClickListener(view->{
            adsFragment.refreshAd(datum.getId());
        });
        holder.editBtn.setOnClickListener(view->{
            adsFragment.editAd(datum.getId());
        });
    }

    @Override
    public int getItemCount() {
        return myAds.size();
    }

    static class MyAdsHolder extends RecyclerView.ViewHolder {

        private final TextView tvAdTitle;
        private final TextView tvLocation;
        private final TextView tvPrice;
        private final TextView tvStatus;
        private final TextView tvTime;
        private final TextView tvAdNo;
        private final ImageView adImage;
        private final ImageView removeBtn;
        private final ImageView editBtn;
        private final ImageView refreshBtn;

        public MyAdsHolder(View view) {
            super(view);
            tvAdTitle = view.findViewById(R.id.tvAdTitle);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvTime = view.findViewById(R.id.tvTime);
            tvAdNo = view.findViewById(R.id.tvAdNo);
            refreshBtn = view.findViewById(R.id.refreshBtn);
            adImage = view.findViewById(R.id.adImage);
            editBtn = view.findViewById(R.id.editBtn);
            removeBtn = view.findViewById(R.id.deleteBtn);
        }
    }

    /**
     * Builds a two-button dialog: the positive button calls removeAd with this ad, and the
     * negative button only cancels the dialog.
     */
    private void removeAdConfirm(final Datum myAd) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("حذف الاعلان");
        builder.setMessage("هل انت متأكد من حذف الاعلان؟");
        builder.setPositiveButton("تأكيد", (di, i) -> {
            removeAd(myAd);
        });
        builder.setNegativeButton("الفاء", (di, i) -> {
            di.cancel();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void removeAd(final Datum myAd) {

        // Sends the ad id and the stored user token asynchronously, and Retrofit runs the callback
        // on the main thread. HTTP success with status true removes the row. Status not true with
        // a logout value shows a sign-in-again dialog. Status not true with no logout value shows
        // nothing. An HTTP error or a network failure shows the same delete-error dialog.
        RetrofitInstance.getCallInstance()
                .removeAd(myAd.getId(), UserInfo.getUserToken(context))
                .enqueue(new Callback<StatusMessageResponse>() {
                    @Override
                    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                        if (response.isSuccessful()) {
                            // status is compared with equals(true), so both the response body and
                            // its status must be non-null here.
                            if (response.body().getStatus().equals(true)) {
                                // remove(Object) matches by equals, so the right item goes even if
                                // rows moved since the dialog opened; notifyDataSetChanged then
                                // rebinds every row.
                                myAds.remove(myAd);
                                notifyDataSetChanged();
                            } else if (response.body().getLogout() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(context.getString(R.string.app_name));
                                builder.setMessage("خطأ في بياناتك برجاء تسجيل الدخول مرة اخرى.");
                                builder.setPositiveButton("موافق", null);
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.app_name));
                            builder.setMessage("حدث خطأ اثناء الحذف .");
                            builder.setPositiveButton("موافق", null);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }

                    // Runs when no HTTP response arrives, such as a connection error; it shows the
                    // same message as an unsuccessful response.
                    @Override
                    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.app_name));
                        builder.setMessage("حدث خطأ اثناء الحذف .");
                        builder.setPositiveButton("موافق", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

    }
}
